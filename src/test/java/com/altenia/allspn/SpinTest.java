/*
 * Tests the simple spin screen. seedWheel searches upward from seed 0 for a seed whose first
 * nextInt(360) equals the wanted draw, and sets it on the screen's static RANDOM, so a spin's
 * stopping angle is fixed. The tests check a collected sector and an end angle before the first
 * sector that pays 0. They also check that a screen with no spins left starts a six-hour cooldown
 * that refills the count to ten, and that the timer's exit button goes through a failed
 * interstitial before finishing the screen.
 */
package com.altenia.allspn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Random;

public class SpinTest extends AppTestBase {

    /** Seeds the screen's wheel so that its next spin draws RANDOM.nextInt(360) == draw. */
    static void seedWheel(Class<?> screen, int draw) throws Exception {
        // getDeclaredField needs a field named RANDOM declared on that exact class, and
        // field.get(null) works only because the field is static.
        Field field = screen.getDeclaredField("RANDOM");
        field.setAccessible(true);
        long seed = 0;
        // Each Random(seed) is fresh, so its first nextInt(360) is what the screen's next draw
        // will be once seeded. draw must lie in 0 to 359, or the loop never ends.
        while (new Random(seed).nextInt(360) != draw) {
            seed++;
        }
        ((Random) field.get(null)).setSeed(seed);
    }

    @Test
    public void spinCollectsItsSectorAsCoins() throws Exception {
        SpinActivity spin = open(R.id.spinbtn, SpinActivity.class);
        assertEquals("10", text(spin.getWindow().getDecorView(), R.id.SpinLeftTextView));
        // Read before the spin, so the check allows for counts that earlier tests left.
        String failed = dbValue("AdsTracker", "FacebookAdsFailed");

        // A draw of 0 rests the wheel at 15000 % 360 = 240 degrees: 120 on the wheel, sector "12".
        seedWheel(SpinActivity.class, 0);
        spin.findViewById(R.id.SpinWheelbtn).performClick();
        // The left count drops from 10 to 9 as soon as the spin starts.
        assertEquals("9", text(spin.getWindow().getDecorView(), R.id.SpinLeftTextView));
        // After 16 seconds the result dialog is up but its collect button is still hidden; 10
        // seconds later the collected value shows.
        idle(16);
        Dialog collect = latestDialog();
        assertTrue(collect.isShowing());
        assertEquals(View.GONE, collect.findViewById(R.id.collectPointButton).getVisibility());
        idle(10);
        assertEquals("Collected 12 Coin", text(collect.getWindow().getDecorView(), R.id.pointTextview));
        collect.findViewById(R.id.collectPointButton).performClick();
        idle(1);

        assertFalse(collect.isShowing());
        assertFalse(Constant.ad_load_dialoog.isShowing());
        assertEquals("12", text(spin.getWindow().getDecorView(), R.id.TotalCoin));
        // With ad type 1 from the splash, the Facebook interstitial fails here and adds one to
        // FacebookAdsFailed.
        assertEquals(Integer.parseInt(failed) + 1, Integer.parseInt(dbValue("AdsTracker", "FacebookAdsFailed")));
    }

    @Test
    public void endAngleBeforeTheFirstSectorCollectsNothing() throws Exception {
        SpinActivity spin = open(R.id.spinbtn, SpinActivity.class);
        // A draw of 115 rests the wheel at 355 degrees: 5 on the wheel, before sector 0 starts.
        seedWheel(SpinActivity.class, 115);
        spin.findViewById(R.id.SpinWheelbtn).performClick();
        idle(26);
        Dialog collect = latestDialog();
        assertEquals("Collected 0 Coin", text(collect.getWindow().getDecorView(), R.id.pointTextview));
        collect.findViewById(R.id.collectPointButton).performClick();
        idle(1);
        assertEquals("0", text(spin.getWindow().getDecorView(), R.id.TotalCoin));
    }

    @Test
    public void noSpinsLeftStartsTheCooldownWhichRefillsAndWhoseExitLeaves() {
        // A stored date and zero left make the first tap start the cooldown instead of a spin.
        RuntimeEnvironment.getApplication().getSharedPreferences("Simple_Spin", Context.MODE_PRIVATE)
                .edit().putString("date", "01-01-2024").putInt("left", 0).commit();
        SpinActivity spin = open(R.id.spinbtn, SpinActivity.class);
        String failed = dbValue("AdsTracker", "FacebookAdsFailed");

        spin.findViewById(R.id.SpinWheelbtn).performClick();
        Dialog timer = latestDialog();
        assertTrue(timer.isShowing());
        idle(1);
        assertTrue(text(timer.getWindow().getDecorView(), R.id.txt_timer).startsWith("05:59:5"));
        // Six more hours end the cooldown and restore the count to 10 while the screen stays open.
        idle(6 * 3600);
        assertEquals("10", text(spin.getWindow().getDecorView(), R.id.SpinLeftTextView));

        timer.findViewById(R.id.Timerexitbtn).performClick();
        // Exit first shows the loading dialog for an interstitial; a second later the ad has
        // failed, both dialogs are closed and the screen is finishing.
        assertTrue(Constant.ad_load_dialoog.isShowing());
        idle(1);
        assertFalse(Constant.ad_load_dialoog.isShowing());
        assertFalse(timer.isShowing());
        assertTrue(spin.isFinishing());
        assertEquals(Integer.parseInt(failed) + 1, Integer.parseInt(dbValue("AdsTracker", "FacebookAdsFailed")));
    }
}
