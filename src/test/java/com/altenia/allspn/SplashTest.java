/*
 * Tests the splash and the network checks. The splash copies settings from the database into
 * preference_data and static fields, starts home after about four seconds and finishes, and
 * ignores later database changes. The ad type swaps between 1 and 2 on launch days counted by
 * DayCal. A server ADSTYPE is saved on one start and used on the next. Offline screens show a
 * retry dialog that restarts them once online, and they still refill counts whose cooldown has
 * ended.
 */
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

import com.google.firebase.database.DatabaseReference;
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
        // One second in, the settings are already stored but no screen has started yet.
        assertEquals("0", prefs.getString("FBInstStatus", null));
        assertEquals("YOUR_FB_NATIVE_BANNER_SPIN_PLACEMENT_ID", prefs.getString("FbNativeBannerSpinAds", null));
        assertEquals("1", SplashActivity.AdTypeSplash);
        // The static list already holds two entries at this point.
        assertEquals(2, SplashActivity.FBInstIDList.size());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(3);
        assertNotNull(follow(splash, LoginActivity.class));
        // Handing over finishes the splash, so Back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterSettingsChangesLeaveTheFinishedSplashAlone() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4);
        follow(splash, LoginActivity.class);
        DatabaseReference banner = FirebaseDatabase.getInstance().getReference().child("URL").child("FBBANNERADS");
        // Writing a setting after the hand-over must neither start home again nor overwrite the
        // stored banner id.
        banner.setValue("CHANGED_PLACEMENT_ID");
        try {
            idle(4);
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertEquals("YOUR_FB_BANNER_PLACEMENT_ID", settings().getString("FbBannerAds", null));
        } finally {
            // Restoring in finally keeps the original setting for later tests even if an assert
            // fails.
            banner.setValue("YOUR_FB_BANNER_PLACEMENT_ID");
            idle(4);
        }
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preference_data", Context.MODE_PRIVATE);
    }

    /** Starts the splash after a launch daysAgo days ago that left the given type and day count. */
    private static String typeAfterLaunch(int daysAgo, String storedType, int dayCal) {
        // The date is daysAgo days before now, in the dd-MM-yyyy form the splash stores; the long
        // literal keeps the product from overflowing an int.
        String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        // commit writes synchronously, so the splash built next reads these values.
        settings().edit().putString("date", date).putString("AdsType", storedType).putInt("DayCal", dayCal).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is left unfinished; one second is enough for it to store the new type.
        idle(1);
        return settings().getString("AdsType", null);
    }

    @Test
    public void adTypeRotatesEveryDelayDayLaunchDays() {
        // DELAYDAY is 2 in the stand-in's data: the second launch day swaps, the third does not.
        assertEquals("2", typeAfterLaunch(1, "1", 1));
        // A launch yesterday with DayCal 1 raises it to 2, the delay, and swaps type 1 to 2; the
        // same launch from type 2 swaps back to 1.
        assertEquals(2, settings().getInt("DayCal", 0));
        assertEquals("1", typeAfterLaunch(1, "2", 1));
        // From DayCal 2 the count goes to 3, past the delay, so the type stays.
        assertEquals("1", typeAfterLaunch(1, "1", 2));
        assertEquals(3, settings().getInt("DayCal", 0));
        // A launch earlier today is not a new day, so DayCal stays 1 and the type stays.
        assertEquals("1", typeAfterLaunch(0, "1", 1));
        assertEquals(1, settings().getInt("DayCal", 0));
    }

    @Test
    public void serverAdTypeTakesEffectOnTheNextStart() {
        // The first start saves the server type into preferences; only the second start reads it
        // into AdTypeSplash.
        FirebaseDatabase.getInstance().getReference().child("URL").child("ADSTYPE").setValue("2");
        try {
            startApp();
            assertEquals("2", settings().getString("AdsType", null));
            startApp();
            assertEquals("2", SplashActivity.AdTypeSplash);
        } finally {
            FirebaseDatabase.getInstance().getReference().child("URL").child("ADSTYPE").setValue("1");
            // Idling lets the restoring write finish before the next test runs.
            idle(4);
        }
    }

    /** Retry stays put with a red snackbar while offline, and restarts the screen once online. */
    private static void assertRetry(Activity screen) {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        View retry = dialog.findViewById(R.id.retrye);
        retry.performClick();
        // Still offline, the retry leaves the dialog up, shows the snackbar in the dialog's window
        // and starts nothing.
        idle(1);
        View snackbar = retry.getRootView().findViewById(R.id.snackbar_text);
        assertEquals("Check Your Internet Connection", ((TextView) snackbar).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Once online, the retry closes the dialog, finishes the screen and starts the same class
        // again.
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
        // Four seconds is when an online splash would hand over; offline, nothing starts.
        idle(4);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertRetry(splash);
    }

    @Test
    public void offlineScreenOffersRetry() {
        LoginActivity home = startApp();
        // Going offline only after home has started means only the opened screen runs into the
        // network check.
        setOnline(false);
        home.findViewById(R.id.spinbtn).performClick();
        SpinActivity spin = (SpinActivity) follow(home, SpinActivity.class);
        assertRetry(spin);
    }

    /** Offline, a screen whose cooldown ended while it was closed still refills its count. */
    @Test
    @SuppressWarnings("unchecked")
    public void offlineScreensRefillAnEndedCooldown() {
        Context app = RuntimeEnvironment.getApplication();
        startApp();
        setOnline(false);
        Object[][] screens = {{SpinActivity.class, "simplespintimer", "Simple_Spin", UtilsNI.simple_spin, 10},
                {LuckySpinActivity.class, "luckyspintimer", "Lucky_Spin", UtilsNI.lucky_spin, 20},
                {ScratchCardActivity.class, "scratchtimer", "Scratch_Card", UtilsNI.scratch_card, 10}};
        for (Object[] screen : screens) {
            // Marks a running cooldown whose stored end time of 1 is already behind the clock,
            // with zero left and the screen's flag set.
            app.getSharedPreferences((String) screen[1], Context.MODE_PRIVATE).edit().putBoolean("timerRunning1", true).putLong("endTime1", 1).commit();
            SharedPreferences counts = app.getSharedPreferences((String) screen[2], Context.MODE_PRIVATE);
            counts.edit().putString("date", "01-01-2024").putInt("left", 0).commit();
            UtilsNI.setPref(app, (String) screen[3], true);
            // Each screen opens offline, shows its retry dialog, and still refills left to its
            // full count and clears its flag.
            Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup();
            assertTrue(latestDialog().findViewById(R.id.retrye).isShown());
            // screen[4] is a boxed Integer, so assertEquals(Object, Object) compares it with the
            // boxed int from getInt.
            assertEquals(screen[4], counts.getInt("left", -1));
            assertFalse(UtilsNI.getPref(app, (String) screen[3], true));
        }
    }
}
