/*
 * Shows the coin transaction history as a vertical list, with a banner ad on screen and an
 * interstitial ad when the user leaves. When a network connection is detected, onCreate reads ad
 * settings from PrefData and loads a Facebook native banner or an AdMob banner depending on
 * SplashActivity.AdTypeSplash. It then fills the static coinDataList through Constant.dispaly and
 * binds that list to CoinAdapter. The back button loads an interstitial from the matching network,
 * using a placement ID picked at random when the activity object is built, and finishes the
 * activity once the ad closes or fails. Offline, only a retry dialog is shown, and it restarts
 * this activity once the network returns.
 */
package com.altenia.allspn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// transection activity
// this activity use for show transection history

public class TransactionActivity extends AppCompatActivity {
    private RecyclerView transectionRecyclerView;
    private TextView TotalCoin, emptytxt;
    private ImageView back;
    private Button retrye;
    /**
     * Built with the activity as context while fields are initialised, before onCreate runs; it is
     * read only through Constant.setTotalCoins.
     */
    final Database database = new Database(this);
    /**
     * Static, so one list is shared by every instance of this activity and stays alive after it
     * finishes; CoinAdapter reads rows straight from it.
     */
    public static List<Transaction> coinDataList = new ArrayList<>();

    //FB ADS
    private InterstitialAd interstitialAd;
    /**
     * Looked up only on the connected path, so it stays null when the activity opens offline.
     */
    private NativeAdLayout NativeBannerAdLayout;
    /**
     * Placement IDs taken from PrefData in onCreate; the literal defaults there apply only when a
     * key is absent.
     */
    private String ADMOB_BANNER_ADS, FB_BANNER_ADS, FB_NATIVE_BANNER_ADS, FB_NATIVE_ADS, ADMOB_NATIVE_ADS, FB_VIDEO_ADS, ADMOB_VIDEO_ADS;

    //ADS TYPE
    private String AdType;
    /**
     * Read from the "DELAYDAY" key, defaulting to 1.
     */
    private int DelayDayCount;
    /**
     * Static and reloaded on each connected onCreate; a back press reports a click through
     * Constant.CountAdsClick only while it is above zero.
     */
    public static int AdsClickCount;

    //AdMob Ads
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        // Applied after the layout is set, so the screen runs without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        //Initialization view
        TotalCoin = findViewById(R.id.TotalCoin);

        back = findViewById(R.id.back);

        // All setup below, including the back-button listener, runs only when connected, so
        // offline the back view gets no handler from this method.
        if (Constant.isNetworkConnected(this)) {
            //get value
            AdType = PrefData.pref.getString("AdsType", "1");
            // Only the "DELAYDAY" and "AdsClickCount" preferences are read as integers; the rest
            // are strings.
            DelayDayCount = PrefData.pref.getInt("DELAYDAY", 1);
            AdsClickCount = PrefData.pref.getInt("AdsClickCount", 1);

            FB_BANNER_ADS = PrefData.pref.getString("FbBannerAds", "YOUR_FB_BANNER_PLACEMENT_ID");
            FB_NATIVE_BANNER_ADS = PrefData.pref.getString("FbNativeBannerMainAds", "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID");
            FB_NATIVE_ADS = PrefData.pref.getString("FbNativeLuckySpinAds", "YOUR_FB_NATIVE_PLACEMENT_ID");
            FB_VIDEO_ADS = PrefData.pref.getString("FbVideoAds", "YOUR_PLACEMENT_ID");

            ADMOB_BANNER_ADS = PrefData.pref.getString("AdmobSpinBannerAds", getString(R.string.mainbanner));

            NativeBannerAdLayout = findViewById(R.id.NativeBannerAdLayout);
            //Check which ad type is enabled
            if (SplashActivity.AdTypeSplash.matches("1")) {
                if (SplashActivity.FBAdsNativeBannerStatus.matches("0")) {
                    //Load Facebook Native Banner Ad.
                    FacebookAdsHelper.LoadNativeBannerAd(this, NativeBannerAdLayout, FB_NATIVE_BANNER_ADS);
                }
            } else if (SplashActivity.AdTypeSplash.matches("2")) {
                if (SplashActivity.AdmobAdsBannerStatus.matches("0")) {
                    //Load Admob Ad
                    LinearLayout bannerLayout = findViewById(R.id.bannerId);
                    // The AdView is built in code and given its unit ID before it is added to
                    // bannerId and handed to AdmobAdsHelper to load.
                    final AdView bannerView = new AdView(this);
                    bannerView.setAdUnitId(ADMOB_BANNER_ADS);
                    bannerLayout.addView(bannerView);
                    AdmobAdsHelper.loadBanner(this, bannerView);
                }
            }
            Constant.setTotalCoins(database, TotalCoin);

            //Fill transaction list
            Constant.dispaly(this, coinDataList);

            //set list to recyclerview
            transectionRecyclerView = findViewById(R.id.trans_recycle);
            emptytxt = findViewById(R.id.emptytxt);
            // The empty or list view is chosen once here; later changes to coinDataList do not
            // switch it back.
            if (coinDataList.size() == 0) {
                emptytxt.setVisibility(View.VISIBLE);
                transectionRecyclerView.setVisibility(View.GONE);
            } else {
                emptytxt.setVisibility(View.GONE);
                transectionRecyclerView.setVisibility(View.VISIBLE);
            }
            CoinAdapter coinAdapter = new CoinAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            transectionRecyclerView.setLayoutManager(linearLayoutManager);
            transectionRecyclerView.setAdapter(coinAdapter);
            // Forces the RecyclerView to draw from the list as it stands right after the adapter
            // is attached.
            coinAdapter.notifyDataSetChanged();

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts the click only when clicks remain and ads are not switched off with
                    // type "0".
                    if (AdsClickCount > 0 && !(SplashActivity.AdTypeSplash.matches("0"))) {
                        Constant.CountAdsClick(TransactionActivity.this);
                    }
                    if (SplashActivity.AdTypeSplash.matches("1")) {
                        if (SplashActivity.FBAdsStatus.matches("0")) {
                            // FBrandom was fixed when this activity object was created, so every
                            // back press on the same instance uses the same placement ID.
                            interstitialAd = FacebookAdsHelper.getFacebookInstance().createFacebookInterstitialAD(TransactionActivity.this, SplashActivity.FBInstIDList.get(FBrandom));
                            interstitialAd.loadAd();
                            // A loading dialog stays up while the ad loads; each callback that
                            // ends the flow dismisses it through Constant.ad_load_dialoog before
                            // finishing.
                            Constant.AdsLoadingDialog(TransactionActivity.this);
                            FacebookAdsHelper.setFacebokInterstitialAD(interstitialAd, new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    //destroy Ad
                                    interstitialAd.destroy();
                                    interstitialAd = null;
                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookImpression);
                                    finish();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // Guards against a callback arriving after the ad was already
                                    // cleared.
                                    if (interstitialAd != null) {
                                        interstitialAd.destroy();
                                        interstitialAd = null;
                                    }

                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);

                                    // The dialog is dismissed before finish so it does not outlive
                                    // its activity.
                                    Constant.ad_load_dialoog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // The ad is shown only if it is really ready; otherwise the
                                    // load is counted as failed and the user leaves at once.
                                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                        Constant.ad_load_dialoog.dismiss();
                                    } else {
                                        Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsFailed);

                                        Constant.ad_load_dialoog.dismiss();
                                        finish();
                                    }
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    // A click is only counted here; the activity still waits for
                                    // the dismiss callback before finishing.
                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.FacebookAdsClick);

                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }

                            });
                        } else {
                            // The Facebook interstitial is disabled, so back simply closes the
                            // screen.
                            finish();
                        }
                    } else if (SplashActivity.AdTypeSplash.matches("2")) {
                        if (SplashActivity.AdmobAdsStatus.matches("0")) {
                            // Admobrandom picks the unit ID from SplashActivity.AdmobInstIDList
                            // the same way FBrandom does for Facebook.
                            mInterstitialAd = AdmobAdsHelper.getAdmobInstance().createAdmobInterstitialAD(TransactionActivity.this, SplashActivity.AdmobInstIDList.get(Admobrandom));
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            Constant.AdsLoadingDialog(TransactionActivity.this);
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The dialog was already dismissed when the ad was shown;
                                    // dismissing again here leaves it closed whatever path led
                                    // here.
                                    Constant.ad_load_dialoog.dismiss();
                                    mInterstitialAd = null;
                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobImpression);
                                    finish();
                                }

                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd.isLoaded() && mInterstitialAd != null) {
                                        mInterstitialAd.show();
                                        Constant.ad_load_dialoog.dismiss();
                                    } else {
                                        // A loaded callback without a ready ad counts as a failure
                                        // and leaves immediately.
                                        Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);

                                        Constant.ad_load_dialoog.dismiss();
                                        finish();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // A failed load records the failure, drops the loading dialog
                                    // and finishes, so the user is never stuck waiting.
                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsFailed);

                                    Constant.ad_load_dialoog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onAdClicked() {
                                    Constant.CalulateImpression(Constant.ParentChildName, Constant.AdmobAdsClick);

                                }
                            });

                        } else {
                            finish();
                        }
                    } else {
                        // Any other ad type exits with no interstitial.
                        finish();
                    }
                }
            });
        } else {
            //open no internet dialog
            View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_no_internet, null, false);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(dialogLayout);
            dialog.setCancelable(true);
            retrye = dialogLayout.findViewById(R.id.retrye);
            retrye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On retry, a fresh instance is started so the full connected setup in
                    // onCreate runs, and this one finishes so only one copy stays on the back
                    // stack.
                    if (Constant.isNetworkConnected(TransactionActivity.this)) {
                        dialog.dismiss();
                        startActivity(new Intent(TransactionActivity.this, TransactionActivity.class));
                        finish();
                    } else {
                        // While still offline the dialog stays open and a short red Snackbar with
                        // white text reports the problem; snackbar_text is the Material Snackbar's
                        // own text view.
                        String message = "Check Your Internet Connection";
                        Snackbar snackbar = Snackbar
                                .make(v, message, Snackbar.LENGTH_SHORT);
                        View sbView = snackbar.getView();
                        sbView.setBackgroundResource(R.color.red);
                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }
                }
            });
            dialog.show();
        }

    }

    //Create ViewHolder For RecyclerView
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coin;
        /**
         * Row views are looked up once per holder and reused when rows are recycled.
         */
        private final TextView idTextview, cartTextview, amountTextview, dateTextview, timeTextview;

        public ViewHolder(View view) {
            super(view);
            coin = view.findViewById(R.id.img);
            idTextview = view.findViewById(R.id.idTextview);
            cartTextview = view.findViewById(R.id.cartTextview);
            amountTextview = view.findViewById(R.id.amountTextview);
            dateTextview = view.findViewById(R.id.dateTextview);
            timeTextview = view.findViewById(R.id.timeTextview);
        }
    }

    //RecyclerView Adapter
    private class CoinAdapter extends RecyclerView.Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.transaction_data_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The animation is loaded and attached on every bind, so recycled rows also bounce as
            // they scroll in.
            Animation animation = AnimationUtils.loadAnimation(TransactionActivity.this, R.anim.bounse);
            holder.itemView.setAnimation(animation);
            // A period is appended to the id, so a transaction with id 3 shows as "3.".
            String id = coinDataList.get(position).getId() + ".";
            holder.idTextview.setText(id);
            holder.cartTextview.setText(coinDataList.get(position).getMainCart());
            holder.amountTextview.setText(coinDataList.get(position).getAmount());
            holder.dateTextview.setText(coinDataList.get(position).getDate());
            holder.timeTextview.setText(coinDataList.get(position).getTime());
            // Every row shows the same dollar drawable through Glide, whatever the transaction is.
            Glide.with(TransactionActivity.this)
                    .load(R.drawable.dollar)
                    .into(holder.coin);
        }

        @Override
        public int getItemCount() {
            return coinDataList.size();
        }
    }


    //Facebook AD ID,Get random id
    final int Fbmin = 0;
    /**
     * Field initialisers run when the activity object is built, before onCreate; with 3 IDs max is
     * 2 and nextInt(3) gives an index from 0 to 2, but an empty list makes max -1, and nextInt(0)
     * then throws IllegalArgumentException.
     */
    final int Fbmax = SplashActivity.FBInstIDList.size() - 1;
    final int FBrandom = new Random().nextInt((Fbmax - Fbmin) + 1) + Fbmin;

    //Admob AD ID,Get random id
    final int Admobmin = 0;
    /**
     * Same rule for AdMob: the list size read at construction bounds the index, so an empty
     * SplashActivity.AdmobInstIDList fails the same way when the activity is created.
     */
    final int Admobmax = SplashActivity.AdmobInstIDList.size() - 1;
    final int Admobrandom = new Random().nextInt((Admobmax - Admobmin) + 1) + Admobmin;

}
