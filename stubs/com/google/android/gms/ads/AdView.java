// Stand-in for the Google Mobile Ads SDK, old API (an ad service, not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Banner view. No ad service can be reached here and no listener can be set, so a load just ends. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /** No request is ever sent, so the unit id is not needed. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
