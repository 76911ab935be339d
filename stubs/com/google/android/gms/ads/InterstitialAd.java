// Stand-in for the Google Mobile Ads SDK, old API (an ad service, not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Full-screen ad. No ad service can be reached here, so every load ends in no fill, reported on
 * the main looper to the listener set by then, and no ad is ever loaded or shown.
 */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** No request is ever sent, so the unit id is not needed. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing ever loads, so there is nothing to show. */
    public void show() {
    }
}
