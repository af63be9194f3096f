/*
 * Base for the screen tests. Before each test it registers one camera, "0" for CameraManager and a
 * back-facing camera 0 for Camera, and clears static state left by earlier tests. After each test
 * it puts SDK_INT back to 35. Its helpers start screens, click and then run the main looper, and
 * read which activity was started next or which resource a view's background came from.
 */
package org.dalrodor.flashlightPD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The host as the app meets it: one back camera, fresh preferences, SDK 35 unless a test says. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected Application app;
    protected CameraManager cameraManager;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // The same single camera is made visible through both APIs, so the camera2 path and the
        // older Camera path both find one.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // static state outlives a test: a fresh start has no preferences instance and no count seen
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        A1class.mlaunchCount = 0;
    }

    @After
    public void restoreSdk() {
        // setSdk changes a static field that outlives a test, so a test that lowers it must not
        // leave the lowered value for the next one.
        setSdk(35);
    }

    protected static void setSdk(int sdk) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** Starts the app as the launcher does. */
    protected A1class launchApp() {
        // Built from the package's launch intent, so the activity gets the same intent the
        // launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(A1class.class, launch).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Runs the main looper on until the animations have ended. */
    protected static void idle() {
        // Advances one second of looper time, not wall time, so work posted with a delay of up to
        // one second runs at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    protected static int drawnResource(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
