/*
 * Holds static helpers and shared state used across screens. Ad events are counted in the Firebase
 * Realtime Database under ParentChildName by reading the whole root once, incrementing a child and
 * writing it back as a string. Ad-type switching reads and writes SplashActivity and PrefData
 * statics. Coin totals and the transaction list are read from the local SQLite Database. Facebook
 * banners are rebuilt inside a given container.
 */
package com.altenia.allspn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

public class Constant {
    /**
     * Scratch value shared by every CalulateImpression callback, so overlapping callbacks
     * overwrite each other's count.
     */
    private static int AdsTracker = 0;
    public static String Daily_Bonus = "Daily_Bonus";
    public static final String Facebook_Banner_AD = "YOUR_FACEBOOK_PLACEMENT_ID";
    public static String Lucky_Spin = "Lucky_Spin";
    public static String ProfileData = "ProfileData";
    public static String Scratch_Card = "Scratch_Card";
    public static String Simple_Spin = "Simple_Spin";
    /**
     * Held statically so other code can dismiss the dialog that AdsLoadingDialog shows.
     */
    public static Dialog ad_load_dialoog = null;
    public static ChildEventListener childEventListener = null;
    /**
     * Root reference, created when the class first loads, so Firebase must be usable by then.
     */
    public static DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
    public static String ParentChildName = "AdsTracker";
    public static String AdmobImpression = "AdmobImpression";
    public static String AdmobAdsClick = "AdmobAdsClick";
    public static String AdmobAdsFailed = "AdmobAdsFailed";
    public static String AdmobVideoAdsImpression = "AdmobVideoAdsImpression";
    public static String AdmobVideoAdsClick = "AdmobVideoAdsClick";
    public static String AdmobVideoAdsFailed = "AdmobVideoAdsFailed";
    public static String FacebookImpression = "FacebookImpression";
    public static String FacebookAdsClick = "FacebookAdsClick";
    public static String FacebookAdsFailed = "FacebookAdsFailed";
    public static String FacebookVideoAdsImpression = "FacebookVideoAdsImpression";
    public static String FacebookVideoAdsFailed = "FacebookVideoAdsFailed";
    public static String FacebookVideoAdsClick = "FacebookVideoAdsClick";

    /**
     * The dialog is not cancelable, so it stays up until code calls dismiss on ad_load_dialoog.
     */
    public static void AdsLoadingDialog(Activity activity) {
        ad_load_dialoog = new Dialog(activity);
        ad_load_dialoog.setContentView(R.layout.ad_load_dialog);
        ad_load_dialoog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ad_load_dialoog.setCancelable(false);
        ad_load_dialoog.show();
    }

    /**
     * Each call reads the database root once and writes back the count plus one as a string. For
     * example, a stored "4" becomes "5", and a missing node becomes "1".
     */
    public static void CalulateImpression(final String parentChildName, final String ChildName) {
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node counts from 0. Integer.parseInt throws if the value is not numeric.
                String count = dataSnapshot.child(parentChildName).child(ChildName).getValue(String.class);
                AdsTracker = count == null ? 0 : Integer.parseInt(count);
                AdsTracker++;
                Log.e("log", "onDataChange: Impression " + AdsTracker);
                Constant.mDatabase.child(parentChildName).child(ChildName).setValue("" + AdsTracker);
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    // Toggles the stored ad type between "1" and "2" every AdsClickCountSplash clicks.
    public static void CountAdsClick(Activity activity) {
        // Created before the static PrefData.editor and PrefData.pref are used below.
        new PrefData(activity);
        // A zero interval turns the toggling off and also avoids a modulo by zero on the next
        // line.
        if (SplashActivity.AdsClickCountSplash != 0) {
            FacebookAdsHelper.ClickCount();
            // With an interval of 3, the type flips when countValue reaches 3, 6, 9 and so on.
            if (FacebookAdsHelper.countValue % SplashActivity.AdsClickCountSplash == 0) {
                // String.matches tests the whole string as a regex, so only exactly "1" or "2"
                // toggles, and any other value leaves the type unchanged.
                if (SplashActivity.AdTypeSplash.matches("1")) {
                    PrefData.editor.putString(PrefData.AdsType, "2");
                    PrefData.editor.commit();
                    // Re-reads the committed value so that the static copy matches the stored
                    // preference.
                    SplashActivity.AdTypeSplash = PrefData.pref.getString("AdsType", null);
                } else if (SplashActivity.AdTypeSplash.matches("2")) {
                    PrefData.editor.putString(PrefData.AdsType, "1");
                    PrefData.editor.commit();
                    SplashActivity.AdTypeSplash = PrefData.pref.getString("AdsType", null);
                }
            }
        }
    }

    public static void setTotalCoins(Database db, TextView txt_total_coin) {
        // SUM gives null when the table has no rows, and that case is shown as "00".
        String inc = db.sum_income();
        db.withdraw_amount();
        if (inc == null) {
            txt_total_coin.setText("00");
        } else {
            txt_total_coin.setText(inc);
        }
    }

    /**
     * Refills the caller's list in place from every tranjection row. Columns are read by position
     * in schema order: id, main_cat, amount, date and time. An empty table leaves the list empty.
     */
    public static void dispaly(Activity activity, List<Transaction> data) {
        Database myHelper = new Database(activity);
        Cursor res = myHelper.RetrivIncomeData();
        res.moveToFirst();
        data.clear();
        for (int i = 0; i < res.getCount(); i++) {
            Transaction transaction = new Transaction();
            String id = res.getString(0);
            String mMainCart = res.getString(1);
            String mAmount = res.getString(2);
            String mDate = res.getString(3);
            String mTime = res.getString(4);
            // Advances before the setters run, which is harmless because the values have already
            // been copied out of this row.
            res.moveToNext();
            transaction.setId(id);
            transaction.setMainCart(mMainCart);
            transaction.setAmount(mAmount);
            transaction.setDate(mDate);
            transaction.setTime(mTime);
            data.add(transaction);
        }
        res.close();
        myHelper.close();
    }

    public static boolean isNetworkConnected(Activity activity) {
        // True when any network is active, even if it has no internet access.
        return ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    public static void FBbannerAds(Activity activity, AdView bannerAdView, RelativeLayout adContainer) {
        if (bannerAdView != null) {
            // Destroys the old view that was passed in before a new banner is built.
            bannerAdView.destroy();
        }
        bannerAdView = new AdView(activity, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd();
        // The listener is attached after loadAd, and all of its callbacks do nothing.
        bannerAdView.setAdListener(new InterstitialAdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onInterstitialDismissed(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
    }
}
