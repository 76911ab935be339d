// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Common part of native ads. No ad service can be reached here, so every load ends in no fill,
 * reported on the main looper to the listener set by then.
 */
public abstract class NativeAdBase implements Ad {
    private AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NativeAdBase.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Only a loaded ad has a headline, and none loads here. */
    public String getAdHeadline() {
        return null;
    }
}
