/*
 * Creates and loads Facebook Audience Network ads and keeps a static click counter. Interstitials
 * are built from a placement id and wired to a listener the caller supplies. Native banner ads and
 * full native ads both go through one private loader, which sets a listener and starts the load.
 * When the load succeeds, the loader replaces the target layout's contents with a TextView holding
 * the headline. The counter is process-wide static state, and tests reset it directly.
 */
package com.altenia.allspn;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

/**
 * Facebook Audience Network ads for the screens, and the ad click counter.
 */
public class FacebookAdsHelper {
    // Clicks counted so far; Constant.CountAdsClick checks it against the click interval.
    public static int countValue = 0;
    /**
     * Eager single instance returned by getFacebookInstance.
     */
    private static final FacebookAdsHelper facebookInstance = new FacebookAdsHelper();

    private FacebookAdsHelper() {
    }

    static void ClickCount() {
        // Grows by one per call, with no bound and no reset in this class.
        countValue++;
    }

    static FacebookAdsHelper getFacebookInstance() {
        return facebookInstance;
    }

    InterstitialAd createFacebookInterstitialAD(Context context, String placementId) {
        return new InterstitialAd(context, placementId);
    }

    /**
     * Only attaches the listener; loading and showing the ad stay with the caller.
     */
    static void setFacebokInterstitialAD(InterstitialAd interstitialAd, InterstitialAdListener listener) {
        interstitialAd.setAdListener(listener);
    }

    static void LoadNativeBannerAd(Activity activity, NativeAdLayout nativeAdLayout, String placementId) {
        // NativeBannerAd and NativeAd share the NativeAdBase loading path below.
        loadInto(activity, nativeAdLayout, new NativeBannerAd(activity, placementId));
    }

    static void loadNativeAd(Activity activity, NativeAdLayout nativeAdLayout, String placementId) {
        loadInto(activity, nativeAdLayout, new NativeAd(activity, placementId));
    }

    // When the ad loads, its headline replaces whatever the layout held.
    private static void loadInto(final Activity activity, final NativeAdLayout nativeAdLayout, final NativeAdBase nativeAd) {
        // The listener is set before loadAd is called, so the load result reaches it.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                TextView headline = new TextView(activity);
                // Reads the headline from the captured ad object, not from the callback's ad
                // argument.
                headline.setText(nativeAd.getAdHeadline());
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(headline);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
