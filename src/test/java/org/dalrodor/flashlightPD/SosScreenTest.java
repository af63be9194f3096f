/*
 * Checks SOS on the older Camera API. The seek bar sets the step delay, and the button starts a
 * background thread that steps an indicator image and turns the camera preview on and off. A
 * second press stops SOS and releases the camera. A second test counts the screen's live SOS
 * threads after a quick stop and restart, and again across leaving and returning to the screen.
 */
package org.dalrodor.flashlightPD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/** SOS on the camera torch. */
public class SosScreenTest extends HostTest {

    @Test
    public void buttonFlashesSosUntilASecondPressStopsIt() throws InterruptedException {
        A3class activity = start(A3class.class);
        SeekBar speed = activity.findViewById(R.id.SeekBar01);
        // the seek bar starts at 0, the slowest speed
        assertEquals(100, activity.delay);
        speed.setProgress(30);
        // All three checks fit delay = 100 - progress: 0 gives 100, 30 gives 70 and 100 gives 0.
        assertEquals(70, activity.delay);
        speed.setProgress(100);
        assertEquals(0, activity.delay);

        activity.findViewById(R.id.a3laytbtn1).performClick();
        Camera camera = ReflectionHelpers.getField(activity, "cam");
        Set<Integer> shown = new HashSet<>();
        Set<Boolean> previewing = new HashSet<>();
        // one round of the 19 steps takes about 1.9 s at this speed: watch two
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; ) {
            // The SOS thread runs on its own, so the loop sleeps in wall time and then runs
            // whatever that thread posted to the main looper, recording the image shown and the
            // preview state each time.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
            shown.add(shadowOf(activity.imgG2.getDrawable()).getCreatedFromResId());
            previewing.add(shadowOf(camera).isPreviewing());
        }
        int[] steps = {R.mipmap.tx0, R.mipmap.tx1, R.mipmap.tx2, R.mipmap.tx3, R.mipmap.tx4,
                R.mipmap.tx5, R.mipmap.tx6, R.mipmap.tx7, R.mipmap.tx8, R.mipmap.tblue1};
        for (int step : steps) {
            assertTrue("indicator step " + step, shown.contains(step));
        }
        // Seeing both true and false means the preview was switched on and off during the watch.
        assertEquals(2, previewing.size());

        activity.findViewById(R.id.a3laytbtn1).performClick();
        assertTrue(activity.requestStop);
        assertNull(ReflectionHelpers.getField(activity, "cam"));
        assertTrue(shadowOf(camera).isReleased());
        // the thread ends after its current step
        Thread.sleep(300);
    }

    /** Waits up to half a second for the screen's SOS threads to number n; says how many run. */
    private static long sosThreads(A3class activity, long n) throws InterruptedException {
        long count = -1;
        // Polls up to 50 times, 10 ms apart, because threads start and end on their own timing.
        // The loop ends early once the count matches n.
        for (int wait = 0; wait < 50 && count != n; wait++) {
            Thread.sleep(10);
            // Only threads whose class is nested in A3class and whose outer instance, held in
            // this$0, is this activity are counted, so SOS threads left by other screens are not
            // included.
            count = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.getClass().getEnclosingClass() == A3class.class
                            && ReflectionHelpers.getField(t, "this$0") == activity)
                    .count();
        }
        return count;
    }

    @Test
    public void oneThreadFlashesAfterAQuickRestartAndLeavingStopsItTillTheScreenIsBack()
            throws InterruptedException {
        ActivityController<A3class> controller = Robolectric.buildActivity(A3class.class).setup();
        A3class activity = controller.get();
        ((SeekBar) activity.findViewById(R.id.SeekBar01)).setProgress(100);
        View button = activity.findViewById(R.id.a3laytbtn1);
        button.performClick();
        // Waits up to 2 s for the thread to report that it runs before the quick stop and restart.
        for (int wait = 0; wait < 200 && !activity.isRunning; wait++) {
            Thread.sleep(10);
        }
        // stopped and started again while the first thread still sleeps in its step
        button.performClick();
        button.performClick();
        assertEquals(1, sosThreads(activity, 1));

        // Stopping the screen must end the thread, and restarting must start one again with a
        // camera.
        controller.pause().stop();
        assertEquals(0, sosThreads(activity, 0));
        controller.restart().resume();
        assertEquals(1, sosThreads(activity, 1));
        assertNotNull(ReflectionHelpers.getField(activity, "cam"));

        button.performClick();
        assertEquals(0, sosThreads(activity, 0));
    }
}
