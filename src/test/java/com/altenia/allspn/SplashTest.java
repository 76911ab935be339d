package com.altenia.allspn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
}
