/*
 * Runs a spin wheel that grants coins with a limited number of spins per cooldown. While spins
 * remain, each tap on the spin button uses one stored spin and turns the wheel image through a
 * random angle over fifteen seconds. The resting angle is mapped to one of nineteen sector labels,
 * and a collect dialog then writes that many coins to the Database, after an interstitial ad where
 * one is configured. Spin count, ad settings and a UtilsNI flag live in shared preferences. When
 * spins run out, the flag is set and a six-hour CountDownTimer starts; its state is saved in
 * onStop, rebuilt in onStart, and its end restores ten spins. Offline, only a retry dialog is
 * offered, and it restarts the activity once a connection exists.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class SpinActivity extends AppCompatActivity {


    //Make spin wheel

    private final static float HALF_SECTOR = 9.473684F;
    /**
     * Nineteen labels, one per wheel sector of 360/19 ≈ 18.947 degrees, so HALF_SECTOR is half a
     * sector. The matched label is parsed as the coin amount, so "00" pays 0 coins.
     */
    private static final String[] sectors = new String[]{"08", "10", "38", "26", "50", "12", "23", "07", "21", "11", "05", "30", "13", "20", "09", "28", "16", "01", "00"};

    private final static Random RANDOM = new Random();
    /**
     * degree holds the absolute end angle of the last spin. degreeOld holds that angle modulo 360,
     * so the next animation starts where the wheel visibly rests.
     */
    private int degree = 0, degreeOld = 0;
    private Button SpinWheelbtn;
    private ImageView SpinWheel;
    /**
     * Loaded from preferences in onCreate. The collect and exit handlers call
     * Constant.CountAdsClick only while this is above zero and the ad type is not "0".
     */
    public static int AdsClickCount;
    final Database database = new Database(this);
    private String AdType;
    private TextView TotalCoin, SpinLeftTextView, txt_timer;
    /**
     * Spins remaining, mirrored in the "left" preference. It is set to 10 on first run and again
     * whenever the cooldown ends in Updatetimer.
     */
    private int left;
    private NativeAdLayout NativeBannerAdLayout;
    private String FB_NATIVE_BANNER_ADS, FB_VIDEO_ADS, FB_BANNER_ADS, FB_NATIVE_ADS, ADMOB_BANNER_ADS, ADMOB_NATIVE_ADS, ADMOB_VIDEO_ADS;
    private PrefData prefData;
    //timer
    private CountDownTimer mCountDownTimer;
    /**
     * Timer state shared by startTimer, Updatetimer, onStop and onStart. mEndTime is a wall-clock
     * end time, so time that passes while the activity is stopped still counts.
     */
    public boolean mTimerRunning;
    public long mTimeLeftInMillis;
    public long mEndTime;
    private Dialog dialog;

    /**
     * 21,600,000 ms is 6 hours: the cooldown length. Updatetimer treats any smaller remaining time
     * as a finished or partly run countdown.
     */
    private static final long START_TIME_IN_MILLIS = 21600000;
    private Button retrye;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private String format = "a";
    private int DelayDayCount;
    private InterstitialAd interstitialAd;
    final int Fbmin = 0;//Here min is 0
    /**
     * Each index is drawn once per instance, in the range 0 to size−1, so every interstitial from
     * this screen uses the same ID. With a list of size 3 it is nextInt(3), giving 0 to 2. An
     * empty list makes nextInt(0) throw while the activity is being constructed.
     */
    final int Fbmax = SplashActivity.FBInstIDList.size() - 1;
    final int FBrandom = new Random().nextInt((Fbmax - Fbmin) + 1) + Fbmin;
    final int Admobmin = 0;//Here min is 0
    final int Admobmax = SplashActivity.AdmobInstIDList.size() - 1;
    final int Admobrandom = new Random().nextInt((Admobmax - Admobmin) + 1) + Admobmin;
    private Button exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        prefData = new PrefData(this);
        // PrefData.pref and PrefData.editor are static and are assigned here before any read.
        // SpinButtonClick and Updatetimer write the spin count through this same editor.
        PrefData.pref = getSharedPreferences(Constant.Simple_Spin, PrefData.PRIVATE_MODE);
        PrefData.editor = PrefData.pref.edit();
        // Offline, only the spin count and the timer dialog that onStart updates are set up, and the
        // retry dialog is shown.
        if (Constant.isNetworkConnected(this)) {
            // These ad settings are read only in the online branch, so they stay null when
            // offline.
            AdType = PrefData.pref.getString("AdsType", "1");
            DelayDayCount = PrefData.pref.getInt("DELAYDAY", 1);
            AdsClickCount = PrefData.pref.getInt("AdsClickCount", 1);
            FB_BANNER_ADS = PrefData.pref.getString("FbBannerAds", "YOUR_FB_BANNER_PLACEMENT_ID");
            FB_NATIVE_BANNER_ADS = PrefData.pref.getString("FbNativeBannerSpinAds", "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
            FB_NATIVE_ADS = PrefData.pref.getString("FbNativeSpinAds", "YOUR_FB_NATIVE_PLACEMENT_ID");
            FB_VIDEO_ADS = PrefData.pref.getString("FbVideoAds", "YOUR_PLACEMENT_ID");
            ADMOB_BANNER_ADS = PrefData.pref.getString("AdmobSpinBannerAds", getString(R.string.mainbanner));
            ADMOB_NATIVE_ADS = PrefData.pref.getString(PrefData.AdmobSpinNativeAds, "YOUR_ADMOB_NATIVE_ID");

            NativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);

            // AdTypeSplash "1" selects Facebook and "2" selects AdMob. Any other value loads no
            // banner, and a network's banner loads only when its status string is "0".
            if (SplashActivity.AdTypeSplash.matches("1")) {

                if (SplashActivity.FBAdsNativeBannerStatus.matches("0")) {
                    FacebookAdsHelper.LoadNativeBannerAd(this, NativeBannerAdLayout, FB_NATIVE_BANNER_ADS);
                }

            } else if (SplashActivity.AdTypeSplash.matches("2")) {
                if (SplashActivity.AdmobAdsBannerStatus.matches("0")) {
                    LinearLayout adContainer = findViewById(R.id.bannerId);
                    // The AdMob banner view is built in code and attached to the container before
                    // loadBanner requests an ad for it.
                    AdView adView = new AdView(this);
                    adView.setAdUnitId(ADMOB_BANNER_ADS);
                    adContainer.addView(adView);
                    AdmobAdsHelper.loadBanner(this, adView);
                }
            }


            TotalCoin = findViewById(R.id.TotalCoin);
            SpinLeftTextView = findViewById(R.id.SpinLeftTextView);
            SpinWheelbtn = findViewById(R.id.SpinWheelbtn);
            SpinWheel = findViewById(R.id.SpinWheel);
            SpinWheelbtn.setVisibility(View.VISIBLE);
            Constant.setTotalCoins(database, TotalCoin);


            //timer
            dialogshow();

            // When a cooldown was already active, a fresh timer dialog is built and shown unless
            // its text reads all zeros. Because it is not cancelable, its exit button, which leads
            // to TimerDialogExitClick, is the way out.
            if (UtilsNI.getPref(getApplicationContext(), UtilsNI.simple_spin, false)) {
                dialogshow();
                if (!txt_timer.getText().equals("00:00:00")) {
                    dialog.show();
                }
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TimerDialogExitClick(dialog);
                    }
                });
            }

            // The formatted date is stored, but this class only tests whether a "date" key exists.
            // Its first absence is what grants the initial ten spins.
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            Date date = new Date();
            String appopendate = df.format(date);

            // getString hands back the default when the key is missing, which selects the
            // first-run branch. After that the stored spin count is simply read back.
            if (PrefData.pref.getString("date", "Aa") == "Aa") {
                PrefData.editor.putString("date", appopendate);
                PrefData.editor.putInt("left", 10);
                PrefData.editor.commit();
                left = PrefData.pref.getInt("left", 0);
                SpinLeftTextView.setText(left + "");
                SpinWheelbtn.setVisibility(View.VISIBLE);
            } else {
                left = PrefData.pref.getInt("left", 0);
                SpinLeftTextView.setText(left + "");

            }

            SpinWheelbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SpinButtonClick();
                }
            });


        } else {
            SpinLeftTextView = findViewById(R.id.SpinLeftTextView);
            dialogshow();
            // This no-internet dialog is a local that hides the dialog field. Retry restarts
            // SpinActivity and finishes this one, so onCreate repeats its network check.
            View NoInternet = getLayoutInflater().inflate(R.layout.dialog_no_internet, null, false);
            final Dialog dialog = new Dialog(SpinActivity.this);
            dialog.setContentView(NoInternet);
            dialog.setCancelable(true);
            retrye = NoInternet.findViewById(R.id.retrye);
            retrye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.isNetworkConnected(SpinActivity.this)) {
                        dialog.dismiss();
                        startActivity(new Intent(SpinActivity.this, SpinActivity.class));
                        finish();
                    } else {
                        Snackbar snackbar = Snackbar.make(v, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                        View sbview = snackbar.getView();
                        sbview.setBackgroundResource(R.color.red);
                        TextView textView = sbview.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }
                }
            });

            dialog.show();
        }


    }

    /**
     * Handles a spin request. With spins left and no cooldown flag, it decrements and persists the
     * count, then animates the wheel; the animation end picks the prize. With the flag set, it
     * only shows the timer dialog.
     */
    public void SpinButtonClick() {

        // Running out of spins starts the cooldown and sets the flag first, so the flag check
        // below shows the timer dialog instead of spinning.
        if (left == 0) {
            startTimer();
            UtilsNI.setPref(getApplicationContext(), UtilsNI.simple_spin, true);
        }
        SpinWheelbtn.setVisibility(View.VISIBLE);
        degreeOld = degree % 360;
        // The end angle falls between 15000 and 15359 degrees, about 41 to 42 turns over 15 s with
        // deceleration. For example, 15100 ends with the wheel turned 340 degrees.
        degree = RANDOM.nextInt(360) + 15000;
        RotateAnimation rotate = new RotateAnimation(degreeOld, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotate.setDuration(15000);
        // fillAfter keeps the wheel at its final angle, which is why degreeOld = degree % 360
        // starts the next spin without a visible jump.
        rotate.setFillAfter(true);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The button stays disabled for the whole animation, so a second spin cannot start
                // mid-turn.
                SpinWheelbtn.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // Trace: degree 15100 gives 15100 % 360 = 340, and 360 − 340 = 20. That falls
                    // in sector 0, [9.47, 28.42), so "08" pays 8 coins. Remainders 351 to 359 give
                    // angles below 9.47, getSector returns null, parseInt throws, and the catch
                    // pays 0.
                    int value = Integer.parseInt(getSector(360 - (degree % 360)));
                    CollectDailog(value);

                } catch (Exception e) {
                    CollectDailog(0);
                }
                SpinWheelbtn.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        if (UtilsNI.getPref(getApplicationContext(), UtilsNI.simple_spin, false)) {
            dialogshow();
            dialog.show();
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimerDialogExitClick(dialog);
                }
            });
        } else {

            // The count is decremented and committed before the animation starts. The display then
            // reads the persisted value back through a local that hides the field.
            if (left != 0) {
                left = left - 1;
                PrefData.editor.putInt("left", left);
                PrefData.editor.commit();
                int  left = PrefData.pref.getInt("left",-1);
                SpinLeftTextView.setText(left + "");
                SpinWheel.startAnimation(rotate);
            } else {
                startTimer();
                UtilsNI.setPref(getApplicationContext(), UtilsNI.simple_spin, true);
            }

        }

    }

    /**
     * Kept as a field so CollectCoin can dismiss the dialog from inside the ad callbacks.
     */
    private Dialog collectDailog;

    /**
     * Shows a non-cancelable dialog with a native ad from the configured network and a ten-second
     * countdown. The collect button is made visible only when the countdown finishes. Every ad
     * outcome on that button, whether shown, failed or not loaded, ends in CollectCoin with the
     * same point value.
     */
    public void CollectDailog(final int point) {
        collectDailog = new Dialog(this);
        collectDailog.setContentView(R.layout.collect_coin_dialog);
        collectDailog.setCancelable(false);
        final Button collectButton = collectDailog.findViewById(R.id.collectPointButton);
        final TextView pointTextview = collectDailog.findViewById(R.id.pointTextview);
        final TextView msg = collectDailog.findViewById(R.id.msg);

        NativeAdLayout NativeAdLayout = collectDailog.findViewById(R.id.NativeAdLayout);
        final FrameLayout NativeAdsFramelayout = collectDailog.findViewById(R.id.NativeAdsFramelayout);

        if (SplashActivity.AdTypeSplash.matches("1")) {

            if (SplashActivity.FBAdsNativeStatus.matches("0")) {
                FacebookAdsHelper.loadNativeAd(this, NativeAdLayout, FB_NATIVE_ADS);
            }
        } else if (SplashActivity.AdTypeSplash.matches("2")) {
            if (SplashActivity.AdmobAdsNativeStatus.matches("0")) {
                AdmobAdsHelper.LoadAdmobNativeAds(this, ADMOB_NATIVE_ADS, NativeAdsFramelayout);
            }
        }
        collectDailog.show();
        // Ticks once per second for 10 s and shows the whole seconds left after "00:0"; 7400 ms
        // left shows "00:07". onFinish replaces this with the prize text.
        new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                pointTextview.setText("00:0" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                msg.setText("Congrats!!");
                pointTextview.setText("Collected " + point + " Coin");
                collectButton.setVisibility(View.VISIBLE);
            }
        }.start();


        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AdsClickCount > 0) {
                    if (!SplashActivity.AdTypeSplash.matches("0")) {
                        Constant.CountAdsClick(SpinActivity.this);
                    }
                }


                if (SplashActivity.AdTypeSplash.matches("1")) {
                    if (SplashActivity.FBAdsStatus.matches("0")) {
                        // Loads an interstitial and shows a loading dialog. The coins are credited
                        // only after the ad is dismissed, or immediately if it errors or reports
                        // loaded without being ready.
                        interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(SpinActivity.this, SplashActivity.FBInstIDList.get(FBrandom));
                        interstitialAd.loadAd();
                        Constant.AdsLoadingDialog(SpinActivity.this);

                        FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {

                                // The ad is released and the shared field cleared before
                                // crediting, since TimerDialogExitClick reassigns the same field.
                                interstitialAd.destroy();
                                interstitialAd = null;
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                                CollectCoin(point);

                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                                // Guarded because the field may already have been cleared or
                                // replaced by the time this error arrives.
                                if (interstitialAd != null) {
                                    interstitialAd.destroy();
                                    interstitialAd = null;

                                }
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                                Constant.ad_load_dialoog.dismiss();
                                CollectCoin(point);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // A load callback whose ad is not actually ready is counted as a
                                // failure and pays out at once.
                                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                                    Constant.ad_load_dialoog.dismiss();
                                    CollectCoin(point);
                                } else {
                                    interstitialAd.show();
                                    Constant.ad_load_dialoog.dismiss();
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
                        CollectCoin(point);
                    }
                } else if (SplashActivity.AdTypeSplash.matches("2")) {

                    if (SplashActivity.AdmobAdsStatus.matches("0")) {
                        // AdMob path mirroring the Facebook one. Here onAdClosed also dismisses
                        // the loading dialog before crediting.
                        mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(SpinActivity.this, SplashActivity.AdmobInstIDList.get(Admobrandom));
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        Constant.AdsLoadingDialog(SpinActivity.this);

                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Constant.ad_load_dialoog.dismiss();
                                mInterstitialAd = null;

                                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                                CollectCoin(point);
                            }

                            @Override
                            public void onAdLoaded() {
                                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                                    mInterstitialAd.show();
                                    Constant.ad_load_dialoog.dismiss();

                                } else {
                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                                    Constant.ad_load_dialoog.dismiss();
                                    CollectCoin(point);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                                Constant.ad_load_dialoog.dismiss();
                                CollectCoin(point);
                            }

                            @Override
                            public void onAdClicked() {
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsClick);
                            }
                        });

                    } else {
                        CollectCoin(point);
                    }


                } else {
                    CollectCoin(point);
                }

            }
        });
    }

    /**
     * Records a "Spin" transaction for i coins, including 0, then closes the collect dialog if it
     * is still open and refreshes the coin total from the database.
     */
    public void CollectCoin(int i) {
        database.insert_trns("Spin", i);
        if (collectDailog.isShowing()) {
            collectDailog.dismiss();
        }

        Constant.setTotalCoins(database, TotalCoin);
    }

    // Maps a wheel angle to the label of the sector it falls in, or null if none matches
    private String getSector(int degrees) {
        int i = 0;
        String text = null;
        do {
            // start and end are both 2i+1, so sector i covers [(2i+1)·H, (2i+3)·H). Sector 0 is
            // [9.47, 28.42) and sector 18 is [350.53, 369.47), so 360 maps to "00", while angles
            // below 9.47 match nothing. The loop stops at the first match.
            int start = 2 * i + 1;
            int end = 2 * (i + 1) - 1;
            if (degrees >= (start * HALF_SECTOR) && degrees < ((end + 2) * HALF_SECTOR)) {
                text = sectors[i];
            }
            i++;
        } while (text == null && i < sectors.length);
        return text;
    }

    //Timer
    private void startTimer() {
        // Wall-clock end time derived from the current remaining time. onStart uses it to work out
        // how much cooldown is left after the activity was stopped.
        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis;

        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // Reaching the end leaves mTimeLeftInMillis at the last tick's small value, below
                // the 6-hour constant, so Updatetimer takes its reset branch.
                mTimerRunning = false;
                Updatetimer();
            }
        }.start();

        // Set after start so this Updatetimer call only refreshes the text and does not reset.
        mTimerRunning = true;
        Updatetimer();
    }

    //Timer
    private void Updatetimer() {
        // A running timer only updates its text. A stopped timer with less than the full time
        // means the cooldown ended, so the flag is cleared and ten spins and the full time are
        // restored. A stopped timer still at the full 6 hours does nothing.
        if (mTimerRunning) {
            System.out.print("hsduh");
            updateCountDownText();
        } else if (mTimeLeftInMillis < START_TIME_IN_MILLIS) {
            // The flag is cleared before updateCountDownText, so that call leaves the dialog text
            // as it was.
            UtilsNI.setPref(getApplicationContext(), UtilsNI.simple_spin, false);
            mTimeLeftInMillis = START_TIME_IN_MILLIS;
            PrefData.editor.putInt("left", 10);
            PrefData.editor.commit();
            int left = PrefData.pref.getInt("left", -1);
            SpinLeftTextView.setText(left + "");
            this.left = left;
            updateCountDownText();
        }

    }

    //Timer
    private void updateCountDownText() {
        // Trace: 3,725,000 ms is 3725 s, giving hours 1 − 0 = 1, minutes 62 − 60 = 2 and seconds
        // 3725 − 3720 = 5, so the text is "01:02:05". Hours are taken modulo 24 and minutes fall
        // between 0 and 59.
        int hours = (int) ((mTimeLeftInMillis / 1000) / 3600 - ((mTimeLeftInMillis / 1000) / (3600 * 24) * 24));
        int minutes = (int) (((mTimeLeftInMillis / 1000) / 60) - (mTimeLeftInMillis / 1000) / 3600 * 60);

        int second = (int) ((mTimeLeftInMillis / 1000) - (((mTimeLeftInMillis / 1000) / 60) * 60));
        format = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, second);

        // format is always rebuilt, but the dialog text changes only while the cooldown flag is
        // set.
        if (UtilsNI.getPref(getApplicationContext(), UtilsNI.simple_spin, false)) {
            txt_timer.setText(format);

        }
    }

    //Timer
    @Override
    public void onStop() {
        super.onStop();

        // Saves the remaining time, running state and end time under keys that onStart reads back.
        // The timer is then cancelled so no ticks run while stopped.
        SharedPreferences preferences = getSharedPreferences("simplespintimer", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putLong("millisLeft1", mTimeLeftInMillis);
        editor.putBoolean("timerRunning1", mTimerRunning);
        editor.putLong("endTime1", mEndTime);

        editor.apply();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    //Timer
    @Override
    public void onStart() {
        super.onStart();


        SharedPreferences preferences = getSharedPreferences("simplespintimer", MODE_PRIVATE);

        // Defaults are the full 6 hours and not running. Updatetimer runs on these stored values
        // first, so a saved stopped-but-partial timer resets the spins here.
        mTimeLeftInMillis = preferences.getLong("millisLeft1", START_TIME_IN_MILLIS);
        mTimerRunning = preferences.getBoolean("timerRunning1", false);

        updateCountDownText();
        Updatetimer();
        // A running timer is rebuilt from its saved end time. With the end 90 s away, 90,000 ms
        // remain and startTimer counts down from there.
        if (mTimerRunning) {
            mEndTime = preferences.getLong("endTime1", 0);
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis();

            // The end time passed while the activity was away, so the remaining time is clamped to
            // zero and Updatetimer restores the spins because 0 is below the full time.
            if (mTimeLeftInMillis < 0) {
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
     * Builds, but does not show, a new timer dialog each call, replacing the dialog, txt_timer and
     * exit fields. Callers show it and attach the exit listener afterwards.
     */
    public void dialogshow() {

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.timer_dialog);
        dialog.setCancelable(false);
        txt_timer = dialog.findViewById(R.id.txt_timer);
        exit = dialog.findViewById(R.id.Timerexitbtn);

        NativeAdLayout NativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        // Unlike the other ad slots, this native ad load does not check AdTypeSplash or any status
        // string.
        FacebookAdsHelper.loadNativeAd(this, NativeAdLayout, "YOUR_FB_NATIVE_PLACEMENT_ID");
    }

    /**
     * Runs the same interstitial sequence as the collect button, using the same ad fields. Every
     * outcome ends by dismissing the given timer dialog and finishing the activity instead of
     * crediting coins.
     */
    public void TimerDialogExitClick(Dialog dialog) {

        if (AdsClickCount > 0) {
            if (!SplashActivity.AdTypeSplash.matches("0")) {
                Constant.CountAdsClick(SpinActivity.this);
            }
        }


        if (SplashActivity.AdTypeSplash.matches("1")) {
            if (SplashActivity.FBAdsStatus.matches("0")) {
                interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(SpinActivity.this, SplashActivity.FBInstIDList.get(FBrandom));
                interstitialAd.loadAd();
                Constant.AdsLoadingDialog(SpinActivity.this);

                FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // The ad is released before the timer dialog is closed and the activity
                        // ends.
                        interstitialAd.destroy();
                        interstitialAd = null;
                        Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                        dialog.dismiss();
                        finish();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                            interstitialAd = null;
                        }
                        Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                        Constant.ad_load_dialoog.dismiss();
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                            Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                            Constant.ad_load_dialoog.dismiss();
                            dialog.dismiss();
                            finish();
                        } else {
                            interstitialAd.show();
                            Constant.ad_load_dialoog.dismiss();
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
                dialog.dismiss();
                finish();
            }
        } else if (SplashActivity.AdTypeSplash.matches("2")) {

            if (SplashActivity.AdmobAdsStatus.matches("0")) {
                mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(SpinActivity.this, SplashActivity.AdmobInstIDList.get(Admobrandom));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Constant.AdsLoadingDialog(SpinActivity.this);

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Constant.ad_load_dialoog.dismiss();
                        mInterstitialAd = null;

                        Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onAdLoaded() {
                        // A load that is not ready counts as a failure and exits at once, without
                        // showing an ad.
                        if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                            mInterstitialAd.show();
                            Constant.ad_load_dialoog.dismiss();
                        } else {
                            Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                            Constant.ad_load_dialoog.dismiss();
                            dialog.dismiss();
                            finish();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                        Constant.ad_load_dialoog.dismiss();
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onAdClicked() {
                        Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsClick);
                    }
                });

            } else {
                dialog.dismiss();
                finish();
            }


        } else {
            dialog.dismiss();
            finish();
        }
    }
}
