/*
 * Shows a camera preview fragment chosen by API level: Camera2BasicFragment above 22, and
 * Camera1BasicFragment otherwise. It then cancels this launch's count when A1class has already
 * recorded it, and sends back presses to A1class.
 */
package org.dalrodor.flashlightPD;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class A2class extends AppCompatActivity{
    public int mlaunchCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            setContentView(R.layout.activity_camera);

        // Skipped when restoring from saved state, because the fragment manager then brings back
        // the existing fragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, Camera2BasicFragment.newInstance())
                    .commit();
            }
        } else {
            setContentView(R.layout.a2layout);

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, Camera1BasicFragment.newInstance())
                    .commit();
            }

        }
        // Undo the launch count increment if the main screen counted this launch
        mlaunchCount = AppPreferences.getInstance(getApplicationContext()).getLaunchCount();
        // Equal counts mean A1class has already counted this launch, so the count is stepped back
        // by one.
        if(A1class.mlaunchCount == mlaunchCount){
            AppPreferences.getInstance(getApplicationContext()).decrementLaunchCount();
        }
    }
    @Override
    public void onBackPressed() {
        // Back always returns to the main screen and finishes this one.
        startActivity(new Intent(A2class.this, A1class.class));
        finish();
    }
}
