/*
 * Runs a daily scratch-card game that pays coins into the local database. onCreate reads ad
 * settings and the remaining scratch count from the PrefData store, then puts a random value from
 * ScratchValue on the scratch view. Revealing the card lowers and saves the count and opens
 * CollectDailog; its button may show an interstitial ad before CollectCoin records the coins. Once
 * the count hits zero, a cooldown CountDownTimer starts. onStop saves its state to the
 * "scratchtimer" preferences, onStart restores it, and when it ends Updatetimer restores 10
 * scratches. Most finished actions start a fresh instance of this activity and finish the current
 * one, so the next card and all state are rebuilt from preferences.
 */
package com.altenia.allspn;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cooltechworks.views.ScratchTextView;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ScratchCardActivity extends AppCompatActivity {

    /**
     * Pool of reward values; a card shows one entry picked uniformly by index, so a value that
     * repeats more often comes up more often. On reveal the card's text goes through
     * Integer.parseInt, so every entry must be a plain integer string.
     */
    String[] ScratchValue = {"3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "12", "18", "3", "20", "24", "9", "7", "1", "15", "30"};
    private ScratchTextView ScratchCard;
    private LinearLayout ScratchRetry;
    /**
     * txt_timer is assigned only inside dialogshow and stays null until that method has run at
     * least once.
     */
    private TextView ScratchLeftTextView, TotalCoin, txt_timer;
    private PrefData prefData;
    /**
     * left mirrors the "left" count in the PrefData store and is rewritten whenever that count is
     * saved. ScratchFlage starts at 0 and is set to 1 the first time the timer dialog opens during
     * scratching, so that dialog opens at most once per instance from that path.
     */
    private int left, DelayDayCount, ScratchFlage;
    /**
     * dialog is replaced by a new timer dialog on every dialogshow call, so only the newest one is
     * reachable through this field.
     */
    private Dialog collectDailog, dialog;
    private Button ScratchRetrybtn, retrye, exit, exitdl;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * The Database is built with this activity as its context during field initialisation, before
     * onCreate runs.
     */
    final Database database = new Database(this);
    private String FB_BANNER_ADS, FB_NATIVE_BANNER_ADS, FB_NATIVE_ADS, FB_VIDEO_ADS, ADMOB_BANNER_ADS, ADMOB_NATIVE_ADS, ADMOB_VIDEO_ADS, AdType;
    private NativeAdLayout NativeBannerAdLayout;
    private CountDownTimer mCountDownTimer;
    /**
     * Holds the last HH:MM:SS string built by updateCountDownText.
     */
    private String format = "a";


    //Length of the cooldown timer once the daily scratches are used up (6 hours)
    private static final long START_TIME_IN_MILLIS = 21600000;
    /**
     * mTimerRunning is true from startTimer until the timer finishes or onStart finds it expired;
     * onStop saves it so a later instance can resume the cooldown.
     */
    public boolean mTimerRunning;
    /**
     * mTimeLeftInMillis is the remaining cooldown and mEndTime the wall-clock millisecond at which
     * it ends; onStart uses mEndTime to work out how much cooldown remains after the activity was
     * stopped.
     */
    public long mTimeLeftInMillis, mEndTime;
    /**
     * Static, so every instance of this activity shares it; onCreate reloads it from preferences
     * with a default of 1.
     */
    public static int AdsClickCount;
    final int Fbmin = 0;
    /**
     * These initialisers run when the activity object is built, before onCreate, so FBInstIDList
     * must already hold at least one ID then; an empty list gives nextInt(0), which throws
     * IllegalArgumentException.
     */
    final int Fbmax = SplashActivity.FBInstIDList.size() - 1;
    /**
     * Picks one index in [0, size-1] for the whole life of this instance; with three IDs,
     * nextInt(3) yields 0, 1 or 2, and every interstitial on this screen uses that same ID.
     */
    final int FBrandom = new Random().nextInt((Fbmax - Fbmin) + 1) + Fbmin;
    final int Admobmin = 0;
    final int Admobmax = SplashActivity.AdmobInstIDList.size() - 1;
    /**
     * The same one-time index pick for the AdMob ID list, with the same need for a non-empty list
     * before construction.
     */
    final int Admobrandom = new Random().nextInt((Admobmax - Admobmin) + 1) + Admobmin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefData = new PrefData(this);
        // PrefData.pref and PrefData.editor are static, so pointing them at the Scratch_Card file
        // here sends every later read and write through PrefData in this class, including those in
        // Updatetimer, to that file.
        PrefData.pref = getSharedPreferences(Constant.Scratch_Card, PrefData.PRIVATE_MODE);
        PrefData.editor = PrefData.pref.edit();

        if (Constant.isNetworkConnected(ScratchCardActivity.this)) {
            // Each setting falls back to a fixed default when the key has never been written;
            // DelayDayCount is read here but not used anywhere else in this class.
            AdType = PrefData.pref.getString("AdsType", "1");
            DelayDayCount = PrefData.pref.getInt("DELAYDAY", 1);
            AdsClickCount = PrefData.pref.getInt("AdsClickCount", 1);

            FB_BANNER_ADS = PrefData.pref.getString("FbBannerAds", "YOUR_FB_BANNER_PLACEMENT_ID");
            FB_NATIVE_BANNER_ADS = PrefData.pref.getString("FbNativeBannerScratchAds", "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
            FB_NATIVE_ADS = PrefData.pref.getString("FbNativeScratchAds", "YOUR_FB_NATIVE_PLACEMENT_ID");
            FB_VIDEO_ADS = PrefData.pref.getString("FbVideoAds", "YOUR_PLACEMENT_ID");
            ADMOB_BANNER_ADS = PrefData.pref.getString("AdmobSpinBannerAds", getString(R.string.mainbanner));
            ADMOB_NATIVE_ADS = PrefData.pref.getString(PrefData.AdmobScratchNativeAds, "YOUR_ADMOB_NATIVE_ID");

            ScratchRetry = findViewById(R.id.ScratchRetry);
            ScratchCard = findViewById(R.id.ScratchCard);
            ScratchLeftTextView = findViewById(R.id.ScratchLeftTextView);
            TotalCoin = findViewById(R.id.TotalCoin);
            ScratchRetrybtn = findViewById(R.id.ScratchRetrybtn);
            NativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);

            //LOAD BANNER ADS
            if (SplashActivity.AdTypeSplash.matches("1")) {
                if (SplashActivity.FBAdsNativeBannerStatus.matches("0")) {
                    FacebookAdsHelper.LoadNativeBannerAd(ScratchCardActivity.this, NativeBannerAdLayout, FB_NATIVE_BANNER_ADS);
                }
            } else if (SplashActivity.AdTypeSplash.matches("2")) {
                if (SplashActivity.AdmobAdsBannerStatus.matches("0")) {
                    LinearLayout adContainerView = findViewById(R.id.bannerId);
                    // The AdView is created in code and needs its unit ID before it is added to
                    // the container and loaded.
                    AdView adView = new AdView(this);
                    adView.setAdUnitId(ADMOB_BANNER_ADS);
                    adContainerView.addView(adView);
                    AdmobAdsHelper.loadBanner(ScratchCardActivity.this, adView);
                }
            }

            // Shows the coin total kept in the database; CollectCoin calls this again after a
            // transaction is inserted.
            Constant.setTotalCoins(database, TotalCoin);

            // Builds the timer dialog up front so txt_timer and exit exist before onStart, which
            // runs after onCreate and may write the countdown text.
            dialogshow();

            // The scratch_card flag stays true from the start of a cooldown until Updatetimer
            // clears it, so a new instance in cooldown rebuilds the timer dialog. It shows that
            // dialog unless its text reads 00:00:00.
            if (UtilsNI.getPref(getApplicationContext(), UtilsNI.scratch_card, false)) {
                dialogshow();
                if (!txt_timer.getText().equals("00:00:00")) {
                    dialog.show();
                }
                // The listener goes on the exit button of the dialog just built, because every
                // dialogshow call makes a new button.
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TimerDialogExitClick(dialog);
                    }
                });
            }

            // The formatted day is only stored below; no other code in this class compares it with
            // today.
            String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

            // The first branch stores today's date and a count of 10 before reading the count
            // back; the other branch just reads the stored count, which falls back to 0 if the key
            // is missing.
            if (PrefData.pref.getString("date", "Aa") == "Aa") {
                PrefData.editor.putString("date", date);
                PrefData.editor.putInt("left", 10);
                PrefData.editor.commit();

                // commit writes synchronously, so this read already sees the 10 just stored.
                left = PrefData.pref.getInt("left", 0);
                ScratchLeftTextView.setText("" + left);
            } else {
                left = PrefData.pref.getInt("left", 0);
                ScratchLeftTextView.setText("" + left);
            }

            final Random rand = new Random();
            // Gives an index over the whole of ScratchValue.
            final int x = rand.nextInt(ScratchValue.length);
            // The card's text doubles as the reward amount; onRevealed reads it back from the view
            // instead of keeping x.
            ScratchCard.setText(ScratchValue[x]);
            ScratchCard.getRootView();
            ScratchCard.setRevealListener(new ScratchTextView.IRevealListener() {
                @Override
                public void onRevealed(ScratchTextView tv) {
                    // With no scratches left, the reveal pays nothing and shows an alert that
                    // cannot be cancelled; its only button finishes the activity.
                    if (left == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ScratchCardActivity.this);
                        builder.setTitle("Alert");
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                        builder.setMessage("Today Your Scratch Limit Is Over , Better Luck Tomorrow.");
                        builder.show();
                    } else {
                        // The new count is saved with commit and then read back, so the label
                        // shows what is stored; the -1 default would appear only if the key were
                        // missing.
                        left = left - 1;

                        PrefData.editor.putInt("left", left);
                        PrefData.editor.commit();

                        int left1 = PrefData.pref.getInt("left", -1);

                        ScratchLeftTextView.setText("" + left1);
                        // The retry row appears only after a reveal that used up a scratch,
                        // letting the user move on to a new card.
                        ScratchRetry.setVisibility(View.VISIBLE);

                        // The revealed text comes from ScratchValue, so it parses to one of its
                        // integers and becomes the coin amount passed to CollectDailog.
                        int point = Integer.parseInt(tv.getText().toString());
                        CollectDailog(point);
                    }
                }

                @Override
                public void onRevealPercentChangedListener(ScratchTextView stv, float percent) {
                    ScratchRetry.setVisibility(View.INVISIBLE);

                    if (UtilsNI.getPref(getApplicationContext(), UtilsNI.scratch_card, false)) {
                        // Shows the timer dialog once per instance while a cooldown flag is set,
                        // even if the user keeps scratching; ScratchFlage blocks repeats.
                        if (ScratchFlage == 0) {
                            dialogshow();
                            dialog.show();
                            exit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TimerDialogExitClick(dialog);
                                }
                            });
                            ScratchFlage = 1;
                        }
                    }
                    // With no scratches left, this starts the cooldown, unless it already runs, and
                    // sets the flag that later shows the timer dialog.
                    if (left == 0 && !mTimerRunning) {
                        startTimer();
                        UtilsNI.setPref(getApplicationContext(), UtilsNI.scratch_card, true);
                    }

                }
            });


            // Three cases: with no scratches left it starts the cooldown and shows the timer
            // dialog; online, it shows an interstitial and then loads a new card; offline, it
            // offers a retry dialog.
            ScratchRetrybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (left == 0) {
                        // Starting the timer before setting the flag and building the dialog means
                        // its first Updatetimer call skips writing text; the text appears once the
                        // flag is set, on the next tick.
                        startTimer();
                        UtilsNI.setPref(getApplicationContext(), UtilsNI.scratch_card, true);
                        dialogshow();
                        dialog.show();
                        exit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TimerDialogExitClick(dialog);
                            }
                        });
                    } else if (Constant.isNetworkConnected(ScratchCardActivity.this)) {
                        // The click counter advances only when AdsClickCount is positive and ads
                        // are not switched off with type "0".
                        if (AdsClickCount > 0 && !SplashActivity.AdTypeSplash.matches("0")) {
                            Constant.CountAdsClick(ScratchCardActivity.this);
                        }
                        if (SplashActivity.AdTypeSplash.matches("1")) {
                            if (SplashActivity.FBAdsStatus.matches("0")) {
                                // Uses the instance's fixed random ID; the load is started first,
                                // and the listener is attached right after it.
                                interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(ScratchCardActivity.this, SplashActivity.FBInstIDList.get(FBrandom));
                                interstitialAd.loadAd();
                                // The loading dialog stays up until a callback dismisses
                                // Constant.ad_load_dialoog; every callback that ends the flow
                                // relaunches this activity for a new card.
                                Constant.AdsLoadingDialog(ScratchCardActivity.this);
                                FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // The ad is destroyed and the field cleared once it is
                                        // closed, because the relaunch below replaces this
                                        // instance.
                                        interstitialAd.destroy();
                                        interstitialAd = null;
                                        Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                                        startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // onError can fire before or after the field is cleared,
                                        // so the null check keeps destroy from running on a
                                        // cleared reference.
                                        if (interstitialAd != null) {
                                            interstitialAd.destroy();
                                            interstitialAd = null;
                                        }
                                        Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                                        Constant.ad_load_dialoog.dismiss();
                                        startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        // The ad is shown only when this instance still holds it
                                        // and the SDK reports it loaded; otherwise the load counts
                                        // as a failure and the card is relaunched at once.
                                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                            interstitialAd.show();
                                            Constant.ad_load_dialoog.dismiss();
                                        } else {
                                            Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                                            Constant.ad_load_dialoog.dismiss();
                                            startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
                                            finish();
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
                                // With Facebook interstitials switched off, the new card opens
                                // without an ad.
                                startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
                                finish();
                            }
                        } else if (SplashActivity.AdTypeSplash.matches("2")) {
                            if (SplashActivity.AdmobAdsStatus.matches("0")) {
                                // The AdMob path follows the same steps: load with a plain
                                // AdRequest, show the loading dialog, then let the listener decide
                                // between showing the ad and relaunching.
                                mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(ScratchCardActivity.this, SplashActivity.AdmobInstIDList.get(Admobrandom));
                                AdRequest adRequest = new AdRequest.Builder().build();
                                mInterstitialAd.loadAd(adRequest);
                                Constant.AdsLoadingDialog(ScratchCardActivity.this);
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                                            mInterstitialAd.show();
                                            Constant.ad_load_dialoog.dismiss();
                                        } else {
                                            Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                                            Constant.ad_load_dialoog.dismiss();
                                            startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                                        Constant.ad_load_dialoog.dismiss();
                                        startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsClick);
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        // Closing the ad counts an impression and relaunches the
                                        // activity, the same end point as the failure callbacks.
                                        Constant.ad_load_dialoog.dismiss();
                                        mInterstitialAd = null;
                                        Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                                        startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
                                        finish();
                                    }
                                });
                            } else {
                                startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
                                finish();
                            }
                        } else {
                            startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
                            finish();
                        }
                    } else {
                        // No connection when the button is pressed: a cancellable dialog offers a
                        // retry that relaunches only once a connection is found.
                        View view1 = getLayoutInflater().inflate(R.layout.dialog_no_internet, null, false);
                        Dialog dialog = new Dialog(ScratchCardActivity.this);
                        dialog.setContentView(view1);
                        dialog.setCancelable(true);
                        retrye = view1.findViewById(R.id.retrye);
                        retrye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Constant.isNetworkConnected(ScratchCardActivity.this)) {
                                    dialog.dismiss();
                                    startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
                                    finish();
                                } else {
                                    // If still offline, a red snackbar with white text asks the
                                    // user to check the connection and the dialog stays open.
                                    Snackbar snackbar = Snackbar.make(view, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                                    View sn = snackbar.getView();
                                    sn.setBackgroundResource(R.color.red);
                                    TextView sno = sn.findViewById(R.id.snackbar_text);
                                    sno.setTextColor(getResources().getColor(R.color.white));
                                    snackbar.show();
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        } else {
            // Only the count and the timer dialog that onStart updates are bound offline.
            ScratchLeftTextView = findViewById(R.id.ScratchLeftTextView);
            // Builds the timer dialog so onStart can update txt_timer even though the rest of the
            // screen is left unbound in this mode.
            dialogshow();
            View view = getLayoutInflater().inflate(R.layout.dialog_no_internet, null, false);
            Dialog dialog = new Dialog(this);
            dialog.setContentView(view);
            // This dialog cannot be cancelled. With no connection at start the card and its
            // buttons were never bound, so the only way forward is a retry that relaunches the
            // activity.
            dialog.setCancelable(false);
            retrye = view.findViewById(R.id.retrye);
            retrye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constant.isNetworkConnected(ScratchCardActivity.this)) {
                        dialog.dismiss();
                        startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
                        finish();
                    } else {
                        Snackbar snackbar = Snackbar.make(view, "Check Your Internet Connection", Snackbar.LENGTH_SHORT);
                        View sn = snackbar.getView();
                        sn.setBackgroundResource(R.color.red);
                        TextView sno = sn.findViewById(R.id.snackbar_text);
                        sno.setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }
                }
            });
            dialog.show();
        }

    }

    /**
     * Leaves the timer dialog: it shows an interstitial when ads are on, and every outcome
     * dismisses the passed dialog and finishes the activity without relaunching it. The ad-type
     * and status checks match the retry button's.
     */
    public void TimerDialogExitClick(Dialog dialog) {
        if (AdsClickCount > 0 && !SplashActivity.AdTypeSplash.matches("0")) {
            Constant.CountAdsClick(ScratchCardActivity.this);
        }
        if (SplashActivity.AdTypeSplash.matches("1")) {
            if (SplashActivity.FBAdsStatus.matches("0")) {
                interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(ScratchCardActivity.this, SplashActivity.FBInstIDList.get(FBrandom));
                interstitialAd.loadAd();
                Constant.AdsLoadingDialog(ScratchCardActivity.this);
                FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                        Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                        // After the ad closes, the dialog is dismissed before finish so it is not
                        // left attached to a finishing activity.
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
                        // A failed load also clears the loading dialog before leaving, so no
                        // spinner is left behind.
                        Constant.ad_load_dialoog.dismiss();
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            Constant.ad_load_dialoog.dismiss();
                        } else {
                            Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                            Constant.ad_load_dialoog.dismiss();
                            dialog.dismiss();
                            finish();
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
                // With interstitials switched off for the chosen network, the exit is immediate.
                dialog.dismiss();
                finish();
            }
        } else if (SplashActivity.AdTypeSplash.matches("2")) {
            if (SplashActivity.AdmobAdsStatus.matches("0")) {
                mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(ScratchCardActivity.this, SplashActivity.AdmobInstIDList.get(Admobrandom));
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                Constant.AdsLoadingDialog(ScratchCardActivity.this);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // A loaded AdMob ad is shown; the exit happens in onAdClosed once the user
                        // closes it.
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

                    @Override
                    public void onAdClosed() {
                        Constant.ad_load_dialoog.dismiss();
                        mInterstitialAd = null;
                        Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                        dialog.dismiss();
                        finish();
                    }
                });
            } else {
                // Same immediate exit when AdMob interstitials are switched off.
                dialog.dismiss();
                finish();
            }
        } else {
            dialog.dismiss();
            finish();
        }
    }

    /**
     * Shows the reward dialog for a revealed card: it loads a native ad, counts down 10 seconds,
     * then shows the collect button, whose click leads to CollectCoin by every path.
     */
    public void CollectDailog(final int point) {
        // Kept in a field so CollectCoin can dismiss it after crediting the coins; the dialog
        // cannot be cancelled, so collecting is the way out.
        collectDailog = new Dialog(this);
        collectDailog.setContentView(R.layout.collect_coin_dialog);
        collectDailog.setCancelable(false);

        final Button collectButton = collectDailog.findViewById(R.id.collectPointButton);
        final TextView pointTextview = collectDailog.findViewById(R.id.pointTextview);
        final TextView msg = collectDailog.findViewById(R.id.msg);
        final NativeAdLayout NativeAdLayout = collectDailog.findViewById(R.id.NativeAdLayout);
        final FrameLayout NativeAdsFramelayout = collectDailog.findViewById(R.id.NativeAdsFramelayout);

        // The native ad goes into a view that matches the network: NativeAdLayout for type "1", or
        // the FrameLayout for type "2".
        if (SplashActivity.AdTypeSplash.matches("1")) {
            if (SplashActivity.FBAdsNativeStatus.matches("0")) {
                FacebookAdsHelper.loadNativeAd(ScratchCardActivity.this, NativeAdLayout, FB_NATIVE_ADS);
            }
        } else if (SplashActivity.AdTypeSplash.matches("2")) {
            if (SplashActivity.AdmobAdsNativeStatus.matches("0")) {
                AdmobAdsHelper.LoadAdmobNativeAds(ScratchCardActivity.this, ADMOB_NATIVE_ADS, NativeAdsFramelayout);
            }
        }

        collectDailog.show();

        // Ten seconds with a tick each second; integer division drops the fraction, so 7400 ms
        // left shows as "00:07".
        new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                pointTextview.setText("00:0" + millisUntilFinished / 1000);
            }

            // When the countdown ends, the text switches to the reward amount and the collect
            // button is made visible here.
            public void onFinish() {
                msg.setText("Congrats!!");
                pointTextview.setText("Collected " + point + " Coin");
                collectButton.setVisibility(View.VISIBLE);
            }

        }.start();

        // The coins are credited only after the ad flow ends: after the ad is dismissed or closed,
        // after any load failure, or at once when ads are off. Each path reaches CollectCoin with
        // the same point value.
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdsClickCount > 0 && !SplashActivity.AdTypeSplash.matches("0")) {
                    Constant.CountAdsClick(ScratchCardActivity.this);
                }
                if (SplashActivity.AdTypeSplash.matches("1")) {
                    if (SplashActivity.FBAdsStatus.matches("0")) {
                        interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(ScratchCardActivity.this, SplashActivity.FBInstIDList.get(FBrandom));
                        interstitialAd.loadAd();
                        Constant.AdsLoadingDialog(ScratchCardActivity.this);
                        FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                interstitialAd.destroy();
                                interstitialAd = null;
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                                // Crediting waits until the interstitial is dismissed, so the
                                // relaunch in CollectCoin does not replace the screen while the ad
                                // is showing.
                                CollectCoin(point);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                if (interstitialAd != null) {
                                    interstitialAd.destroy();
                                    interstitialAd = null;
                                }
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                                Constant.ad_load_dialoog.dismiss();
                                // A load error still pays the reward, so ads never block
                                // collecting.
                                CollectCoin(point);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                    Constant.ad_load_dialoog.dismiss();
                                } else {
                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);
                                    Constant.ad_load_dialoog.dismiss();
                                    CollectCoin(point);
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
                        mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(ScratchCardActivity.this, SplashActivity.AdmobInstIDList.get(Admobrandom));
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                        Constant.AdsLoadingDialog(ScratchCardActivity.this);
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                                    mInterstitialAd.show();
                                    Constant.ad_load_dialoog.dismiss();
                                } else {
                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);
                                    Constant.ad_load_dialoog.dismiss();
                                    // An ad that loads but cannot be shown is treated as a failure
                                    // and the coins are credited at once.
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

                            @Override
                            public void onAdClosed() {
                                Constant.ad_load_dialoog.dismiss();
                                mInterstitialAd = null;
                                Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                                // After the AdMob ad closes, the impression is counted and the
                                // coins are credited.
                                CollectCoin(point);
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
     * Records a "Scratch Card" transaction for the given amount, refreshes the coin total, and
     * starts a fresh instance so the next card gets a new random value.
     */
    public void CollectCoin(int coins) {
        database.insert_trns("Scratch Card", coins);
        // The isShowing check keeps dismiss from running on a dialog that is already closed.
        if (collectDailog.isShowing()) {
            collectDailog.dismiss();
        }
        Constant.setTotalCoins(database, TotalCoin);
        startActivity(new Intent(ScratchCardActivity.this, ScratchCardActivity.class));
        finish();
    }


    /**
     * Builds a new timer dialog each time and rebinds txt_timer and exit to its views. Callers
     * must attach the exit listener after each call, because earlier listeners stay on the old
     * button. The dialog cannot be cancelled, so the exit button is its only way out.
     */
    public void dialogshow() {

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.timer_dialog);
        dialog.setCancelable(false);
        txt_timer = dialog.findViewById(R.id.txt_timer);
        exit = dialog.findViewById(R.id.Timerexitbtn);
        NativeAdLayout NativeAdLayout = dialog.findViewById(R.id.NativeAdLayout);

        // The native ad here uses a literal placement string, not the FB_NATIVE_ADS value read in
        // onCreate.
        FacebookAdsHelper.loadNativeAd(ScratchCardActivity.this, NativeAdLayout, "YOUR_FB_NATIVE_PLACEMENT_ID");

    }

    /**
     * Starts the cooldown from the current mTimeLeftInMillis, which onStart loads (6 hours by
     * default) and Updatetimer resets after a finished cooldown. From now T with 21600000 ms left,
     * mEndTime becomes T + 21600000.
     */
    private void startTimer() {
        Date date = new Date();
        long newdate = date.getTime();

        mEndTime = newdate + mTimeLeftInMillis;
        // Each tick stores the remaining time so onStop can save it and the label can show it.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long l) {
                mTimeLeftInMillis = l;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                mTimerRunning = false;
                Updatetimer();
            }
        }.start();
        // The flag is set only after start, so the Updatetimer call that follows takes its running
        // branch and refreshes the text.
        mTimerRunning = true;
        Updatetimer();
    }

    /**
     * Running: the text is refreshed. Stopped with less than the full 6 hours left: the cooldown
     * is over, so the flag is cleared, the full length restored and 10 scratches saved. Stopped at
     * exactly the full length (a cooldown never started): nothing happens.
     */
    private void Updatetimer() {
        if (mTimerRunning) {
            System.out.print("hsduh");
            updateCountDownText();
        } else if (mTimeLeftInMillis < START_TIME_IN_MILLIS) {
            // Clearing the scratch_card flag stops the timer dialog from opening and stops
            // updateCountDownText from writing to txt_timer.
            UtilsNI.setPref(getApplicationContext(), UtilsNI.scratch_card, false);

            mTimeLeftInMillis = START_TIME_IN_MILLIS;

            // The count is saved with commit and read back, so the label and left match what the
            // next instance will load.
            PrefData.editor.putInt("left", 10);
            PrefData.editor.commit();

            left = PrefData.pref.getInt("left", 0);
            ScratchLeftTextView.setText("" + left);
            updateCountDownText();
        }
    }

    /**
     * Splits the remaining time into hours modulo 24, minutes modulo 60 and seconds modulo 60 by
     * subtracting the larger units. For example, 3723000 ms gives 1, 2 and 3, shown as 01:02:03,
     * and 21600000 ms shows 06:00:00. The label is written only while the scratch_card flag is
     * set.
     */
    private void updateCountDownText() {
        int hours = (int) TimeUnit.MILLISECONDS.toHours(mTimeLeftInMillis) - (int) TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(mTimeLeftInMillis));
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(mTimeLeftInMillis) - (int) TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(mTimeLeftInMillis));
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(mTimeLeftInMillis) - (int) TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mTimeLeftInMillis));
        format = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);

        if (UtilsNI.getPref(getApplicationContext(), UtilsNI.scratch_card, false)) {
            txt_timer.setText(format);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        SharedPreferences preferences = getSharedPreferences("scratchtimer", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putLong("millisLeft1", mTimeLeftInMillis);
        editor.putBoolean("timerRunning1", mTimerRunning);
        editor.putLong("endTime1", mEndTime);

        // apply writes in the background, unlike the commit calls on the scratch store.
        editor.apply();

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        SharedPreferences preferences = getSharedPreferences("scratchtimer", Context.MODE_PRIVATE);

        mTimeLeftInMillis = preferences.getLong("millisLeft1", START_TIME_IN_MILLIS);
        mTimerRunning = preferences.getBoolean("timerRunning1", false);

        // These calls use the saved remaining time before it is corrected from the end time; with
        // a running cooldown Updatetimer only refreshes the text here.
        updateCountDownText();
        Updatetimer();

        if (mTimerRunning) {
            mEndTime = preferences.getLong("endTime1", 0);
            // For example, with the end saved at T + 6 h and a restart at T + 2 h, this gives 4 h
            // and startTimer runs again from there.
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis();

            if (mTimeLeftInMillis < 0) {
                // Zero with the flag cleared makes Updatetimer take its reset branch, since 0 is
                // below the full length.
                mTimeLeftInMillis = 0;
                mTimerRunning = false;
                updateCountDownText();
                Updatetimer();
            } else {
                // startTimer recomputes mEndTime from now plus the corrected remaining time, so
                // the saved end time stays the same up to rounding.
                startTimer();
            }
        }
    }
}
