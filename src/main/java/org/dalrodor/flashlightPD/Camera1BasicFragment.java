/*
 * Shows a camera preview and acts as a flashlight: the main button toggles the back camera's
 * torch, full screen brightness and an orientation lock, with animations and an optional click
 * sound. state_check records whether the light is on. mainButtonClicked calls its helpers while
 * state_check still holds the old value and flips it only afterwards, so every helper reads the
 * state before the toggle. The camera is opened in onResume, released in onPause, and handed to
 * the preview each time. The animation callbacks restyle the buttons from state_check, and the
 * shortcut buttons start other activities and finish this one.
 */
package org.dalrodor.flashlightPD;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

public class Camera1BasicFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener {

	Button mainButton;
  private Camera mCamera;
  private CameraPreview mPreview;
  private Camera.PictureCallback mPicture;
  private Context myContext;
  private FrameLayout cameraPreview;
  private Camera.Parameters params; 
  Button shortcutButton1,shortcutButton2,shortcutButton3,shortcutButton4 ;
  boolean Alartmode1= false;
  boolean Alartmode2= false;
  boolean myIsPremium = false;
  /**
   * True while the light is on; it is flipped at the end of mainButtonClicked, after the helpers
   * that read it.
   */
  boolean state_check = false;
  /**
   * Follows the audio toggle and decides whether onAnimationStart plays the click.
   */
  boolean audio_on=false;
  Animation turnOnAnimation,off,Fadeout1,Fadeout2;
  ToggleButton  togglebutton;
  ImageView imgG1;
  SoundPool soundPool;
  /**
   * Stays zero until the sound is loaded, and no sound is played while it is zero.
   */
  int clickSoundId = 0; 
  
  
 



private static final int CAMERA_ID =0;
static boolean firstPremiumState=false;
private boolean cameraFront = false;


public static Camera1BasicFragment newInstance() {
    return new Camera1BasicFragment();
    
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_camera1, container, false);
}


  
@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
 
    // Frees any camera still held before the view is built, so mCamera is null when initialize
    // makes the preview.
    releaseCamera();
    
   
  	getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
    
	myContext = getActivity();
	    
  
         
  // Needs myContext set first, because the preview is built with it; the real camera reaches the
  // preview later through refreshCamera in openCamera.
  initialize(view);
  mainButton = view.findViewById(R.id.a2laybtn1);
  togglebutton=view.findViewById(R.id.a2toggleBtn1);
  shortcutButton1=view.findViewById(R.id.a1);
  shortcutButton2=view.findViewById(R.id.a2);
  shortcutButton3=view.findViewById(R.id.a3);
  shortcutButton4=view.findViewById(R.id.a4);
  imgG1=view.findViewById(R.id.a2layimg1);
  

  view.findViewById(R.id.a2laybtn1).setOnClickListener(this);
  view.findViewById(R.id.a2toggleBtn1).setOnClickListener(this);
  view.findViewById(R.id.a2layimg1).setOnClickListener(this);
  view.findViewById(R.id.a1).setOnClickListener(this);
  view.findViewById(R.id.a2).setOnClickListener(this);
  view.findViewById(R.id.a3).setOnClickListener(this);
  view.findViewById(R.id.a4).setOnClickListener(this);
  
  turnOnAnimation =AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.turnon);
  off =AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.turnoff);
  Fadeout1 =AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fadeout1);
  Fadeout2 =AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fadeout2);
  // All four animations report to this fragment, so onAnimationStart and onAnimationEnd run for
  // each of them.
  turnOnAnimation.setAnimationListener(this);
  off.setAnimationListener(this);
  Fadeout1.setAnimationListener(this);
  Fadeout2.setAnimationListener(this);
  
  
  
//load the click sound
	soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0);
  clickSoundId = soundPool.load(getActivity(), R.raw.click, 1); 
  
  if(!myIsPremium && Alartmode1 && !Alartmode2)
  {      

  }
  else if(!myIsPremium){
  }
  else if(myIsPremium && Alartmode1 && Alartmode2)
  {
  }
  
  
  

  
  
}



      

    /**
     * Any exception from Camera.open leaves c null, so every caller must check for null.
     */
    public static Camera getCameraInstance(int cameraId){
        Camera c = null;
        try {
        	c = Camera.open(cameraId); // attempt to get a Camera instance
        }
        catch (Exception e){
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }
    

    /**
     * Returns the index of the first back-facing camera, or -1 when there is none. For example,
     * with camera 0 facing front and camera 1 facing back, the loop stops at i = 1 and returns 1.
     */
    private int findBackFacingCamera() { 
        int cameraId = -1; 
        //Search for the back facing camera 
        //get the number of cameras 
        int numberOfCameras = Camera.getNumberOfCameras(); 
        //for every camera check 
        for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) { 
                        cameraId = i; 
                        cameraFront = false; 
                        break;
                }
        } 
        return cameraId;
	}     

public void initialize(View view){
    cameraPreview = view.findViewById(R.id.camera_previewa9);

    mPreview = new CameraPreview(myContext, mCamera);
	
    cameraPreview.addView(mPreview);


}


private boolean hasCamera(Context context){
    //check if the device has camera
    if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
        return true;				
    }else{
        return false;
    }

}

@Override
public void onClick(View v) {
	// Dispatches on the clicked view's id; the a2 case leaves this screen as it is.
	switch (v.getId()) {
	
	case R.id.a2laybtn1 :
		mainButtonClicked();
		break;
		
	case R.id.a2toggleBtn1:
		 // The ToggleButton has already changed its checked state when onClick runs, so the icon
		 // and audio_on follow the new state.
		 if( togglebutton.isChecked())
	        {
	        	togglebutton.setBackgroundResource(R.mipmap.audioon);
	        	audio_on=true;
	        }
	        else
	        {
	        	togglebutton.setBackgroundResource(R.mipmap.audiooff);
	        	audio_on=false;
	        }
		 break;   
		 
	case R.id.a1:
	    //Navigate to A1 activity page
		startActivity(new Intent(getActivity(), A1class.class));
		// Finishing this activity runs its pause and destroy steps, which release the camera and
		// the sound pool.
		getActivity(). finish();
		break;
		
	case R.id.a2:
	break;
	
	case R.id.a3:
	    //Navigate to A3 activity page
		startActivity(new Intent(getActivity(), A3class.class));
		getActivity(). finish();
		break;
		
    case R.id.a4:
	    //Navigate to A4 activity page
	    startActivity(new Intent(getActivity(), A4class.class));
	    getActivity(). finish();
		break;
	
		}

	}


/**
 * Order matters because the helpers test state_check before it is flipped. On the first click
 * state_check is false, so brightness goes to full and the torch goes on, and then state_check
 * becomes true; the next click reverses each step and sets it back to false.
 */
private void mainButtonClicked() {
	
 //main function------------

if(!state_check)
{	
 mainButton.startAnimation(turnOnAnimation);
 imgG1.startAnimation(Fadeout1);
 // Orientation stays locked while the light is on and returns to sensor control when it is turned
 // off.
 fixScreenOrientation();
 GillalScreenBrightness();
 onOffFlash();
 state_check = true;
}
else if(state_check)
{
mainButton.startAnimation(off);
imgG1.startAnimation(Fadeout2);
unFixScreenOrientation();
GillalScreenBrightness();
onOffFlash();
if(Alartmode2)
{
}
   state_check= false;
}
//------------------

}


/**
 * Reads the state before the toggle: false means the light is being turned on, so brightness is
 * forced to full; true means it is being turned off, so the override is cleared and the window
 * follows the system setting again.
 */
public void GillalScreenBrightness(){

	if(!state_check){
		WindowManager.LayoutParams layout =getActivity(). getWindow().getAttributes();
		layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getActivity().getWindow().setAttributes(layout);

	}
	else if(state_check){

		WindowManager.LayoutParams layout =getActivity(). getWindow().getAttributes();
		layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		getActivity().getWindow().setAttributes(layout);

	}
}


@Override
public void onAnimationRepeat(Animation animation) {
	
}

@Override
public void onAnimationStart(Animation animation) {
	
	// Runs at the start of every animation, so turning on and turning off share the same
	// in-between images and the same click.
	mainButton.setBackgroundResource(R.mipmap.a2a4main2);
	imgG1.setBackgroundResource(R.mipmap.shine3);
	
	// Plays only when the sound is loaded and the audio toggle is on, at full volume on both
	// channels with no loop.
	if(clickSoundId!=0 && audio_on){
		soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
	}
	
	
   
}

@Override
public void onAnimationEnd(Animation animation) {
	
   // By the time an animation ends, mainButtonClicked has returned, so state_check holds the new
   // state: true gives the lit purple look and hides the audio toggle, and false restores the blue
   // look and shows it again.
   if(state_check){
   mainButton.setBackgroundResource(R.mipmap.a2a4main3);
   shortcutButton1.setBackgroundResource(R.drawable.aa1_purple);
   shortcutButton2.setBackgroundResource(R.drawable.aa2_purple);
   shortcutButton3.setBackgroundResource(R.drawable.aa3_purple);
   shortcutButton4.setBackgroundResource(R.drawable.aa4_purple);
   imgG1.setVisibility(View.VISIBLE);
   togglebutton.setVisibility(View.INVISIBLE);
   
}
   else if(!state_check){   
	   mainButton.setBackgroundResource(R.mipmap.a2a4main1);
	   shortcutButton1.setBackgroundResource(R.drawable.aa1_blue);
	   shortcutButton2.setBackgroundResource(R.drawable.aa2_blue);
	   shortcutButton3.setBackgroundResource(R.drawable.aa3_blue);
	   shortcutButton4.setBackgroundResource(R.drawable.aa4_blue);
	   imgG1.setVisibility(View.INVISIBLE);
	   togglebutton.setVisibility(View.VISIBLE);
	
}
}


/**
 * Torch on when state_check is still false, off when it is true. This needs mCamera to be open,
 * which holds only between onResume and onPause, and does nothing when none could be opened.
 */
protected void onOffFlash() {
	//on-off flash light
	if (mCamera == null) {
		return;
	}
	
	 // get Camera parameters
	if(!state_check){
		
	    // Parameters are fetched fresh from the camera before each change, and params is
	    // overwritten the same way in openCamera.
	    params = mCamera.getParameters();

	    //set camera parameter to Torch mode
	    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); 

	    //set the camera with Torch mode
	    mCamera.setParameters(params);
	    
	}
	else if(state_check)
	{
		params = mCamera.getParameters();
		//set camera parameter to flash off mode
		params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); 

		//set the camera with flash off mode
		mCamera.setParameters(params);
	}
}


private void fixScreenOrientation() {
	
	// Keeps whatever orientation the screen has at this moment.
	getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
}

/**
 * Returns orientation control to the device sensor.
 */
private void unFixScreenOrientation(){
	getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
       
	}

private void releaseCamera(){
    // stop and release camera
    if (mCamera != null){
        mCamera.release();        
        // Clearing the reference tells onOffFlash and openCamera that no camera is held.
        mCamera = null;
    }
}
 
  @Override
public void onResume() {
  super.onResume();
	  openCamera();
  
}

protected void openCamera() {
	  // The camera is opened here and released in onPause, so the preview and torch hold a camera
	  // only while resumed. If there is no back-facing camera, or it is busy, mCamera is null.
	  // A torch that was on when the screen paused is lit again.
	  mCamera = getCameraInstance(findBackFacingCamera());
	  mPreview.refreshCamera(mCamera);
	  if (state_check && mCamera != null) {
		  params = mCamera.getParameters();
		  params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		  mCamera.setParameters(params);
	  }
}

  @Override
public void onPause() {
    // Releases the camera before the fragment is paused, so the torch goes dark until onResume
    // opens the camera again.
    releaseCamera();
    super.onPause();
}
  
  @Override
  public void onDestroy(){
   releaseCamera();
   // The sound pool is created in onViewCreated and released only here.
   soundPool.release();
   super.onDestroy();
  }

  

}
