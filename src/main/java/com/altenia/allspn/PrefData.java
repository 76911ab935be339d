/*
 * Holds the key names for one SharedPreferences file and opens that file on construction. The
 * constructor stores the opened preferences and an editor for them in static fields, so any code
 * can use PrefData.pref and PrefData.editor once an instance has been built. Before that, both are
 * null, and each later construction replaces them. The key strings are only names: reading or
 * writing values under them happens through the shared fields.
 */
package com.altenia.allspn;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefData extends Application {

    /**
     * Every key below is stored in the file with this name, so renaming it points all reads at a
     * new, empty file.
     */
    public static String PREF_NAME = "preference_data";
    public static String USERNAME = "username";
    public static String MAIL = "email";
    public static String PROFILEURL = "profileurl";
    public static String AdsType = "AdsType";
    public static String AdsClickCount = "AdsClickCount";
    public static String DelayDay = "DelayDay";
    public static String DayCal = "DayCal";

    public static String AdmobInstStatus = "AdmobInstStatus";
    public static String AdmobBannerStatus = "AdmobBannerStatus";
    public static String AdmobNativeStatus = "AdmobNativeStatus";
    public static String AdmobVideoStatus = "AdmobVideoStatus";

    public static String FBInstStatus = "FBInstStatus";
    public static String FBBannerStatus = "FBBannerStatus";
    public static String FBNativeBannerStatus = "FBNativeBannerStatus";
    public static String FBNativeStatus = "FBNativeStatus";
    public static String FBVideoStatus = "FBVideoStatus";

    public static String FbBannerAds = "FbBannerAds";
    public static String FbNativeSpinAds = "FbNativeSpinAds";
    public static String FbNativeScratchAds = "FbNativeScratchAds";
    public static String FbNativeLuckySpinAds = "FbNativeLuckySpinAds";

    public static String FbNativeBannerMainAds = "FbNativeBannerMainAds";
    public static String FbNativeBannerSpinAds = "FbNativeBannerSpinAds";
    public static String FbNativeBannerScratchAds = "FbNativeBannerScratchAds";
    public static String FbNativeBannerLuckySpinAds = "FbNativeBannerLuckySpinAds";

    public static String FbVideoAds = "FbVideoAds";

    public static String AdmobSpinBannerAds = "AdmobSpinBannerAds";
    public static String AdmobSpinNativeAds = "AdmobSpinNativeAds";
    public static String AdmobLuckyVideoeAds = "AdmobLuckyVideoeAds";
    public static String AdmobMainBannerAds = "AdmobMainBannerAds";
    public static String AdmobLuckySpinBannerAds = "AdmobLuckySpinBannerAds";
    public static String AdmobScratchNativeAds = "AdmobScratchNativeAds";
    public static String AdmobLuckySpinNativeAds = "AdmobVideoNativeAds";
    public static String AdmobSpecialVideoeAds = "AdmobSpecialVideoeAds";
    /**
     * Static, so these are shared across all instances; they are null until the first PrefData
     * constructor call.
     */
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    public static int PRIVATE_MODE = 0;
    public static int PolicyST = 0;
    Context _context;

    public PrefData(Context context) {
        this._context = context;
        pref = this._context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Edits made through this editor are not stored until the caller calls apply or commit on
        // it.
        editor = pref.edit();
    }

}
