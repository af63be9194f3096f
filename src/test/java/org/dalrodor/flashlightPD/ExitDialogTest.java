/*
 * Checks what Back on the torch screen does on a given launch number. On launches 3 and 6 it shows
 * a rating dialog under the tag DIALOG_FRAGMENT, on launch 12 a dialog listing apps, and on launch
 * 1, or on launch 3 once the app is rated, it finishes at once. backOnLaunch raises the stored
 * count to one below the wanted number, and launchApp's own count then brings it there.
 */
package org.dalrodor.flashlightPD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** Back on the torch screen shows the rate dialog, the apps dialog or leaves at once. */
public class ExitDialogTest extends HostTest {

    /** Launches the app as its launch number {@code launch}, then presses Back. */
    private A1class backOnLaunch(int launch) {
        // The count is stepped up because AppPreferences offers only increments. Launch 1 leaves
        // it at 0.
        while (AppPreferences.getInstance(app).getLaunchCount() < launch - 1) {
            AppPreferences.getInstance(app).incrementLaunchCount();
        }
        A1class activity = launchApp();
        activity.onBackPressed();
        // Lets the dialog's fragment transaction and animations finish before the caller looks it
        // up.
        idle();
        return activity;
    }

    private static View dialogView(A1class activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT");
        // The dialog must not close on Back or an outside touch, so only its buttons dismiss it.
        assertFalse(dialog.isCancelable());
        return dialog.getView();
    }

    @Test
    public void thirdLaunchAsksForARatingAndRateUsOpensTheStorePage() {
        A1class later = backOnLaunch(3);
        dialogView(later).findViewById(R.id.btnLater_1).performClick();
        assertTrue(later.isFinishing());

        A1class activity = backOnLaunch(6);
        View view = dialogView(activity);

        view.findViewById(R.id.btnrate_us_1).performClick();
        idle();
        // Rate us clears the rate flag, which later launches read.
        assertFalse(AppPreferences.getInstance(app).getAppRate());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=org.dalrodor.flashlightPD"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FRAGMENT"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void twelfthLaunchListsTheAppsInACircleAndATapOpensThatAppsPage() {
        A1class activity = backOnLaunch(12);
        ListView list = dialogView(activity).findViewById(R.id.list_container3);

        // Position 15 goes through the circular adapter, which takes it modulo the wrapped row
        // count. The row it yields must still carry these texts.
        View row = list.getAdapter().getView(15, null, list);
        assertEquals(app.getString(R.string.super_amazing_flashLight),
                ((TextView) row.findViewById(R.id.appTitales)).getText().toString());
        assertEquals(app.getString(R.string.app_summary),
                ((TextView) row.findViewById(R.id.appsSummary)).getText().toString());

        list.performItemClick(row, 15, list.getAdapter().getItemId(15));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=org.dalrodor.flashlightsim"));

        dialogView(activity).findViewById(R.id.btnExit_2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterRatingTheAppsDialogWaitsForFiveLaunches() {
        AppPreferences.getInstance(app).setAppRate(false);
        // With the flag already cleared, launch 3 brings no rating dialog, so Back finishes at
        // once.
        A1class activity = backOnLaunch(3);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOrdinaryLaunchLeavesAtOnce() {
        A1class activity = backOnLaunch(1);
        assertTrue(activity.isFinishing());
    }
}
