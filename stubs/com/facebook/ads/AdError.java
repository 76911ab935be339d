// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    /**
     * No ad service can be reached here, so every load ends in no fill: reported on the main
     * looper to the listener that the ad holds by then, if any.
     */
    static void postNoFill(final Ad ad, final Supplier<? extends AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onError(ad, NO_FILL);
            }
        });
    }
}
