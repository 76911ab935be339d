/*
 * Starts the Audience Network SDK only when it isn't already initialized. In debug builds of the
 * ads library it turns on the SDK debugger first. A private helper instance is registered as the
 * init listener, and its callback logs the result message.
 */
package com.altenia.allspn;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {
    private final Context mContext;

    private AudienceNetworkInitializeHelper(Context context) {
        this.mContext = context;
    }

    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            // This flag comes from the ads library's BuildConfig, not from this app's BuildConfig.
            if (com.facebook.ads.BuildConfig.DEBUG) {
                AdSettings.turnOnSDKDebugger(context);
                Log.d("FBAudienceNetwork 1", "Debug");
            }
            AudienceNetworkAds.buildInitSettings(context).withInitListener(new AudienceNetworkInitializeHelper(context)).initialize();
        }
    }

    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork", initResult.getMessage());
    }
}
