// Stand-in for the Google Mobile Ads SDK, old API (an ad service, not rebuilt here).
package com.google.android.gms.ads;

/** Ad events; override the ones wanted. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
