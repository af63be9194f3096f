/*
 * Checks the main torch screen A1class. Its big button drives the camera2 torch at the default SDK
 * and the Camera flash mode at SDK 22, along with the glow image, the button drawable and the
 * orientation lock. The sound toggle decides whether a click sound plays. On destroy, the billing
 * connection is unbound only when a service answered the bind.
 */
package org.dalrodor.flashlightPD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Binder;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** The torch screen, its click sound and its billing binding. */
public class TorchScreenTest extends HostTest {

    @Test
    public void bigButtonTurnsTorchOnAndOff() {
        A1class activity = launchApp();

        // click runs the looper afterwards, so posted UI updates are done before the checks.
        click(activity, R.id.btn1);
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals(View.VISIBLE, activity.imgG1.getVisibility());
        assertEquals(R.drawable.aa1_purple, drawnResource(activity.a1bttn));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());

        click(activity, R.id.btn1);
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals(View.INVISIBLE, activity.imgG1.getVisibility());
        assertEquals(R.drawable.aa1_blue, drawnResource(activity.a1bttn));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void belowMarshmallowTheCameraFlashModeFollowsTheButton() {
        setSdk(22);
        A1class activity = launchApp();
        // mCamera is private to the activity, so it is read by reflection.
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");

        click(activity, R.id.btn1);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());

        click(activity, R.id.btn1);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        // Below M, turning the light off also stops the preview, not only setting the flash mode
        // to off.
        assertFalse(shadowOf(camera).isPreviewing());

        // the camera is handed back before another screen opens it
        click(activity, R.id.a2);
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void belowMarshmallowALitTorchLightsAgainWhenTheAppComesBack() {
        setSdk(22);
        ActivityController<A1class> controller = Robolectric.buildActivity(A1class.class).setup();
        A1class activity = controller.get();
        click(activity, R.id.btn1);
        Camera left = ReflectionHelpers.getField(activity, "mCamera");

        // Pausing and stopping must release the Camera. After restart, mCamera is read again
        // because a released Camera cannot be used.
        controller.pause().stop();
        assertTrue(shadowOf(left).isReleased());
        controller.restart().resume();
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        assertFalse(shadowOf(camera).isReleased());
        // The torch was on when the screen left, so it must come back lit, with the preview
        // running.
        assertTrue(shadowOf(camera).isPreviewing());

        click(activity, R.id.btn1);
        assertFalse(shadowOf(camera).isPreviewing());
        click(activity, R.id.btn1);
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void clickSoundPlaysOnlyWhileToggledOn() {
        A1class activity = launchApp();

        click(activity, R.id.btn1);
        // The sound toggle starts off, so the first click must play nothing.
        assertFalse(shadowOf(activity.sp).wasResourcePlayed(R.raw.click));

        click(activity, R.id.a1toggleBtn1);
        assertEquals(R.mipmap.audioon, drawnResource(activity.togglebutton));
        click(activity, R.id.btn1);
        // The SoundPool shadow records each resource played.
        assertTrue(shadowOf(activity.sp).wasResourcePlayed(R.raw.click));

        click(activity, R.id.a1toggleBtn1);
        assertEquals(R.mipmap.audiooff, drawnResource(activity.togglebutton));
    }

    @Test
    public void billingServiceIsUnboundOnDestroyOnlyWhenConnected() {
        ShadowApplication shadowApp = shadowOf(app);
        // nothing answers the bind: no connection, so nothing to unbind
        ActivityController<A1class> unconnected = Robolectric.buildActivity(A1class.class).setup();
        // No service connected, so mService is still null.
        assertNull(unconnected.get().mService);
        unconnected.destroy();
        assertTrue(shadowApp.getUnboundServiceConnections().isEmpty());

        // Makes the shadow answer binds to this component with a binder, so the activity's
        // connection is reported as connected.
        shadowApp.setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), new Binder());
        ActivityController<A1class> connected = Robolectric.buildActivity(A1class.class).setup();
        assertTrue(shadowApp.getBoundServiceConnections().contains(connected.get().mServiceConn));
        connected.destroy();
        // The same ServiceConnection that was bound must be the one unbound.
        assertTrue(shadowApp.getUnboundServiceConnections().contains(connected.get().mServiceConn));
    }
}
