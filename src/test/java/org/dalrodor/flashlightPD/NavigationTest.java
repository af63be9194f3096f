/*
 * Checks the shortcut bar on every screen and Back on the SOS and screen-light screens. A shortcut
 * to another screen must start that screen and finish the current one. A screen's own shortcut
 * must start nothing, and on A1, A3 and A4 it must also show the INVALID toast. Back from A3 and
 * A4 must return to A1class.
 */
package org.dalrodor.flashlightPD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shortcut bar and Back. */
public class NavigationTest extends HostTest {
    private static final String INVALID = "Invalid Button has been Clicked!";

    private static void assertShortcutLeadsTo(Activity from, int shortcut, Class<?> to) {
        click(from, shortcut);
        assertEquals(to.getName(), nextStarted(from));
        assertTrue(from.isFinishing());
    }

    private static void assertOwnShortcutIsInvalid(Activity screen, int shortcut) {
        // Toasts stay recorded across clicks, so the record is cleared first and the latest toast
        // must come from this click.
        ShadowToast.reset();
        click(screen, shortcut);
        assertEquals(INVALID, ShadowToast.getTextOfLatestToast());
        // Null means no activity was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static void assertBackLeadsToTorchScreen(Activity screen) {
        screen.onBackPressed();
        assertEquals(A1class.class.getName(), nextStarted(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void torchScreenShortcuts() {
        // Each check gets a freshly launched screen, because a shortcut that works finishes the
        // screen it was pressed on.
        assertOwnShortcutIsInvalid(launchApp(), R.id.a1);
        assertShortcutLeadsTo(launchApp(), R.id.a2, A2class.class);
        assertShortcutLeadsTo(launchApp(), R.id.a3, A3class.class);
        assertShortcutLeadsTo(launchApp(), R.id.a4, A4class.class);
    }

    @Test
    public void cameraTorchScreenShortcuts() {
        A2class own = start(A2class.class);
        // Only the absence of a started screen is checked here; no toast is read.
        click(own, R.id.a2);
        assertNull(shadowOf(own).getNextStartedActivity());
        assertShortcutLeadsTo(start(A2class.class), R.id.a1, A1class.class);
        assertShortcutLeadsTo(start(A2class.class), R.id.a3, A3class.class);
        assertShortcutLeadsTo(start(A2class.class), R.id.a4, A4class.class);
    }

    @Test
    public void sosScreenShortcutsAndBack() {
        assertOwnShortcutIsInvalid(start(A3class.class), R.id.a3);
        assertShortcutLeadsTo(start(A3class.class), R.id.a1, A1class.class);
        assertShortcutLeadsTo(start(A3class.class), R.id.a2, A2class.class);
        assertShortcutLeadsTo(start(A3class.class), R.id.a4, A4class.class);
        assertBackLeadsToTorchScreen(start(A3class.class));
    }

    @Test
    public void screenLightShortcutsAndBack() {
        assertOwnShortcutIsInvalid(start(A4class.class), R.id.a4);
        assertShortcutLeadsTo(start(A4class.class), R.id.a1, A1class.class);
        assertShortcutLeadsTo(start(A4class.class), R.id.a2, A2class.class);
        assertShortcutLeadsTo(start(A4class.class), R.id.a3, A3class.class);
        assertBackLeadsToTorchScreen(start(A4class.class));
    }
}
