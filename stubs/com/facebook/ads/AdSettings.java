// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here).
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    /** There is no SDK traffic here to debug, so this has nothing to turn on. */
    public static void turnOnSDKDebugger(Context context) {
    }
}
