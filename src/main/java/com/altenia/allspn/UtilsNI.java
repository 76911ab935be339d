/*
 * Reads and writes boolean flags in the app's default SharedPreferences, and offers three string
 * constants that can serve as keys.
 */
package com.altenia.allspn;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UtilsNI {
    public static String simple_spin = "simple_spin", lucky_spin = "lucky_spin", scratch_card = "scratch_card";

    public static void setPref(Context context, String key, Boolean value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    public static Boolean getPref(Context context, String key, Boolean defaultVal) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns defaultVal when the key has never been stored.
        return sharedPref.getBoolean(key, defaultVal);
    }

}
