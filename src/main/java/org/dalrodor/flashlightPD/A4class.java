/*
 * Turns the screen itself into a light. The main button raises the window brightness to full,
 * locks orientation and runs fade animations over two frames and an image; a second press restores
 * the system brightness. The press handler changes state_check after calling
 * GillalScreenBrightness, and onAnimationEnd reads it to choose the lit or idle look. A toggle
 * sets whether animation starts play a click, and the navigation buttons and back finish this
 * screen for another.
 */
package org.dalrodor.flashlightPD;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

/**
 * Serves as the listener for the navigation buttons and for all eight loaded animations.
 */
public class A4class extends AppCompatActivity implements View.OnClickListener,Animation.AnimationListener {

    public int mlaunchCount = 0;

    Button bttn, a1bttn,a2bttn,a3bttn,a4bttn;
    ToggleButton togglebutton;

    boolean state_check = false, audio_on=false;
    Animation on, off, FadeIn1, FadeIn2, Fadeout1, Fadeout2, Fadeout3, Fadeout4;
    int clickSoundId = 0; //id of the loaded click sound.

    ImageView imgG1;

    /**
     * Both frames are animated on each press; onAnimationEnd shows frame2 in the lit state and
     * hides it in the idle state.
     */
    View frame1;
    View frame2;

    SoundPool sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4layout);

        //initialize sound object.
        sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        clickSoundId = sp.load(this, R.raw.click, 1);

        bttn = findViewById(R.id.a6layerbtn1);
        togglebutton=findViewById(R.id.a4toggleBtn1);

        imgG1=findViewById(R.id.a4layerimg1);
        a1bttn=findViewById(R.id.a1);
        a2bttn=findViewById(R.id.a2);
        a3bttn=findViewById(R.id.a3);
        a4bttn=findViewById(R.id.a4);

        frame1=findViewById(R.id.a4layoutaf1);
        frame2=findViewById(R.id.a4layoutaf2);

        on = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnon);
        off = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.turnoff);
        FadeIn1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein1);
        FadeIn2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein2);
        Fadeout1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout1);
        Fadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout2);
        Fadeout3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout3);
        Fadeout4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout4);

        on.setAnimationListener(this);
        off.setAnimationListener(this);
        FadeIn1.setAnimationListener(this);
        FadeIn2.setAnimationListener(this);
        Fadeout1.setAnimationListener(this);
        Fadeout2.setAnimationListener(this);
        Fadeout3.setAnimationListener(this);
        Fadeout4.setAnimationListener(this);

        a1bttn.setOnClickListener(this);
        a2bttn.setOnClickListener(this);
        a3bttn.setOnClickListener(this);
        a4bttn.setOnClickListener(this);

        bttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GillalScreenBrightness reads state_check before the flip below, so from false it
                // sets full brightness and from true it clears the override.
                if (state_check == false){
                    bttn.startAnimation(on);
                    // Fadeout1 is started on both imgG1 and frame2, so one Animation object drives
                    // two views and reports to this listener.
                    imgG1.startAnimation(Fadeout1);
                    frame1.startAnimation(FadeIn1);
                    frame2.startAnimation(Fadeout1);
                    GillalScreenBrightness();
                    // Locking orientation keeps a rotation from recreating the activity while the
                    // screen is lit.
                    fixScreenOrientation();
                    state_check = true;
                }
                else if (state_check == true){
                    frame1.startAnimation(FadeIn2);
                    imgG1.startAnimation(Fadeout2);
                    frame2.startAnimation(Fadeout2);
                    bttn.startAnimation(off);
                    GillalScreenBrightness();
                    unFixScreenOrientation();
                    state_check = false;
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

        // The stored count is decremented only when it equals A1class's static mlaunchCount.
        mlaunchCount = AppPreferences.getInstance(getApplicationContext()).getLaunchCount();
        if(A1class.mlaunchCount == mlaunchCount) {
            AppPreferences.getInstance(getApplicationContext()).decrementLaunchCount();
        }



    }

    @Override
    public void onAnimationStart(Animation animation) {
        bttn.setBackgroundResource(R.mipmap.a2a4main2);
        if (clickSoundId != 0 &&  audio_on==true) {
            sp.play(clickSoundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reads state_check after the press changed it. The toggle is hidden while lit and shown
        // again when idle, and FadeIn1's fill-after flag is set to match the state.
        if (state_check){

            FadeIn1.setFillAfter(true);
            bttn.setBackgroundResource(R.mipmap.a2a4main3);
            imgG1.setVisibility(View.VISIBLE);
            frame2.setVisibility(View.VISIBLE);
            togglebutton.setVisibility(View.INVISIBLE);
            a1bttn.setBackgroundResource(R.drawable.aa1_purple);
            a2bttn.setBackgroundResource(R.drawable.aa2_purple);
            a3bttn.setBackgroundResource(R.drawable.aa3_purple);
            a4bttn.setBackgroundResource(R.drawable.aa4_purple);

        } else if (!state_check){
            FadeIn1.setFillAfter(false);
            bttn.setBackgroundResource(R.mipmap.a2a4main1);
            imgG1.setVisibility(View.INVISIBLE);
            frame2.setVisibility(View.INVISIBLE);
            togglebutton.setVisibility(View.VISIBLE);
            a1bttn.setBackgroundResource(R.drawable.aa1_blue);
            a2bttn.setBackgroundResource(R.drawable.aa2_blue);
            a3bttn.setBackgroundResource(R.drawable.aa3_blue);
            a4bttn.setBackgroundResource(R.drawable.aa4_blue);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        // The a4 button has no case, so pressing it on this screen shows the toast. No camera or
        // thread is held here, so navigation only starts the next activity and finishes this one.
        switch (v.getId()) {
            case R.id.a1:
                startActivity(new Intent(this, A1class.class));
                finish();
                break;
            case R.id.a2:
                startActivity(new Intent(this, A2class.class));
                finish();
                break;

            case R.id.a3:
                startActivity(new Intent(this, A3class.class));
                finish();
                break;

            default : Toast.makeText(getApplicationContext(), "Invalid Button has been Clicked!",Toast.LENGTH_SHORT).show();
                break;
        }
    }




    /**
     * BRIGHTNESS_OVERRIDE_FULL forces this window to maximum brightness, and
     * BRIGHTNESS_OVERRIDE_NONE drops the override so the system setting applies again. The change
     * affects only this window. Call it before state_check is flipped, since it chooses by the old
     * value.
     */
    public  void GillalScreenBrightness () {

        if (state_check == false) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
            getWindow().setAttributes(layout);
        }
        else if (state_check == true) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(layout);
        }
    }





    @Override
    public void onBackPressed() {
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


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sp.release();
    }
}
