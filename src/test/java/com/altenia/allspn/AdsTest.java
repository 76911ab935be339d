/*
 * Robolectric tests of ad behaviour. They check that starting the app registers the application
 * instance and initializes Audience Network. They check that a failed AdMob interstitial still
 * lets the player collect spin coins and adds one to a failure counter in the database. They also
 * check that the ad type flips each time the click counter reaches its interval, and that counting
 * impressions starts a new counter at one.
 */
package com.altenia.allspn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends AppTestBase {

    @Test
    public void appStartInitializesTheAudienceNetwork() {
        startApp();
        // MyApp stores its static instance in onCreate, which Robolectric runs for the test
        // application.
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getmInstance());
        assertTrue(AudienceNetworkAds.isInitialized(MyApp.getmInstance()));
    }

    @Test
    public void admobInterstitialFailureStillCollectsAndIsCounted() throws Exception {
        SpinActivity spin = open(R.id.spinbtn, SpinActivity.class);
        // Forces ad type 2, the AdMob path, for this spin's collect step.
        SplashActivity.AdTypeSplash = "2";
        // Read before acting, so the check compares against whatever count earlier tests left
        // behind.
        String failed = dbValue("AdsTracker", "AdmobAdsFailed");
        SpinTest.seedWheel(SpinActivity.class, 0);
        spin.findViewById(R.id.SpinWheelbtn).performClick();
        // Twenty-six seconds, as in SpinTest, covers the spin and the wait until the collect
        // button shows.
        idle(26);
        Dialog collect = latestDialog();
        collect.findViewById(R.id.collectPointButton).performClick();
        // The loading dialog shows while the interstitial is requested; one more second lets the
        // failed load close it and the collect dialog.
        assertTrue(Constant.ad_load_dialoog.isShowing());
        idle(1);

        assertFalse(Constant.ad_load_dialoog.isShowing());
        assertFalse(collect.isShowing());
        assertEquals("12", text(spin.getWindow().getDecorView(), R.id.TotalCoin));
        assertEquals(Integer.parseInt(failed) + 1, Integer.parseInt(dbValue("AdsTracker", "AdmobAdsFailed")));
    }

    @Test
    public void everyAdsClickCountClicksFlipTheAdType() {
        LoginActivity home = startApp();
        // With an interval of 3 and the counter at 0, calls 1 and 2 keep type 1. Call 3 switches
        // to 2 and stores it. Calls 4 to 6 switch back to 1.
        SplashActivity.AdsClickCountSplash = 3;
        FacebookAdsHelper.countValue = 0;
        Constant.CountAdsClick(home);
        Constant.CountAdsClick(home);
        assertEquals("1", SplashActivity.AdTypeSplash);
        Constant.CountAdsClick(home);
        assertEquals("2", SplashActivity.AdTypeSplash);
        assertEquals("2", home.getSharedPreferences("preference_data", Context.MODE_PRIVATE).getString("AdsType", null));
        Constant.CountAdsClick(home);
        Constant.CountAdsClick(home);
        Constant.CountAdsClick(home);
        assertEquals("1", SplashActivity.AdTypeSplash);
    }

    @Test
    public void firstImpressionOfANewCounterCountsOne() {
        Constant.CalulateImpression(Constant.ParentChildName, "NewCounter");
        // Idling lets the asynchronous database write finish before it is read.
        idle(1);
        assertEquals("1", dbValue(Constant.ParentChildName, "NewCounter"));
    }
}
