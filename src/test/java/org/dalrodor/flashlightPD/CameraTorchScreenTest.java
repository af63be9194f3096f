/*
 * Drives the camera torch screen A2class through its big button and checks the torch, the window
 * brightness, the sound toggle's visibility and the shortcut drawable it sets. From M on, the
 * screen must host Camera2BasicFragment and switch the torch of camera "0" that HostTest
 * registers. At SDK 22 it must host Camera1BasicFragment, and the flash mode of the Camera it
 * opened is checked instead.
 */
package org.dalrodor.flashlightPD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.hardware.Camera;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** The camera torch screen, through camera2 from M on and through Camera below. */
public class CameraTorchScreenTest extends HostTest {

    private static float brightness(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    private static Fragment fragment(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void fromMarshmallowTheButtonDrivesTheTorchAndTheBrightness() {
        // The controller is kept, not just the activity, so the test can pause and resume the
        // screen later.
        ActivityController<A2class> controller = Robolectric.buildActivity(A2class.class).setup();
        A2class activity = controller.get();
        assertEquals(Camera2BasicFragment.class, fragment(activity).getClass());
        View toggle = activity.findViewById(R.id.a2toggleBtn1);

        click(activity, R.id.a2laybtn1);
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        // Brightness 1 is full brightness while lit. The -1 after the second press is the window's
        // default of following the system setting.
        assertEquals(1f, brightness(activity), 0f);
        assertEquals(View.INVISIBLE, toggle.getVisibility());
        assertEquals(R.drawable.aa1_purple, drawnResource(activity.findViewById(R.id.a1)));

        click(activity, R.id.a2laybtn1);
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals(-1f, brightness(activity), 0f);
        assertEquals(View.VISIBLE, toggle.getVisibility());

        // The third press lights the torch again. Pausing must turn it off, and resuming must
        // light it again because the fragment still records the torch as on.
        click(activity, R.id.a2laybtn1);
        controller.pause();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        controller.resume();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));

        activity.onBackPressed();
        assertEquals(A1class.class.getName(), nextStarted(activity));
    }

    @Test
    public void belowMarshmallowTheButtonSetsTheBackCamerasFlashMode() {
        setSdk(22);
        A2class activity = start(A2class.class);
        assertEquals(Camera1BasicFragment.class, fragment(activity).getClass());
        // mCamera is a private field of the fragment, so it is read by reflection to reach the
        // Camera it opened.
        Camera camera = ReflectionHelpers.getField(fragment(activity), "mCamera");
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());

        click(activity, R.id.a2laybtn1);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(1f, brightness(activity), 0f);

        click(activity, R.id.a2laybtn1);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(-1f, brightness(activity), 0f);
    }
}
