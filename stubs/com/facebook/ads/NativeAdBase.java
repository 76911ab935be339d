// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
package com.facebook.ads;


/**
 * Common part of native ads. Every load ends in no fill (see AdError).
 */
public abstract class NativeAdBase implements Ad {
    private AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.postNoFill(this, () -> listener);
    }

    /** Only a loaded ad has a headline, and none loads here. */
    public String getAdHeadline() {
        return null;
    }
}
