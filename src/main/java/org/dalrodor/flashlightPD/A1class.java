/*
 * Runs the torch screen, where a center button switches the flashlight through a set of button and
 * image animations. The flash itself changes only in onAnimationEnd. The click handler flips
 * state_check, and the animation callbacks read it to pick artwork and to call turnOnFlash or
 * turnOffFlash. On API 23 and later the torch goes through CameraManager. Below that, a legacy
 * Camera is opened and its torch mode is set through its parameters while a preview runs. The
 * camera is released in onStop, in onDestroy and before switching screens, and onRestart opens it
 * again; onCreate also binds the billing service and updates the launch counters kept in
 * AppPreferences.
 */
package org.dalrodor.flashlightPD;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.vending.billing.IInAppBillingService;

import org.dalrodor.flashlightPD.AlartDialog.DialogMyData;

/**
 * Serves as the click listener for the four screen buttons and as the listener for all six
 * animations, so one pair of animation callbacks handles every animation started here.
 */
public class A1class extends AppCompatActivity implements View.OnClickListener ,
Animation.AnimationListener {
    Button bttn,a1bttn,a2bttn,a3bttn,a4bttn;
    ToggleButton togglebutton;
    ImageView imgA1,imgA2,imgA3,imgA4,imgB1,imgB2,imgB3,imgB4,imgG1;
    Animation on,on2,off,off2,Fadeout1,Fadeout2;
    IInAppBillingService mService;
    SoundPool sp;
    private Camera mCamera;
    private Camera.Parameters params;
    /**
     * Used only on the legacy Camera paths, where it marks that torch mode is applied; it stops
     * parameters being set twice and is cleared whenever the camera is released.
     */
    private boolean isFlashOn = false;
    /**
     * state_check is the torch choice, flipped by the main button click before its animations end;
     * audio_on mirrors the sound toggle and gates the click sound.
     */
    boolean state_check = false , audio_on =false;
    private String mCameraId;
    private CameraManager mCameraManager;
    /**
     * onAnimationStart plays the click only while this is nonzero, so it stays 0 until a sound has
     * been loaded into the pool.
     */
    int clickSoundId=0;
    /**
     * Static so A2class can compare it with the stored count and tell whether this screen already
     * counted the current launch.
     */
    public static int mlaunchCount=0;
    int afterRateAppLaunchCount=0;
    boolean RateBool=true;

    /**
     * Holds the billing interface only while the service is connected; onDestroy unbinds only when
     * mService is non-null.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1layout);

        // IN_APP_BILLING
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // The connection arrives later through mServiceConn, so mService stays null until
        // onServiceConnected runs.
        bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);


        // Launch counting
        AppPreferences.getInstance(getApplicationContext()).incrementLaunchCount();
        // Read back after the increment, so the value includes this launch: a stored 4 becomes 5
        // here.
        mlaunchCount = AppPreferences.getInstance(getApplicationContext()).getLaunchCount();

        RateBool= AppPreferences.getInstance(getApplicationContext()).getAppRate();
        // The after-rate counter advances only while getAppRate returns false; the value read
        // below reflects that increment.
        if(!RateBool){
            AppPreferences.getInstance(getApplicationContext()).incrementAfterRateAppLaunchCount();
        }
        afterRateAppLaunchCount=AppPreferences.getInstance(getApplicationContext()).getLaunchCountAfterRate();


        // Allows up to five sounds at once on the music stream; the last argument is the
        // sample-rate quality.
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        clickSoundId=sp.load(this,R.raw.click,1);

        releaseCamera();
        // Sets up whichever camera path suits the API level before any torch call can happen.
        getCamera();

        // all layout ids.
        bttn = findViewById(R.id.btn1);
        togglebutton = findViewById(R.id.a1toggleBtn1);

        imgA1 = findViewById(R.id.imgv1);
        imgA2 = findViewById(R.id.imgv2);
        imgA3 = findViewById(R.id.imgv3);
        imgA4 = findViewById(R.id.imgv4);
        imgB1=findViewById(R.id.imgvB1);
        imgB2=findViewById(R.id.imgvB2);
        imgB3=findViewById(R.id.imgvB3);
        imgB4=findViewById(R.id.imgvB4);
        imgG1=findViewById(R.id.imageglow1);

        a1bttn=findViewById(R.id.a1);
        a2bttn=findViewById(R.id.a2);
        a3bttn=findViewById(R.id.a3);
        a4bttn=findViewById(R.id.a4);

        on = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnon);
        // The button and the image rows get separate Animation instances; on2 and off2 are each
        // shared by four images.
        on2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnon);
        off = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnoff);
        off2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnoff);
        Fadeout1=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout1);
        Fadeout2=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout2);

        // The callbacks ignore which animation fired them, so every animation started by a click
        // produces the same artwork and flash result.
        on.setAnimationListener(this);
        on2.setAnimationListener(this);
        off.setAnimationListener(this);
        off2.setAnimationListener(this);
        Fadeout1.setAnimationListener(this);
        Fadeout2.setAnimationListener(this);

        // No case in onClick matches a1, so tapping it reaches the default branch and shows the
        // toast.
        a1bttn.setOnClickListener(this);
        a2bttn.setOnClickListener(this);
        a3bttn.setOnClickListener(this);
        a4bttn.setOnClickListener(this);



        bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning on: the main button and the A images play turnon, the B images play
                // turnoff and the glow fades. state_check becomes true straight after starting
                // them, before any animation ends.
                if(!state_check) {
                    bttn.startAnimation(on);
                    imgA1.startAnimation(on2);
                    imgA2.startAnimation(on2);
                    imgA3.startAnimation(on2);
                    imgA4.startAnimation(on2);

                    imgB1.startAnimation(off2);
                    imgB2.startAnimation(off2);
                    imgB3.startAnimation(off2);
                    imgB4.startAnimation(off2);

                    imgG1.startAnimation(Fadeout1);

                    // Orientation stays locked while the torch is on, and the off branch releases
                    // it.
                    fixScreenOrientation();

                    state_check=true;
                }
                else if(state_check){
                    // Turning off mirrors the on branch: the A images play turnoff, the B images
                    // play turnon, and the glow plays its second fade.
                    bttn.startAnimation(off);
                    imgA1.startAnimation(off2);
                    imgA2.startAnimation(off2);
                    imgA3.startAnimation(off2);
                    imgA4.startAnimation(off2);
                    imgB1.startAnimation(on2);
                    imgB2.startAnimation(on2);
                    imgB3.startAnimation(on2);
                    imgB4.startAnimation(on2);
                    imgG1.startAnimation(Fadeout2);

                    unFixScreenOrientation();
                    state_check=false;
                }
            }
        });
        //    code for ToggleButton AudioOn.

        togglebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already holds the new state when onClick runs, so the background and
                // audio_on follow the toggle's current position.
                if(togglebutton.isChecked()){
                    togglebutton.setBackgroundResource(R.mipmap.audioon);
                    audio_on=true;
                }else{
                    togglebutton.setBackgroundResource(R.mipmap.audiooff);
                    audio_on=false;
                }

            }
        });
    }
    @Override
    public void onAnimationStart(Animation animation) {
        // Runs at the start of each animation in either direction, showing the in-between artwork
        // before onAnimationEnd sets the final images.
        bttn.setBackgroundResource(R.mipmap.a1mainbttn2);
        imgA1.setImageResource(R.mipmap.a1by2);
        imgA2.setImageResource(R.mipmap.a1by2);
        imgA3.setImageResource(R.mipmap.a1by2);
        imgA4.setImageResource(R.mipmap.a1by2);

        imgB1.setImageResource(R.mipmap.a1by3);
        imgB2.setImageResource(R.mipmap.a1by3);
        imgB3.setImageResource(R.mipmap.a1by3);
        imgB4.setImageResource(R.mipmap.a1by3);

        if(clickSoundId!=0 && audio_on){
            // Plays at full left and right volume, with priority 0, no loop and normal rate.
            sp.play(clickSoundId,1.0f,1.0f,0,0,1.0f);
        }
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // The flash is switched here, not in the click handler, so the light changes only once an
        // animation completes; state_check set by the click decides the direction.
        if(state_check){
            bttn.setBackgroundResource(R.mipmap.a1mainbttn3);
            imgA1.setImageResource(R.mipmap.a1by4);
            imgA2.setImageResource(R.mipmap.a1by4);
            imgA3.setImageResource(R.mipmap.a1by4);
            imgA4.setImageResource(R.mipmap.a1by4);

            imgB1.setImageResource(R.mipmap.a1by4);
            imgB2.setImageResource(R.mipmap.a1by4);
            imgB3.setImageResource(R.mipmap.a1by4);
            imgB4.setImageResource(R.mipmap.a1by4);
            // The glow image is shown only while the torch is on and is hidden again in the off
            // branch.
            imgG1.setVisibility(View.VISIBLE);

            a1bttn.setBackgroundResource(R.drawable.aa1_purple);
            a2bttn.setBackgroundResource(R.drawable.aa2_purple);
            a3bttn.setBackgroundResource(R.drawable.aa3_purple);
            a4bttn.setBackgroundResource(R.drawable.aa4_purple);

            turnOnFlash();

        }
        else if(!state_check){
            bttn.setBackgroundResource(R.mipmap.a1mainbttn1);
            imgA1.setImageResource(R.mipmap.a1by1);
            imgA2.setImageResource(R.mipmap.a1by1);
            imgA3.setImageResource(R.mipmap.a1by1);
            imgA4.setImageResource(R.mipmap.a1by1);

            imgB1.setImageResource(R.mipmap.a1by1);
            imgB2.setImageResource(R.mipmap.a1by1);
            imgB3.setImageResource(R.mipmap.a1by1);
            imgB4.setImageResource(R.mipmap.a1by1);
            imgG1.setVisibility(View.INVISIBLE);

            a1bttn.setBackgroundResource(R.drawable.aa1_blue);
            a2bttn.setBackgroundResource(R.drawable.aa2_blue);
            a3bttn.setBackgroundResource(R.drawable.aa3_blue);
            a4bttn.setBackgroundResource(R.drawable.aa4_blue);

            turnOffFlash();

        }
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

   //Override OnClick() of All Button ..
    @Override
    public void onClick(View V) {
        // The target screen is started, and this one is finished, so it leaves the back stack;
        // releasing the camera first lets the next screen open it.
        switch (V.getId()){

            case R.id.a2:
                releaseCamera();
                startActivity(new Intent(this, A2class.class));
                finish();
                break;
            case R.id.a3:
                releaseCamera();
                startActivity(new Intent(this, A3class.class));
                finish();
                break;
            case R.id.a4:
                releaseCamera();
                startActivity(new Intent(this, A4class.class));
                finish();
                break;
            default:
                Toast.makeText(getApplicationContext(),"Invalid Button has been Clicked!", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    //Opening Camera according to API Leavel.
    private void getCamera() {
        // API 23 and later use CameraManager with the first id from getCameraIdList. If listing
        // fails, mCameraId stays null and the torch calls below throw inside their try blocks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCameraManager = (CameraManager) this.getSystemService(Context.CAMERA_SERVICE);
            try {
                mCameraId = mCameraManager.getCameraIdList()[0];
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // If opening or reading parameters throws, the exception is logged, and
                // turnOnFlash and turnOffFlash check mCamera and params before use on the oldest
                // path.
                mCamera = Camera.open();
                params = mCamera.getParameters();
            } catch (RuntimeException e) {
                Log.e("Camera Error.", e.getMessage());
            }
        }
    }
    // TurnOn Flashlight.
    private void turnOnFlash() {
        // There are three paths: CameraManager torch mode on 23 and later, the legacy Camera on 21
        // and 22 with exceptions caught, and the legacy Camera below 21 guarded by null checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mCameraManager.setTorchMode(mCameraId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                // isFlashOn makes repeated calls do nothing once torch mode is set, so the
                // parameters and the preview are not applied again.
                if (!isFlashOn) {
                    params = mCamera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(params);
                    // The preview is started together with torch mode and is stopped again in
                    // turnOffFlash.
                    mCamera.startPreview();
                    isFlashOn = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (!isFlashOn) {
                // Covers the case where the camera could not be opened, or was released by a
                // screen switch. onCreate and onRestart open it.
                if (mCamera == null || params == null) {
                    return;
                }
                params = mCamera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(params);
                mCamera.startPreview();
                isFlashOn = true;
            }
        }
    }
  // Turn OFf FlashLight.
    private void turnOffFlash() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mCameraManager.setTorchMode(mCameraId, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Only undoes torch mode that this path set; if isFlashOn is false, there is nothing
            // to switch off.
            if (isFlashOn) {
                try {
                    params = mCamera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);
                    mCamera.stopPreview();
                    isFlashOn = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Returns early when the torch was never lit on this path, or when the camera was
            // never opened or was released.
            if (!isFlashOn) {
                return;
            }
            if (mCamera == null || params == null) {
                return;
            }
            params = mCamera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(params);
            mCamera.stopPreview();
            isFlashOn = false;
        }
    }
    // onBackPressed
    private void showMyAlartDialog(){
        DialogMyData dialog = new DialogMyData();
        // setCancelable(false) keeps back presses and outside taps from dismissing the dialog.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(),"DIALOG_FRAGMENT");
    }
    @Override
    public void onBackPressed() {
        // A back press never finishes this screen directly; it always opens the dialog instead.
        showMyAlartDialog();
    }
    // Lock current orientation
    private void fixScreenOrientation() {
        // SCREEN_ORIENTATION_LOCKED keeps whatever rotation the screen has at the moment of the
        // call.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    // Unlock Screen
    private void unFixScreenOrientation() {
        // SCREEN_ORIENTATION_SENSOR hands rotation back to the device sensor.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
     // release Camera
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            // A released camera no longer holds torch mode, so clearing the flag lets the next
            // turnOnFlash apply it again. On the CameraManager path mCamera is null and this does
            // nothing.
            isFlashOn = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Releasing in onStop frees the camera for other apps. onRestart opens it again.
        releaseCamera();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // A torch that was on when the camera was released is lit again.
        getCamera();
        // On API 23 and later, getCamera only fetches the id again, and turnOnFlash sets torch
        // mode through CameraManager.
        if (state_check) {
            turnOnFlash();
        }
    }
    @Override
    public void onDestroy() {
        // mService is null before onServiceConnected runs and after a disconnect, and in those
        // cases unbindService is skipped.
        if (mService != null) {
            unbindService(mServiceConn);
        }
        releaseCamera();
        // The sound pool is freed last, after the camera, since nothing plays once the activity is
        // being destroyed.
        sp.release();
        super.onDestroy();
    }
}
