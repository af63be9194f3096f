/*
 * Runs an SOS pattern on the camera torch from a background thread, with an indicator image that
 * follows each Morse symbol. The main button flips state_check and either starts GillalSOS or sets
 * requestStop and releases the camera. The animations it starts set the look of the screen through
 * the listener callbacks. The UI thread and the flashing thread share the volatile fields
 * requestStop, isRunning, i and delay, and the seek bar changes delay while the pattern runs.
 * Navigation, back and onStop all stop the loop and release the camera.
 */
package org.dalrodor.flashlightPD;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

/**
 * Acts as its own listener: the four navigation buttons route to onClick, and all four loaded
 * animations report to onAnimationStart and onAnimationEnd.
 */
public class A3class extends AppCompatActivity implements View.OnClickListener,Animation.AnimationListener {

    /**
     * Filled in onCreate from the stored launch count, then compared with A1class's static count.
     */
    public int mlaunchCount = 0;

    Button bttn, a1bttn,a2bttn,a3bttn,a4bttn;
    ImageView imgG1, imgG2;
    Animation on, off , Fadeout1, Fadeout2;
    TextView mytext1,mytext2;

    /**
     * state_check is true while SOS is on, and onAnimationEnd reads it to pick the lit or idle
     * look; audio_on decides whether animation starts play the click.
     */
    boolean state_check = false, audio_on=false;
    int clickSoundId = 0; //id of the loaded click sound.

    /**
     * Opened in GillalSOS and set back to null by releaseCamera, so null means no camera is held.
     * pon and poff are two parameter sets read from the same camera, one in torch mode and one
     * with the flash off, so each step switches the light with a single setParameters call.
     */
    private Camera cam = null;
    private Camera.Parameters pon = null;
    private Camera.Parameters poff = null;

    SoundPool sp;

    String myMorseString; // the SOS string.

    public volatile String errorMessage = ""; // last error reported by the flashing thread.

    ToggleButton togglebutton;


    /**
     * The flashing loop checks requestStop once per Morse step, so a stop takes effect only after
     * the step in progress finishes its sleeps.
     */
    public volatile boolean requestStop = false;
    public volatile boolean isRunning = false;
    /**
     * Index of the current symbol in myMorseString; the flashing thread writes it and the UI
     * runnables it posts read it.
     */
    public volatile int i = 0;
    /**
     * delay is delayten minus the seek bar progress, in milliseconds per unit; progress 30 gives
     * delay 70, so a dit's scaled wait drops from 200 to 140 ms.
     */
    public volatile int delayprog = 0;
    public volatile int delayten = 100;
    public volatile int delay = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3layout);


        releaseCamera();

        //initialize sound object.
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // The pool allows five streams on the music stream; onAnimationStart plays the id kept
        // here only when it is non-zero.
        clickSoundId = sp.load(this, R.raw.click, 1);

        bttn = findViewById(R.id.a3laytbtn1);
        togglebutton = findViewById(R.id.a3toggleBtn1);

        a1bttn=findViewById(R.id.a1);
        a2bttn=findViewById(R.id.a2);
        a3bttn=findViewById(R.id.a3);
        a4bttn=findViewById(R.id.a4);

        imgG1=findViewById(R.id.a3layimg1); //Screen Flash.
        imgG2 = findViewById(R.id.a3layimg2); //Morse Flash.

        mytext1=findViewById(R.id.tvsb1);
        mytext2 = findViewById(R.id.tvsb2);

        on = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnon);
        off = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnoff);
        Fadeout1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout1);
        Fadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout2);

        on.setAnimationListener(this);
        off.setAnimationListener(this);
        Fadeout1.setAnimationListener(this);
        Fadeout2.setAnimationListener(this);

        a1bttn.setOnClickListener(this);
        a2bttn.setOnClickListener(this);
        a3bttn.setOnClickListener(this);
        a4bttn.setOnClickListener(this);

        // Each press toggles between starting and stopping SOS. state_check changes after the
        // animations are started; their callbacks run as the views draw, so onAnimationEnd sees
        // the new state.
        bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state_check == false) {
                    bttn.startAnimation(on);
                    imgG1.startAnimation(Fadeout1);
                    // Cleared before GillalSOS so the new thread's loop condition passes on its
                    // first check.
                    requestStop = false;
                    GillalSOS();
                    state_check = true;
                    // Locking orientation keeps a rotation from recreating the activity while the
                    // thread and camera are in use.
                    fixScreenOrientation();
                } else if (state_check == true) {
                    bttn.startAnimation(off);
                    imgG1.startAnimation(Fadeout2);
                    unFixScreenOrientation();
                    // The thread sees this only at its next loop check, while the camera is
                    // released at once.
                    requestStop = true;

                    state_check = false;

                    releaseCamera();
                }
            }
        });


        togglebutton.setOnClickListener(new View.OnClickListener() {


            @Override

            public void onClick(View v) {

                if (togglebutton.isChecked()) {
                    togglebutton.setBackgroundResource(R.mipmap.audioon);
                    audio_on=true;
                } else {
                    togglebutton.setBackgroundResource(R.mipmap.audiooff);
                    audio_on=false;
                }
            }
        });
        final SeekBar skbar = findViewById(R.id.SeekBar01);
        skbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Runs on every move, also while SOS runs; the flashing thread uses the new delay at
            // its next scaled sleep.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                delayprog = progress;
                delay = delayten-delayprog;

            }
        });

        mlaunchCount = AppPreferences.getInstance(getApplicationContext()).getLaunchCount();

        // The stored count is decremented only when it equals A1class's static mlaunchCount.
        if(A1class.mlaunchCount == mlaunchCount) {
            AppPreferences.getInstance(getApplicationContext()).decrementLaunchCount();
        }



    }

    /**
     * Any of the four animations triggers this, and a press starts two (bttn and imgG1), so the
     * click can play twice per press; play uses full volume on both channels, priority 0, no loop
     * and normal rate.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        bttn.setBackgroundResource(R.mipmap.a1mainbttn2);
        if (clickSoundId != 0 &&  audio_on==true) {
            sp.play(clickSoundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Picks the look from state_check as it stands when the animation ends: purple buttons and
        // my_text2 while SOS is on, blue buttons and my_text1 when off.
        if (state_check){
            bttn.setBackgroundResource(R.mipmap.a1mainbttn3);
            imgG1.setVisibility(View.VISIBLE);
            a1bttn.setBackgroundResource(R.drawable.aa1_purple);
            a2bttn.setBackgroundResource(R.drawable.aa2_purple);
            a3bttn.setBackgroundResource(R.drawable.aa3_purple);
            a4bttn.setBackgroundResource(R.drawable.aa4_purple);
            mytext1.setTextAppearance(getApplicationContext(), R.style.my_text2);
            mytext2.setTextAppearance(getApplicationContext(), R.style.my_text2);
        } else if (!state_check){
            bttn.setBackgroundResource(R.mipmap.a1mainbttn1);
            imgG1.setVisibility(View.INVISIBLE);
            a1bttn.setBackgroundResource(R.drawable.aa1_blue);
            a2bttn.setBackgroundResource(R.drawable.aa2_blue);
            a3bttn.setBackgroundResource(R.drawable.aa3_blue);
            a4bttn.setBackgroundResource(R.drawable.aa4_blue);
            mytext1.setTextAppearance(getApplicationContext(), R.style.my_text1);
            mytext2.setTextAppearance(getApplicationContext(), R.style.my_text1);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        // The a3 button has no case, so pressing it on this screen shows the default toast. Each
        // navigating case stops the loop and releases the camera before finishing, which frees the
        // camera for other users.
        switch (v.getId()) {
            case R.id.a1:
                requestStop = true;
                releaseCamera();
                startActivity(new Intent(this, A1class.class));
                finish();
                break;
            case R.id.a2:
                requestStop = true;
                releaseCamera();
                startActivity(new Intent(this, A2class.class));
                finish();
                break;

            case R.id.a4:
                requestStop = true;
                releaseCamera();
                startActivity(new Intent(this, A4class.class));
                finish();
                break;
            default : Toast.makeText(getApplicationContext(), "Invalid Button has been Clicked!",Toast.LENGTH_SHORT).show();
                break;
        }
    }



    /**
     * Opens the camera if needed and starts a new thread that handles one character of
     * myMorseString per step. A '1' is a dit, a '0' is a gap with the light off, a '3' is a dah,
     * and a '7' is a longer off pause that sets i back to 0. The pattern therefore repeats until
     * requestStop is set. Callers clear requestStop first, or the thread exits at once.
     */
    public void GillalSOS( ) {

        // The nine flash symbols sit at even indices 0 to 16 (three dits, three dahs, three dits),
        // the gaps at odd indices 1 to 17, and the end mark at 18.
        myMorseString = "1010103030301010107";
        // Each start begins at the first dit.
        i=0;

        // The camera is opened on every start, since the stop released it. If the open fails, cam
        // stays null. The flashing thread then throws on cam.setParameters, and that exception is
        // caught and stored in errorMessage.
        if (cam == null) { //We need to do this only if Camera is not already opened.
            try {
                cam = Camera.open();
                pon = cam.getParameters();
                poff = cam.getParameters();
                pon.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                poff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } catch (RuntimeException e) { //Something failed.
                Log.e("Camera Error.", e.getMessage());
            }
        }


        Thread t = new Thread() {
            public void run() {
                // isRunning is true while a thread loops, so a press that restarts SOS before the
                // last thread has seen its stop leaves that thread flashing and starts no second one.
                if (isRunning) {
                    return;
                }
                isRunning = true;
                while (requestStop != true) {

                    // Update the Morse indicator image for the current position.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Only even indices, the flash symbols, change the image, from tx0 for
                            // index 0 up to tx8 for index 16; at odd indices the image keeps the
                            // tblue1 set by the gap step.
                            if (i==0)
                                imgG2.setImageResource(R.mipmap.tx0);
                            if (i==2)
                                imgG2.setImageResource(R.mipmap.tx1);
                            if (i==4)
                                imgG2.setImageResource(R.mipmap.tx2);
                            if (i==6)
                                imgG2.setImageResource(R.mipmap.tx3);
                            if (i==8)
                                imgG2.setImageResource(R.mipmap.tx4);
                            if (i==10)
                                imgG2.setImageResource(R.mipmap.tx5);
                            if (i==12)
                                imgG2.setImageResource(R.mipmap.tx6);
                            if (i==14)
                                imgG2.setImageResource(R.mipmap.tx7);
                            if (i==16)
                                imgG2.setImageResource(R.mipmap.tx8);

                        }
                    });
                    // With delay 100 a dit turns the torch on and holds it 200 ms, then the next
                    // gap's fixed 100 ms passes before the torch turns off. The light is therefore
                    // on for 300 ms, then off for 600 plus the next step's 100, that is 700 ms.
                    if (myMorseString.charAt(i) == '0') {
                        //it's a gap, turn the flash off for a short duration.
                        try {
                            // Every step first waits a fixed 100 ms, then waits a time scaled by
                            // delay. With seekbar progress 0, as it starts, it is delay 100,
                            // giving 600 ms here.
                            Thread.sleep(100);
                            cam.setParameters(poff);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    imgG2.setImageResource(R.mipmap.tblue1);
                                }
                            });
                            cam.stopPreview();
                            Thread.sleep(delay * 6);
                        } catch (InterruptedException e) {
                        } catch (RuntimeException e) {
                            errorMessage = "Error setting camera flash status. Your device may be unsupported.";
                        }
                        // i advances even when a sleep was interrupted or a camera call failed, so
                        // a failure does not stall the loop on one symbol.
                        i++;
                    } else if (myMorseString.charAt(i) == '1') {
                        //it's a dit, flash for a short duration.
                        try {
                            Thread.sleep(100);
                            cam.setParameters(pon);
                            cam.startPreview();
                            Thread.sleep(delay * 2);

                        } catch (InterruptedException e) {
                        } catch (RuntimeException e) {
                            // Only the message is kept; the loop goes on to the next symbol.
                            errorMessage = "Error setting camera flash status. Your device may be unsupported.";
                        }
                        i++;
                    } else if (myMorseString.charAt(i) == '3') { //it's a dah, flash for a long duration.
                        try {
                            Thread.sleep(100);
                            cam.setParameters(pon);
                            cam.startPreview();
                            Thread.sleep(delay * 6);

                        } catch (InterruptedException e) {
                        } catch (RuntimeException e) {
                            errorMessage = "Error setting camera flash status. Your device may be unsupported.";
                        }
                        i++;
                    } else if (myMorseString.charAt(i) == '7') {
                        try {
                            Thread.sleep(100);
                            cam.setParameters(poff);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    imgG2.setImageResource(R.mipmap.tblue1);
                                }
                            });
                            cam.stopPreview();
                            Thread.sleep(delay * 8);
                        } catch (InterruptedException e) {
                        } catch (RuntimeException e) {
                            errorMessage = "Error setting camera flash status. Your device may be unsupported.";
                        }

                        // Setting i back rather than incrementing it keeps the index inside the
                        // string's 19 characters.
                        i = 0;
                    }
                }
                // Cleared when the loop exits, so a later GillalSOS can start a new thread.
                isRunning = false;
            }
        };
        t.start();
    }


    @Override
    public void onBackPressed() {
        requestStop = true;
        releaseCamera();
        startActivity(new Intent(this, A1class.class));
        finish();
    }


    /**
     * LOCKED holds the current orientation; unFixScreenOrientation hands orientation back to the
     * sensor.
     */
    private void fixScreenOrientation() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    private void unFixScreenOrientation() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }


    /**
     * Does nothing when no camera is held, so it can be called repeatedly; setting cam to null
     * makes the next GillalSOS open a new camera.
     */
    private void releaseCamera() {
        if (cam != null) {
            cam.release();
            cam = null;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop(){
        super.onStop();
        // The thread is told to stop and the camera is released when the screen is no longer
        // visible. onRestart starts them again if SOS was on.
        requestStop = true;
        releaseCamera();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (state_check) {
            requestStop = false;
            GillalSOS();
        }
    }


    /**
     * Frees both the camera and the sound pool.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCamera();
        sp.release();
    }

}
