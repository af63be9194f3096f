package org.dalrodor.flashlightPD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

/** Job 5: SOS on the camera torch. */
public class SosScreenTest extends HostTest {

    @Test
    public void buttonFlashesSosUntilASecondPressStopsIt() throws InterruptedException {
        A3class activity = start(A3class.class);
        SeekBar speed = activity.findViewById(R.id.SeekBar01);
        speed.setProgress(30);
        assertEquals(70, activity.delay);
        speed.setProgress(100);
        assertEquals(0, activity.delay);

        activity.findViewById(R.id.a3laytbtn1).performClick();
        Camera camera = ReflectionHelpers.getField(activity, "cam");
        Set<Integer> shown = new HashSet<>();
        Set<Boolean> previewing = new HashSet<>();
        // one round of the 19 steps takes about 1.9 s at this speed: watch two
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; ) {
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
        assertEquals(2, previewing.size());

        activity.findViewById(R.id.a3laytbtn1).performClick();
        assertTrue(activity.requestStop);
        assertNull(ReflectionHelpers.getField(activity, "cam"));
        assertTrue(shadowOf(camera).isReleased());
        // the thread ends after its current step
        Thread.sleep(300);
    }
}
