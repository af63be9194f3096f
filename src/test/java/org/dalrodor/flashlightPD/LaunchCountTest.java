/*
 * Checks how screens change the stored launch counts. Each launch of the main screen adds one, and
 * another screen started afterwards takes one back, at most once per main-screen launch.
 */
package org.dalrodor.flashlightPD;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Launch counting, kept in the app's preferences. */
public class LaunchCountTest extends HostTest {

    private AppPreferences prefs() {
        return AppPreferences.getInstance(app);
    }

    @Test
    public void mainScreenCountsLaunchesAndOtherScreensTakeItsCountBack() {
        launchApp();
        launchApp();
        assertEquals(2, prefs().getLaunchCount());
        assertEquals(0, prefs().getLaunchCountAfterRate());

        start(A2class.class);
        // Starting A2 drops the count from 2 to 1, undoing the last launch.
        assertEquals(1, prefs().getLaunchCount());
        // the count no longer equals what A1 saw: nothing more is taken back
        start(A3class.class);
        assertEquals(1, prefs().getLaunchCount());

        launchApp();
        start(A3class.class);
        assertEquals(1, prefs().getLaunchCount());
        launchApp();
        start(A4class.class);
        assertEquals(1, prefs().getLaunchCount());
    }

    @Test
    public void afterRatingLaunchesAreAlsoCountedAfterRate() {
        // With the rate flag false, each launch also adds one to the after-rate count.
        prefs().setAppRate(false);
        launchApp();
        launchApp();
        assertEquals(2, prefs().getLaunchCount());
        assertEquals(2, prefs().getLaunchCountAfterRate());
    }
}
