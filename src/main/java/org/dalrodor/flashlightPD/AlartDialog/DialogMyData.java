/*
 * Decides on each creation whether to show a rate-the-app prompt, a scrolling list of other store
 * listings, or nothing, based on launch counters and a rating flag read through AppPreferences.
 * onCreateView reads those values, builds one of two layouts and records which one in DialogNum.
 * onStart then uses DialogNum to size the window from the screen metrics that getScreenSize
 * captured. When neither layout applies, the host activity is finished and no view is returned.
 * The list layout fills three parallel 13-entry arrays, runs a forward-and-back scroll animation
 * and maps taps to a store page by index, while the rate button clears the flag and opens this
 * app's store page.
 */
package org.dalrodor.flashlightPD.AlartDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import org.dalrodor.flashlightPD.AlartDialog.adapters.CircularListAdapter;
import org.dalrodor.flashlightPD.AppPreferences;
import org.dalrodor.flashlightPD.R;

public class DialogMyData extends DialogFragment {
    Button btnLater1,btnRateUs1, btnExit2, btnOurApplications2;
    ListView myAppsList;
    Integer ScreenWidth, ScreenHeight;
    /**
     * Sizes the three parallel arrays and is the modulus used to fold list positions back into
     * 0..12; the arrays and the switch in AppSelectionForPlayStore both assume 13 entries.
     */
    Integer intArrNo = 13;
    String[] ListItemsName = new String[intArrNo];
    String[] ListItemsSummary = new String[intArrNo];
    Integer[] ImageName = new Integer[intArrNo];
    DialogListAdapter listAdapter;
    int mlaunchCount = 0;
    int afterRateAppLaunchCount = 0;
    /**
     * Read from preferences in onCreateView; true gates the first dialog, and
     * rateUs_OpenAppInPlayStore stores false, after which the post-rate counter is incremented on
     * each creation.
     */
    boolean RateBool = true;
    /**
     * Records which layout was built; each builder sets it last and onStart reads it for sizing,
     * and it keeps its initial 1 when neither layout is built.
     */
    Integer DialogNum= 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = null;
        getScreenSize();
        // These preference reads must happen before the branch below, which depends on all three
        // values.
        mlaunchCount = AppPreferences.getInstance(getActivity().getApplicationContext()).getLaunchCount();
        RateBool = AppPreferences.getInstance(getActivity().getApplicationContext()).getAppRate();
        // The increment is called before the post-rate count is read, so the read comes after this
        // creation's increment.
        if (!RateBool ) {
            AppPreferences.getInstance(getActivity().getApplicationContext()).incrementAfterRateAppLaunchCount();
        }
        afterRateAppLaunchCount = AppPreferences.getInstance(getActivity().getApplicationContext()).getLaunchCountAfterRate();

        // Dialog 1 appears only while the flag is true and the launch count is a multiple of 3
        // below 10, that is on counts 0, 3, 6 and 9.
        if (RateBool && (mlaunchCount < 10) && mlaunchCount % 3 == 0) {
            mView = my_Dialog_1(inflater, container);
        } else if (((RateBool && mlaunchCount > 10) || (!RateBool && afterRateAppLaunchCount >= 5)) && mlaunchCount % 3 == 0) {
            mView = my_Dialog_2(inflater, container);
        } else {
            // No dialog is due, so the host activity is closed and mView stays null.
            getActivity().finish();
        }


        return mView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features have to be requested before content is added to the window, so this is
        // done while the dialog is freshly created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not being shown as a dialog, so sizing is
        // skipped then.
        if (dialog != null) {
            if (DialogNum == 1) {
                // Leaves a 3 percent margin with integer division, e.g. 1080 px wide gives 1080 *
                // 3 / 100 = 32, so a width of 1048.
                int width = ScreenWidth - (ScreenWidth * 3 / 100);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Clears the default window background so only what the inflated layout draws is
                // visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } else if (DialogNum == 2) {
                int width = ScreenWidth - (ScreenWidth * 6 / 100);
                // For 1080 x 1920 px this gives 1080 - 64 = 1016 wide and 1920 - 230 = 1690 high,
                // since both percentages truncate.
                int Height = ScreenHeight -  (ScreenHeight * 12 / 100);
                dialog.getWindow().setLayout(width, Height);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

    }


    /**
     * Builds the rate-us dialog; "Later" finishes the activity.
     **/
    private View my_Dialog_1(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without attaching; the dialog window becomes the parent.
        View rootView = inflater.inflate(R.layout.my_dialog_layout_1, container, false);
        btnLater1 = rootView.findViewById(R.id.btnLater_1);
        btnRateUs1 = rootView.findViewById(R.id.btnrate_us_1);

        btnLater1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        btnRateUs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUs_OpenAppInPlayStore();

            }
        });
        // Set after the view is built so onStart, which runs later, applies the matching size.
        DialogNum = 1;
        return rootView;
    }

    /**
     * Builds the list layout: Exit closes the host activity, the other button replays the scroll
     * animation, and My_Apps_Declaration fills and wires the list before DialogNum is set to 2.
     */
    private View my_Dialog_2(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.my_dialog_layout_2, container, false);
        btnExit2 = rootView.findViewById(R.id.btnExit_2);
        btnOurApplications2 = rootView.findViewById(R.id.btnOur_applications_2);


        btnExit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        btnOurApplications2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ScrollUp();
            }
        });

        My_Apps_Declaration(rootView);
        DialogNum = 2;
        return rootView;
    }

    /**
     * Index i must mean the same entry in ListItemsName, ListItemsSummary, ImageName and the
     * switch cases of AppSelectionForPlayStore; reordering one array without the others sends taps
     * to the wrong page.
     */
    private void My_Apps_Declaration(View rootView){

        ListItemsName[0] = getString(R.string.memo_pad_notes_taking_free);
        ListItemsName[1] = getString(R.string.calculator_simple_pro);
        ListItemsName[2] = getString(R.string.super_amazing_flashLight);
        ListItemsName[3] = getString(R.string.notes_taking_pro);
        ListItemsName[4] = getString(R.string.stylish_mehndi_designs_2018);
        ListItemsName[5] = getString(R.string.multi_style_calculator);
        ListItemsName[6] = getString(R.string.notes_taking);
        ListItemsName[7] = getString(R.string.calculator_plus);
        ListItemsName[8] = getString(R.string.multi_style_calculator_pro);
        ListItemsName[9] = getString(R.string.calculator_simple);
        ListItemsName[10] = getString(R.string.memo_pad_notes_taking_paid);
        ListItemsName[11] = getString(R.string.calculator_plus_pro);
        ListItemsName[12] = getString(R.string.latest_mehndi_designs_2018);



        // Every entry shares one summary string.
        ListItemsSummary[0] = getString(R.string.app_summary);
        ListItemsSummary[1] = getString(R.string.app_summary);
        ListItemsSummary[2] = getString(R.string.app_summary);
        ListItemsSummary[3] = getString(R.string.app_summary);
        ListItemsSummary[4] = getString(R.string.app_summary);
        ListItemsSummary[5] = getString(R.string.app_summary);
        ListItemsSummary[6] = getString(R.string.app_summary);
        ListItemsSummary[7] = getString(R.string.app_summary);
        ListItemsSummary[8] = getString(R.string.app_summary);
        ListItemsSummary[9] = getString(R.string.app_summary);
        ListItemsSummary[10] = getString(R.string.app_summary);
        ListItemsSummary[11] = getString(R.string.app_summary);
        ListItemsSummary[12] = getString(R.string.app_summary);


        // getIdentifier looks the resource up by name at run time and returns 0 when no mipmap of
        // that name exists, so a missing image gives an id of 0 rather than a build error.
        ImageName[0] = getResources().getIdentifier("memo_pad_notes_taking_free", "mipmap", getActivity().getPackageName());
        ImageName[1] = getResources().getIdentifier("calculator_simaple_pro", "mipmap", getActivity().getPackageName());
        ImageName[2] = getResources().getIdentifier("flashlight_hd", "mipmap", getActivity().getPackageName());
        ImageName[3] = getResources().getIdentifier("notes_taking_pro", "mipmap", getActivity().getPackageName());
        ImageName[4] = getResources().getIdentifier("stylish_mehndi_designs", "mipmap", getActivity().getPackageName());
        ImageName[5] = getResources().getIdentifier("multi_style_calculator", "mipmap", getActivity().getPackageName());
        ImageName[6] = getResources().getIdentifier("notes_taking", "mipmap", getActivity().getPackageName());
        ImageName[7] = getResources().getIdentifier("calculatorplusfree", "mipmap", getActivity().getPackageName());
        ImageName[8] = getResources().getIdentifier("multi_style_calculator_pro", "mipmap", getActivity().getPackageName());
        ImageName[9] = getResources().getIdentifier("calculato_simple", "mipmap", getActivity().getPackageName());
        ImageName[10] = getResources().getIdentifier("memo_pad_notes_taking_paid", "mipmap", getActivity().getPackageName());
        ImageName[11] = getResources().getIdentifier("calculator_plus_pro", "mipmap", getActivity().getPackageName());
        ImageName[12] = getResources().getIdentifier("latest_mehndi_designs", "mipmap", getActivity().getPackageName());

        // ListView and listAdapter
        myAppsList = rootView.findViewById(R.id.list_container3);
        listAdapter = new DialogListAdapter(getActivity(), ImageName, ListItemsName, ListItemsSummary);
        myAppsList.setAdapter(listAdapter);

        // This replaces the plain adapter set just above, so the list ends up using the wrapper
        // built around listAdapter.
        myAppsList.setAdapter(new CircularListAdapter(listAdapter));

        // Runs the forward-and-back animation once as soon as the list is shown.
        ScrollUp();


        myAppsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is relative to the wrapping adapter and may be larger than 12.
                AppSelectionForPlayStore(position);
            }
        });

    }


    private void AppSelectionForPlayStore(int position) {
        // The circular adapter repeats the items, so map the position back into the real range
        if(position >= intArrNo){
            // For position 30: dv = 2, so 30 - 26 = 4, the same result as 30 % 13.
            int dv = position / intArrNo;
            position = position - (intArrNo * dv);
        }
        // Each case opens a store listing through an ACTION_VIEW intent, handled by whatever app
        // resolves the URI.
        switch (position) {
            case 0:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.dalrodor.memopadnotestakingfree")));
                break;
            case 1:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.example.CalculatorSimplepd")));
                break;
            case 2:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.dalrodor.flashlightsim")));
                break;
            case 3:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.dalrodor.notestakingpro")));
                break;
            case 4:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "tgi.org.mehndidesign2")));
                break;
            case 5:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.tgi.org.mCalculatorFree")));
                break;
            case 6:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.dalrodor.notestakingfree")));
                break;
            case 7:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.dalrodor.calculatorplus3")));
                break;
            case 8:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.tgi.org.mCalculatorPd")));
                break;
            case 9:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.example.CalculatorSimple")));
                break;
            case 10:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.dalrodor.memopadnotestakingpaid")));
                break;
            case 11:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.dalrodor.calculatorplus3pd")));
                break;
            case 12:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "tgi.org.mehndidesign1")));
                break;

            default:
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789")));
                break;
        }
    }

    public void rateUs_OpenAppInPlayStore() {
        // Stored before leaving so later creations see the flag false: dialog 1 stops appearing
        // and the post-rate counter starts counting.
        AppPreferences.getInstance(getActivity().getApplicationContext()).setAppRate(false);
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "org.dalrodor.flashlightPD")));
        // Only the dialog closes; unlike Later, the activity is left running.
        dismiss();
    }


    private void ScrollUp() {
        // Posted to the list's queue so the animation starts after the work already pending on the
        // UI thread, such as the list's first layout.
        myAppsList.post(new Runnable() {
            @Override
            public void run() {
                // Ticks about every 20 ms for 700 ms, roughly 35 steps of 15 px or about 525 px
                // forward; tick timing is not exact, so the distance varies slightly.
                new CountDownTimer(700, 20) {
                    @SuppressLint("NewApi")
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // scrollListBy exists only from API 21; older versions shift the view's
                        // own scroll offset instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            myAppsList.scrollListBy(15);
                        } else {
                            myAppsList.scrollBy(0, 15);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Chains the reverse pass so the two passes run one after the other, never
                        // at once.
                        ScrollDown();
                    }
                }.start();
            }
        });

    }

    private void ScrollDown() {
        myAppsList.post(new Runnable() {
            @Override
            public void run() {
                // Mirrors ScrollUp with the same timing and negative steps, so it undoes roughly
                // the same distance.
                new CountDownTimer(700, 20) {
                    @SuppressLint("NewApi")
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            myAppsList.scrollListBy(-15);
                        } else {
                            myAppsList.scrollBy(0, -15);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Resets the view's own scroll offset to zero, which is what the pre-21
                        // scrollBy path moved.
                        myAppsList.scrollTo(0, 0);
                    }
                }.start();
            }
        });
    }

    /**
     * Fills ScreenWidth and ScreenHeight in pixels from the default display; onCreateView calls it
     * first so that onStart has both values when it sizes the window.
     */
    private void getScreenSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        ScreenWidth = displaymetrics.widthPixels;
        ScreenHeight = displaymetrics.heightPixels;
    }

}
