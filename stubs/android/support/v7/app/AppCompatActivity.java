package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for appcompat-v7's AppCompatActivity, which no reachable registry serves. The app's
 * screens use it only as an activity with a support FragmentManager, which support-v4's
 * FragmentActivity gives.
 */
public class AppCompatActivity extends FragmentActivity {
}
