/*
 * Runs a spin-the-wheel game with a daily-style spin limit. The player checks one of six value
 * chips and taps spin, the wheel turns a random amount, and the sector it stops on is compared
 * with the chip's value; a collect dialog then credits the coins or zero. The spin count lives in
 * the Lucky_Spin preferences, reached through PrefData's static pref and editor. The lockout
 * countdown is saved to a separate "luckyspintimer" file in onStop and rebuilt from wall-clock
 * time in onStart. Once the spins run out, a six-hour CountDownTimer and the UtilsNI lucky_spin
 * flag lock spinning until Updatetimer refills the count to 20. Collecting coins and leaving the
 * timer dialog both pass through an optional interstitial chosen by SplashActivity.AdTypeSplash.
 */
package com.altenia.allspn;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup;
import com.nex3z.togglebuttongroup.button.CircularToggle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LuckySpinActivity extends AppCompatActivity {

    /**
     * Built when the instance is created, with the activity as context. CollectCoin adds a row
     * here and Constant.setTotalCoins reads the total back into TotalCoin.
     */
    final Database database =new Database(LuckySpinActivity.this);

    /**
     * The wheel has 19 sectors, one per entry of sectors, so each is 360 / 19 ≈ 18.95° wide. This
     * half width sets every border that getSector tests.
     */
    private static final float HALF_SECTOR = 360f / 19f / 2f; // 9.473684 deg.
    private static final Random RANDOM = new Random();
    /**
     * degree is the end angle of the last spin, always at least 15000 once a spin has run.
     * degreeOld is that angle reduced mod 360, so the next animation starts where the fill-after
     * pose left the wheel.
     */
    private int degree = 0, degreeOld = 0;
    private ImageView LSpinWheel;
    private LinearLayout spin_now;
    private Button SpinWheelbtn;
    private TextView TotalCoin;
    private TextView LSpinLeftTextView;
    /**
     * Labels in the order getSector walks the sectors; the parsed label is the amount won. Each of
     * the six chip values appears exactly once ("07" and "01" parse to 7 and 1), so a win needs
     * the wheel to stop on that one sector out of 19.
     */
    private static final String[] sectors = {"08","10", "38", "26","50", "12", "23", "07", "21", "11", "05", "30", "13", "20", "09", "28","16", "01","00"};
    /**
     * The value bet on, set by the chip listener. It is 0 when no chip is checked, and the spin
     * handler refuses to spin while it is 0.
     */
    private int chosenValue;
    /**
     * Spins remaining. Every change is written to the "left" preference so the count outlives the
     * activity.
     */
    private int left;
    private SingleSelectToggleGroup group_choices;
    private PrefData prefData;
    /**
     * dialog is the timer dialog, rebuilt by each dialogshow call. collectDailog is the result
     * dialog, rebuilt by each CollectDailog call.
     */
    private Dialog dialog,collectDailog;
    private TextView txt_timer;
    private CountDownTimer mCountDownTimer;

    /**
     * True from startTimer until the countdown's onFinish, or as restored from the "timerRunning1"
     * preference in onStart.
     */
    public boolean mTimerRunning;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Six hours: 6 × 3600 s × 1000 ms = 21,600,000 ms. This is the full lockout length and the
     * default when no saved time exists.
     */
    private static final long START_TIME_IN_MILLIS = 21600000;
    /**
     * mTimeLeftInMillis is the remaining lockout time, updated each tick. mEndTime is the
     * wall-clock moment the lockout ends, which lets onStart recompute the time left after the app
     * was stopped.
     */
    public long mTimeLeftInMillis;
    public long mEndTime;

    private Button exit,exitdl,retrye;
    private InterstitialAd interstitialAd;

    /**
     * Read from preferences in onCreate. When it is above 0, each ad-gated click is first passed
     * to Constant.CountAdsClick.
     */
    public static int AdsClickCount ;
    private int DelayDayCount;
    private String AdType;
    private String FB_BANNER_ADS,FB_NATIVE_ADS ,FB_VIDEO_ADS,ADMOB_BANNER_ADS,ADMOB_NATIVE_ADS,ADMOB_VIDEO_ADS,FB_NATIVE_BANNER_ADS;
    private NativeAdLayout NativeBannerAdLayout;

    /**
     * Holds the last text made by updateCountDownText. onCreate declares a local of the same name
     * for the date pattern, which hides this field there.
     */
    private String format="a";

    /**
     * Each interstitial id index is drawn once per activity instance, over 0 to size − 1 of its
     * list. With three ids, for example, max is 2 and nextInt(3) gives 0, 1 or 2, and every
     * interstitial this instance loads uses that index.
     */
    final int Fbmin = 0;
    final int Fbmax = SplashActivity.FBInstIDList.size() -1;
    final int FBrandom = new Random().nextInt((Fbmax - Fbmin) + 1) + Fbmin;
    final int Admobmin = 0;
    final int Admobmax = SplashActivity.AdmobInstIDList.size() -1;
    final int Admobrandom = new Random().nextInt((Admobmax - Admobmin) + 1) + Admobmin;


    /**
     * Reads the ad settings, wires the chips and the spin button, and loads the spin count, all
     * only when a network connection exists. Otherwise it shows a retry dialog. In both branches
     * it calls dialogshow, so txt_timer and LSpinLeftTextView exist before onStart uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_spin);

        //full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //initializing prefData and creating file
        prefData =new PrefData(this);
        // pref and editor are static on PrefData, so they must be assigned here before any read or
        // write below. Every spin-count access in this class goes through this one preference
        // file.
        PrefData.pref = getSharedPreferences(Constant.Lucky_Spin, PrefData.PRIVATE_MODE);
        PrefData.editor = PrefData.pref.edit();

        //checking internet connection
        if (Constant.isNetworkConnected(this)) {


            // Each value falls back to the given default when its key is absent. These settings
            // are read only in the connected branch.
            AdType = PrefData.pref.getString("AdsType", "1");
            DelayDayCount = PrefData.pref.getInt("DELAYDAY", 1);
            AdsClickCount = PrefData.pref.getInt("AdsClickCount",1);
            FB_BANNER_ADS = PrefData.pref.getString("FbBannerAds", "FB_BANNER_PLACEMENT_ID");
            FB_NATIVE_BANNER_ADS = PrefData.pref.getString("FbNativeBannerLuckySpinAds", "FB_NATIVE_BANNER_PLACEMENT_ID");
            FB_NATIVE_ADS = PrefData.pref.getString("FbNativeLuckySpinAds", "FB_NATIVE_PLACEMENT_ID");
            FB_VIDEO_ADS = PrefData.pref.getString("FbVideoAds", "YOUR_PLACEMENT_ID");
            ADMOB_BANNER_ADS = PrefData.pref.getString("AdmobSpinBannerAds", getString(R.string.mainbanner));
            ADMOB_NATIVE_ADS = PrefData.pref.getString(PrefData.AdmobLuckySpinNativeAds, "YOUR_ADMOB_NATIVE_ID");


            // Id's find
            TotalCoin = findViewById(R.id.TotalCoin);
            LSpinLeftTextView = findViewById(R.id.LSpinLeftTextView);
            group_choices = findViewById(R.id.group_choices);
            LSpinWheel = findViewById(R.id.LSpinWheel);
            spin_now = findViewById(R.id.spin_now);
            SpinWheelbtn = findViewById(R.id.SpinWheelbtn);
            NativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);

            // "1" takes the com.facebook.ads native banner and "2" takes an AdMob banner. Each is
            // loaded only when its status string is "0", and any other type loads no banner.
            if (SplashActivity.AdTypeSplash.matches("1")) {
                if (SplashActivity.FBAdsNativeBannerStatus.matches("0")) {
                    FacebookAdsHelper.LoadNativeBannerAd(LuckySpinActivity.this, NativeBannerAdLayout,FB_NATIVE_BANNER_ADS);
                }
            } else if (SplashActivity.AdTypeSplash.matches("2")) {
                if (SplashActivity.AdmobAdsBannerStatus.matches("0")) {
                    LinearLayout bannerContainer = findViewById(R.id.bannerId);
                    // The AdView is built in code, given its unit id, and attached to the
                    // container before it is asked to load.
                    AdView adView = new AdView(LuckySpinActivity.this);
                    adView.setAdUnitId(ADMOB_BANNER_ADS);
                    bannerContainer.addView(adView);
                    AdmobAdsHelper.loadBanner(LuckySpinActivity.this, adView);
                }
            }

            Constant.setTotalCoins(database, TotalCoin);

            //timer
            dialogshow();

            // Runs when the lockout flag is still set from an earlier session. onStart runs only
            // after onCreate returns, so the text check reads whatever the timer_dialog layout
            // initially gives txt_timer, not a countdown value.
            if (UtilsNI.getPref(getApplicationContext(), UtilsNI.lucky_spin, false)) {
                dialogshow();
                if (!txt_timer.getText().equals("00:00:00")){
                    dialog.show();
                }
                // exit is bound to the button of the dialog that dialogshow built most recently,
                // so the listener must be attached after that call.
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TimerDialogExitClick(dialog);
                    }
                });

            }

            //toggole button
            group_choices.setOnCheckedChangeListener(new SingleSelectToggleGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SingleSelectToggleGroup group, @IdRes int checkedId) {
                    // Maps each chip id to the amount bet. An id not listed here leaves
                    // chosenValue as it was.
                    switch (checkedId){
                        case R.id.choice_1:
                            chosenValue = 50;
                            break;
                        case R.id.choice_2:
                            chosenValue = 10;
                            break;
                        case R.id.choice_3:
                            chosenValue = 30;
                            break;
                        case R.id.choice_4:
                            chosenValue = 20;
                            break;
                        case R.id.choice_5:
                            chosenValue = 7;
                            break;
                        case R.id.choice_6:
                            chosenValue = 1;
                            break;
                    }
                }
            });

            // Today's date as day-month-year, for example 05-03-2024, using the device's default
            // locale.
            String format = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date todayDate = new Date();
            String thisDate = sdf.format(todayDate);

            // Only when no date is stored yet does this branch save today's date and a full count
            // of 20. The date is not read anywhere else in this class, so on later runs just the
            // saved count is loaded.
            if (PrefData.pref.getString("date","Aa") == "Aa"){
                PrefData.editor.putString("date",thisDate);
                PrefData.editor.putInt("left",20);
                PrefData.editor.commit();
                // Reads the count back after commit, so the label shows what was actually stored.
                left = PrefData.pref.getInt("left",0);
                LSpinLeftTextView.setText(left+"");
            }else{
                left = PrefData.pref.getInt("left",0);
                LSpinLeftTextView.setText(left+"");
            }

            // Each tap follows one of three paths. It starts the lockout when the count is 0,
            // shows the timer dialog while locked, or else spins, provided a chip is checked and a
            // spin remains.
            SpinWheelbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tap after the last spin starts the six-hour countdown, unless it already
                    // runs, and sets the lock. The check below then shows the timer dialog instead
                    // of spinning.
                    if (left == 0 && !mTimerRunning){
                        startTimer();
                        UtilsNI.setPref(getApplicationContext(), UtilsNI.lucky_spin, true);
                    }

                    // While the flag is set, each tap builds a fresh timer dialog and rewires its
                    // exit button, and the spin code is skipped.
                    if (UtilsNI.getPref(getApplicationContext(), UtilsNI.lucky_spin, false)) {
                        dialogshow();
                        dialog.show();
                        exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TimerDialogExitClick(dialog);
                            }
                        });

                    } else {

                        // chosenValue is 0 until a chip is checked, and it is reset to 0 after every
                        // spin.
                        if (chosenValue != 0) {
                            //spin
                            if (left != 0) {
                                // The decrement is committed before the animation starts, so the
                                // spin counts even if the activity stops mid-spin.
                                left--;
                                PrefData.editor.putInt("left", left);
                                PrefData.editor.commit();

                                // Shows the value read back from preferences. The -1 default would
                                // appear only if the key were missing.
                                int luckySleft1 = PrefData.pref.getInt("left", -1);
                                LSpinLeftTextView.setText("" + luckySleft1);

                                degreeOld = degree % 360;
                            /* Randomize the degrees in range of 15000 + (0 to 359) */
                                degree = RANDOM.nextInt(360) + 15000;

                                // Rotates about the view's centre from degreeOld to degree. For
                                // example, 340 to 15200 is 14,860°, about 41 turns.
                                RotateAnimation rotateAnimation = new RotateAnimation(degreeOld, degree,
                                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                // The wheel turns for 15 seconds and slows toward the end.
                                // setFillAfter keeps the final pose on screen, which matches the
                                // degree % 360 used as the next start angle.
                                rotateAnimation.setDuration(15000);
                                rotateAnimation.setFillAfter(true);
                                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        // spin_now is disabled while the wheel turns and enabled
                                        // again at the end, whether the result was read or the
                                        // catch ran.
                                        spin_now.setEnabled(false);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {

                                        try {

                                            // degree % 360 is where the wheel came to rest, and
                                            // 360 minus it is the angle getSector expects.
                                            // Example: 15100 % 360 = 340, then 360 - 340 = 20,
                                            // which is sector "08". A rest angle of 0 gives 360,
                                            // which falls in the last range [350.5, 369.5), "00".
                                            // A result under 9.47° is the part of that range past
                                            // 360, so it gives "00" too.
                                            int Win_point = Integer.parseInt(getSector(360 - (degree % 360)));
                                            // Only an exact match with the chip's value wins. Any
                                            // other sector, including ones like "38" that no chip
                                            // offers, goes to the zero branch.
                                            if (chosenValue == Win_point) {
                                                CollectDailog(Win_point);
                                                // The chips are looked up again on each result,
                                                // because the class keeps no fields for them.
                                                CircularToggle btn1 = findViewById(R.id.choice_1);
                                                CircularToggle btn2 = findViewById(R.id.choice_2);
                                                CircularToggle btn3 = findViewById(R.id.choice_3);
                                                CircularToggle btn4 = findViewById(R.id.choice_4);
                                                CircularToggle btn5 = findViewById(R.id.choice_5);
                                                CircularToggle btn6 = findViewById(R.id.choice_6);

                                                // Clearing every chip and resetting chosenValue to 0
                                                // forces a new choice: the click handler will not
                                                // spin while chosenValue is 0.
                                                btn1.setChecked(false);
                                                btn2.setChecked(false);
                                                btn3.setChecked(false);
                                                btn4.setChecked(false);
                                                btn5.setChecked(false);
                                                btn6.setChecked(false);
                                                chosenValue = 0;

                                            } else {
                                                // A loss still opens the collect dialog, with 0
                                                // coins. Its button later records a 0-coin
                                                // transaction through CollectCoin.
                                                CollectDailog(0);

                                                CircularToggle btn1 = findViewById(R.id.choice_1);
                                                CircularToggle btn2 = findViewById(R.id.choice_2);
                                                CircularToggle btn3 = findViewById(R.id.choice_3);
                                                CircularToggle btn4 = findViewById(R.id.choice_4);
                                                CircularToggle btn5 = findViewById(R.id.choice_5);
                                                CircularToggle btn6 = findViewById(R.id.choice_6);

                                                btn1.setChecked(false);
                                                btn2.setChecked(false);
                                                btn3.setChecked(false);
                                                btn4.setChecked(false);
                                                btn5.setChecked(false);
                                                btn6.setChecked(false);
                                                chosenValue = 0;
                                            }
                                        } catch (Exception e){

                                            // Runs if anything in the try throws. In that case no
                                            // collect dialog opens, and the chips and chosenValue
                                            // keep their state.
                                            Snackbar mSnackBar = Snackbar.make(view,"Congrats You Win 00 Coin",Snackbar.LENGTH_SHORT);
                                            View snackView = mSnackBar.getView();
                                            snackView.setBackgroundResource(R.color.success);
                                            TextView textView = snackView.findViewById(R.id.snackbar_text);
                                            textView.setTextColor(getResources().getColor(R.color.white));
                                            mSnackBar.show();
                                        }
                                        spin_now.setEnabled(true);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                // Starting the animation is what eventually triggers
                                // onAnimationEnd and the result dialog. Without this call the
                                // count would drop with no spin.
                                LSpinWheel.startAnimation(rotateAnimation);
                            }
                        } else {
                            // Shown when no chip is checked. Nothing is decremented in this case.
                            Snackbar mSnackBar = Snackbar.make(view,"Please Select Value",Snackbar.LENGTH_SHORT);
                            View snackView = mSnackBar.getView();
                            snackView.setBackgroundResource(R.color.red);
                            TextView textView = snackView.findViewById(R.id.snackbar_text);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            mSnackBar.show();
                        }
                    }
                }
            });

        }else {
            // Without a connection, only the spin count and the timer dialog that onStart updates
            // are set up, and this local dialog is shown.
            LSpinLeftTextView = findViewById(R.id.LSpinLeftTextView);
            // dialogshow is called here so that txt_timer exists when onStart calls
            // updateCountDownText. The local dialog below hides the field of the same name.
            dialogshow();
            final View dialogView = getLayoutInflater().inflate(R.layout.dialog_no_internet,null,false);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);

            retrye = dialogView.findViewById(R.id.retrye);
            retrye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On success the activity restarts itself through a new intent and finishes,
                    // so onCreate runs again and takes the connected branch.
                    if (Constant.isNetworkConnected(LuckySpinActivity.this)){
                        dialog.dismiss();
                        Intent intent = new Intent(LuckySpinActivity.this,LuckySpinActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Snackbar mSnackBar = Snackbar.make(view,"Check Your Internet Connection",Snackbar.LENGTH_SHORT);
                        View snackView = mSnackBar.getView();
                        snackView.setBackgroundResource(R.color.red);
                        TextView textView = snackView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        mSnackBar.show();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Sets mEndTime from the current clock plus the time left, then counts down in one-second
     * ticks. mTimeLeftInMillis must already be set, which onStart does. mTimerRunning is set only
     * after start(), and Updatetimer then shows the first text.
     */
    private void startTimer() {
        long currentTime = System.currentTimeMillis();
        mEndTime = currentTime + mTimeLeftInMillis;
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                mTimerRunning = false;
                // With mTimerRunning false and the time left below six hours, this call lifts the
                // lockout and refills the spins.
                Updatetimer();
            }
        }.start();
        mTimerRunning = true;
        Updatetimer();
    }

    /**
     * While the timer runs, this only refreshes the text. When it has stopped and less than the
     * full six hours remain, the lockout is over, so the flag is cleared, the time is reset and
     * the count is refilled to 20. A restored default of 21,600,000 ms is not below the full time,
     * so nothing happens in that case.
     */
    private void Updatetimer() {
        if (mTimerRunning) {
            System.out.print("hsduh");
            updateCountDownText();
        } else {
            if (mTimeLeftInMillis < START_TIME_IN_MILLIS) {
                UtilsNI.setPref(getApplicationContext(), UtilsNI.lucky_spin, false);
                mTimeLeftInMillis = START_TIME_IN_MILLIS;
                // Writing 20 here is the only way the spin count returns after a lockout.
                PrefData.editor.putInt("left",20);
                PrefData.editor.commit();

                left = PrefData.pref.getInt("left", 0);
                LSpinLeftTextView.setText(left + "");

                updateCountDownText();
            }
        }
    }

    /**
     * Splits the time left into hours mod 24, minutes mod 60 and seconds mod 60. For example,
     * 21,600,000 ms gives "06:00:00" and 3,723,000 ms gives "01:02:03". The text is written to the
     * dialog only while the lockout flag is set.
     */
    private void updateCountDownText() {
        int hours =
                (int) (TimeUnit.MILLISECONDS.toHours(mTimeLeftInMillis) % TimeUnit.DAYS.toHours(1));
        int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(mTimeLeftInMillis) % TimeUnit.HOURS.toMinutes(1));
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(mTimeLeftInMillis) % TimeUnit.MINUTES.toSeconds( 1));
        format = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        if (UtilsNI.getPref(getApplicationContext(), UtilsNI.lucky_spin, false)) {
            txt_timer.setText(format);
        }
    }
    /**
     * Saves the time left, the running state and the end time, then cancels the timer so no ticks
     * arrive while the activity is stopped. onStart rebuilds the countdown from the saved end
     * time.
     */
    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences prefs = getSharedPreferences("luckyspintimer", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("millisLeft1", mTimeLeftInMillis);
        editor.putBoolean("timerRunning1", mTimerRunning);
        editor.putLong("endTime1", mEndTime);
        editor.apply();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Restores the saved state. If the timer was running, the time left is recomputed as the saved
     * end time minus now, then the countdown restarts or, if that time has passed, the lockout is
     * finished.
     */
    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences prefs = getSharedPreferences("luckyspintimer", MODE_PRIVATE);

        mTimeLeftInMillis = prefs.getLong("millisLeft1", START_TIME_IN_MILLIS);
        mTimerRunning = prefs.getBoolean("timerRunning1", false);
        updateCountDownText();
        // When the saved state says running, this only shows the stale saved time. The lines below
        // replace it with the wall-clock value.
        Updatetimer();
        if (mTimerRunning) {
            mEndTime = prefs.getLong("endTime1", 0);
            // For example, an end time two hours ahead gives 7,200,000 ms, and startTimer resumes
            // from there.
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis();
            if (mTimeLeftInMillis < 0) {
                // A lockout that ended while the activity was stopped is clamped to 0. Since 0 is
                // below the full time, the following Updatetimer call refills the spins.
                mTimeLeftInMillis = 0;
                mTimerRunning = false;
                updateCountDownText();
                Updatetimer();
            } else {
                startTimer();
            }
        }
    }

    /**
     * Maps an angle in degrees to a sector label. Sector i covers [(2i+1)·HALF_SECTOR,
     * (2i+3)·HALF_SECTOR), so sector 0 starts half a sector past 0°. For example, 20° lies in
     * [9.47, 28.42) and gives "08". The ranges do not overlap, so at most one matches. Angles
     * below 9.47° are taken a turn on, into the last range [350.5, 369.5), and give "00".
     */
    private String getSector(final int degrees) {
        String result = null; // stays null when no sector matches
        final int angle = degrees < HALF_SECTOR ? degrees + 360 : degrees;

        // The loop does not stop at a match. Integer angles are compared with float borders, so
        // for i = 0 the range [9.47, 28.42) takes whole angles 10 to 28.
        for (int i = 0; i < sectors.length; i++) {
            if ((angle >= (2 * i + 1) * HALF_SECTOR) && (angle < ((2 * i) + 3) * HALF_SECTOR))
                result = sectors[i];
        }

        return result;
    }

    //onclick dialog
    public void CollectDailog(int Win_point){
        // A new dialog replaces the field on each call. CollectCoin dismisses whichever dialog the
        // field holds then.
        collectDailog = new Dialog(LuckySpinActivity.this);
        collectDailog.setContentView(R.layout.collect_coin_dialog);
        collectDailog.setCancelable(false);

        Button collectPointButton = collectDailog.findViewById(R.id.collectPointButton);
        TextView pointTextView = collectDailog.findViewById(R.id.pointTextview);
        TextView msg = collectDailog.findViewById(R.id.msg);
        NativeAdLayout NativeAdLayout = collectDailog.findViewById(R.id.NativeAdLayout);
        FrameLayout admobNativeAd = collectDailog.findViewById(R.id.NativeAdsFramelayout);

        if (SplashActivity.AdTypeSplash.matches("1")){
            if (SplashActivity.FBAdsNativeStatus.matches("0")){
                FacebookAdsHelper.loadNativeAd(LuckySpinActivity.this,NativeAdLayout,FB_NATIVE_ADS);
            }
        }else if (SplashActivity.AdTypeSplash.matches("2")){
            if (SplashActivity.AdmobAdsNativeStatus.matches("0")){
                AdmobAdsHelper.LoadAdmobNativeAds(LuckySpinActivity.this,ADMOB_NATIVE_ADS,admobNativeAd);
            }
        }

        collectDailog.show();

        // Ticks once a second over 10 seconds. For example, 7,400 ms left prints "00:07", since
        // integer division drops the remainder.
        new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                pointTextView.setText("00:0" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // Win_point 0 is the loss signal passed from the spin handler.
                if (Win_point != 0) {
                    msg.setText("Congrats!!");
                    pointTextView.setText("Collected " + Win_point + " Coin");
                } else {
                    msg.setText("Opps!!");
                    pointTextView.setText("Value Not Match");
                    collectPointButton.setText("Try Again");
                }
                collectPointButton.setVisibility(View.VISIBLE);

            }

        }.start();

        // Counts the click, then shows an interstitial if the ad type and status allow it. Coins
        // are credited when the ad closes, fails or is not ready. With no eligible ad they are
        // credited at once.
        collectPointButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click counts only when AdsClickCount is positive and the ad type is not "0".
                if (AdsClickCount > 0 && !SplashActivity.AdTypeSplash.matches("0")) {
                    Constant.CountAdsClick(LuckySpinActivity.this);
                }

                if (SplashActivity.AdTypeSplash.matches("1")) {
                    if (SplashActivity.FBAdsStatus.matches("0")) {
                        // Uses the index drawn at instance creation, so every Facebook
                        // interstitial from this activity uses the same id.
                        interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(LuckySpinActivity.this, SplashActivity.FBInstIDList.get(FBrandom));
                        interstitialAd.loadAd();
                        // The loading dialog stays up until a callback below dismisses
                        // Constant.ad_load_dialoog.
                        Constant.AdsLoadingDialog(LuckySpinActivity.this);

                        FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // The ad is destroyed and dropped after it closes, so a later
                                // click builds a new one.
                                interstitialAd.destroy();
                                interstitialAd = null;
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                                CollectCoin(Win_point);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                if (interstitialAd != null) {
                                    interstitialAd.destroy();
                                    interstitialAd = null;
                                }
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                                Constant.ad_load_dialoog.dismiss();
                                CollectCoin(Win_point);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // A load callback without a ready ad is logged as a failure and
                                // credits the coins straight away, so the player is not left
                                // waiting.
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                    Constant.ad_load_dialoog.dismiss();
                                } else {
                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                                    Constant.ad_load_dialoog.dismiss();
                                    CollectCoin(Win_point);
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsClick);
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        });
                    } else {
                        CollectCoin(Win_point);
                    }
                } else if (SplashActivity.AdTypeSplash.matches("2")) {
                    if (SplashActivity.AdmobAdsStatus.matches("0")) {
                        // Same flow as the Facebook branch, using the AdMob interstitial and its
                        // listener callbacks.
                        mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(LuckySpinActivity.this, SplashActivity.AdmobInstIDList.get(Admobrandom));
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        Constant.AdsLoadingDialog(LuckySpinActivity.this);

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Constant.ad_load_dialoog.dismiss();
                                mInterstitialAd = null;
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                                CollectCoin(Win_point);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError i) {
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                                Constant.ad_load_dialoog.dismiss();
                                CollectCoin(Win_point);
                            }

                            @Override
                            public void onAdLoaded() {
                                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                                    mInterstitialAd.show();
                                    Constant.ad_load_dialoog.dismiss();
                                } else {
                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                                    Constant.ad_load_dialoog.dismiss();
                                    CollectCoin(Win_point);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsClick);
                            }
                        });
                    } else {
                        CollectCoin(Win_point);
                    }
                } else {
                    CollectCoin(Win_point);
                }
            }
        });
    }

    /**
     * Records a "Lucky Spin" transaction of Win_point coins (0 after a loss), closes the result
     * dialog, and refreshes the shown total from the database.
     */
    public void CollectCoin(int Win_point) {

        database.insert_trns("Lucky Spin",Win_point);

        // The dialog is dismissed only if it is showing.
        if (collectDailog.isShowing()) {
            collectDailog.dismiss();
        }
        Constant.setTotalCoins(database,TotalCoin);

    }

    /**
     * Follows the same ad-gated flow as the collect button, but every path ends by closing the
     * timer dialog and finishing the activity instead of crediting coins.
     */
    public void TimerDialogExitClick(Dialog dialogex){
        if (AdsClickCount > 0 && !SplashActivity.AdTypeSplash.matches("0")){
            Constant.CountAdsClick(LuckySpinActivity.this);
        }
        if (SplashActivity.AdTypeSplash.matches("1") ){
            if (SplashActivity.FBAdsStatus.matches("0")){
                interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(LuckySpinActivity.this,SplashActivity.FBInstIDList.get(FBrandom));

                interstitialAd.loadAd();
                Constant.AdsLoadingDialog(LuckySpinActivity.this);

                FacebookAdsHelper.setFacebokInterstitialAD( interstitialAd,new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                        Constant.CalulateImpression(Constant.ParentChildName,Constant.FacebookImpression);
                        dialogex.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if(interstitialAd !=null){
                            interstitialAd.destroy();
                            interstitialAd = null;
                        }
                        Constant.CalulateImpression(Constant.ParentChildName,Constant.FacebookAdsFailed);
                        Constant.ad_load_dialoog.dismiss();
                        dialogex.dismiss();
                        finish();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            Constant.ad_load_dialoog.dismiss();
                        } else {
                            Constant.CalulateImpression(Constant.ParentChildName,Constant.FacebookAdsFailed);
                            Constant.ad_load_dialoog.dismiss();
                            dialogex.dismiss();
                            finish();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Constant.CalulateImpression(Constant.ParentChildName,Constant.FacebookAdsClick);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            } else {
                dialogex.dismiss();
                finish();
            }
        }  else if (SplashActivity.AdTypeSplash.matches("2")){

            if (SplashActivity.AdmobAdsStatus.matches("0")) {
                mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(LuckySpinActivity.this, SplashActivity.AdmobInstIDList.get(Admobrandom));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Constant.AdsLoadingDialog(LuckySpinActivity.this);

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Constant.ad_load_dialoog.dismiss();
                        mInterstitialAd = null;
                        Constant.CalulateImpression(Constant.ParentChildName,Constant.AdmobImpression);
                        dialogex.dismiss();
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError i) {
                        Constant.CalulateImpression(Constant.ParentChildName,Constant.AdmobAdsFailed);
                        Constant.ad_load_dialoog.dismiss();
                        dialogex.dismiss();
                        finish();
                    }

                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                            mInterstitialAd.show();
                            Constant.ad_load_dialoog.dismiss();
                        } else {
                            Constant.CalulateImpression(Constant.ParentChildName,Constant.AdmobAdsFailed);
                            Constant.ad_load_dialoog.dismiss();
                            dialogex.dismiss();
                            finish();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        Constant.CalulateImpression( Constant.ParentChildName,Constant.AdmobAdsClick);
                    }
                });
            }else {
                dialogex.dismiss();
                finish();
            }

        } else {
            dialogex.dismiss();
            finish();
        }
    }

    /**
     * Each call builds a new timer dialog and points the dialog, txt_timer and exit fields at it,
     * so callers must attach the exit listener after calling. The native ad is loaded with the
     * fixed id string written here, not the FB_NATIVE_ADS value read from preferences.
     */
    public void dialogshow(){
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.timer_dialog);
        dialog.setCancelable(true);
        // updateCountDownText writes to this view, so the countdown appears in the dialog built
        // most recently.
        txt_timer = dialog.findViewById(R.id.txt_timer);
        exit = dialog.findViewById(R.id.Timerexitbtn);
        NativeAdLayout NativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);
        FacebookAdsHelper.loadNativeAd(LuckySpinActivity.this,NativeAdLayout,"FB_NATIVE_PLACEMENT_ID");
    }

}
