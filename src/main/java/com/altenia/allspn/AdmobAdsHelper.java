/*
 * Builds and loads AdMob ads for the screens through one shared instance. Interstitials are
 * created with their unit id but not loaded here. Banners load a default request into the AdView
 * they are given. Native ads are fetched with an AdLoader whose callback puts only the ad's
 * headline text into a container. No ad state is kept between calls.
 */
package com.altenia.allspn;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * AdMob ads for the screens.
 */
public class AdmobAdsHelper {
    /**
     * Eager single instance handed out by getAdmobInstance; the private constructor blocks
     * construction from outside the class.
     */
    private static final AdmobAdsHelper admobInstance = new AdmobAdsHelper();

    private AdmobAdsHelper() {
    }

    static AdmobAdsHelper getAdmobInstance() {
        return admobInstance;
    }

    /**
     * Only the unit id is set, so the caller must attach a listener and load the ad itself.
     */
    InterstitialAd createAdmobInterstitialAD(Context context, String adUnitId) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        return interstitialAd;
    }

    static void loadBanner(Activity activity, AdView adView) {
        // Each call builds a fresh default request, so calling again reloads the banner.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * When the ad loads, its headline replaces whatever the container held.
     */
    static void LoadAdmobNativeAds(final Activity activity, String adUnitId, final FrameLayout container) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        TextView headline = new TextView(activity);
                        headline.setText(unifiedNativeAd.getHeadline());
                        // Clearing first means a repeated load replaces the headline instead of
                        // stacking a second one.
                        container.removeAllViews();
                        container.addView(headline);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
