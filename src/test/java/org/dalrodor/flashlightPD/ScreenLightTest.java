/*
 * Checks that the button on A4class sets full window brightness, shows frame2 and locks the
 * orientation. A second press must restore the -1 default brightness, hide frame2 and give the
 * orientation back to the sensor.
 */
package org.dalrodor.flashlightPD;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.view.View;

import org.junit.Test;

/** The screen light. */
public class ScreenLightTest extends HostTest {

    @Test
    public void buttonLightsTheScreenAndASecondPressRestoresIt() {
        A4class activity = start(A4class.class);

        click(activity, R.id.a6layerbtn1);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(View.VISIBLE, activity.frame2.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());

        click(activity, R.id.a6layerbtn1);
        // -1 leaves the brightness to the system setting.
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(View.INVISIBLE, activity.frame2.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }
}
