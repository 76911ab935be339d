package com.altenia.allspn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashTest extends AppTestBase {

    @Test
    public void splashStoresTheSettingsAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preference_data", Context.MODE_PRIVATE);
        assertEquals("0", prefs.getString("FBInstStatus", null));
        assertEquals("YOUR_FB_NATIVE_BANNER_SPIN_PLACEMENT_ID", prefs.getString("FbNativeBannerSpinAds", null));
        assertEquals("1", SplashActivity.AdTypeSplash);
        assertEquals(2, SplashActivity.FBInstIDList.size());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(3);
        assertNotNull(follow(splash, LoginActivity.class));
        assertTrue(splash.isFinishing());
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preference_data", Context.MODE_PRIVATE);
    }

    /** Starts the splash after a launch daysAgo days ago that left the given type and day count. */
    private static String typeAfterLaunch(int daysAgo, String storedType, int dayCal) {
        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        settings().edit().putString("date", date).putString("AdsType", storedType).putInt("DayCal", dayCal).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1);
        return settings().getString("AdsType", null);
    }

    @Test
    public void adTypeRotatesEveryDelayDayLaunchDays() {
        // DELAYDAY is 2 in the stand-in's data: the second launch day swaps, the third does not.
        assertEquals("2", typeAfterLaunch(1, "1", 1));
        assertEquals(2, settings().getInt("DayCal", 0));
        assertEquals("1", typeAfterLaunch(1, "2", 1));
        assertEquals("1", typeAfterLaunch(1, "1", 2));
        assertEquals(3, settings().getInt("DayCal", 0));
        assertEquals("1", typeAfterLaunch(0, "1", 1));
        assertEquals(1, settings().getInt("DayCal", 0));
    }

    @Test
    public void serverAdTypeTakesEffectOnTheNextStart() {
        FirebaseDatabase.getInstance().getReference().child("URL").child("ADSTYPE").setValue("2");
        try {
            startApp();
            assertEquals("2", settings().getString("AdsType", null));
            startApp();
            assertEquals("2", SplashActivity.AdTypeSplash);
        } finally {
            FirebaseDatabase.getInstance().getReference().child("URL").child("ADSTYPE").setValue("1");
            idle(4);
        }
    }

    /** Retry stays put with a red snackbar while offline, and restarts the screen once online. */
    private static void assertRetry(Activity screen) {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        View retry = dialog.findViewById(R.id.retrye);
        retry.performClick();
        idle(1);
        View snackbar = retry.getRootView().findViewById(R.id.snackbar_text);
        assertEquals("Check Your Internet Connection", ((TextView) snackbar).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        setOnline(true);
        retry.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        assertNotNull(follow(screen, screen.getClass()));
    }

    @Test
    public void offlineSplashOffersRetry() {
        setOnline(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertRetry(splash);
    }

    @Test
    public void offlineScreenOffersRetry() {
        LoginActivity home = startApp();
        setOnline(false);
        home.findViewById(R.id.spinbtn).performClick();
        SpinActivity spin = (SpinActivity) follow(home, SpinActivity.class);
        assertRetry(spin);
    }
}
