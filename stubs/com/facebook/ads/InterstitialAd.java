// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
package com.facebook.ads;

import android.content.Context;

/**
 * Full-screen ad. Every load ends in no fill (see AdError), so no ad is ever loaded or shown.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.postNoFill(this, () -> listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Returns whether the ad was shown; never, as none loads. */
    public boolean show() {
        return false;
    }

    /** Drops the listener, so a pending result is not reported. */
    public void destroy() {
        listener = null;
    }
}
