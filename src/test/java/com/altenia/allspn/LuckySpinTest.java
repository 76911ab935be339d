/*
 * Tests the lucky spin. The player picks a chip, a seeded draw fixes where the wheel stops, and
 * the result dialog either collects the chip's value or reports a miss. Every collect, miss
 * included, adds a Lucky Spin income row, and the test checks the last one. A miss also clears the
 * chip. A stored left count of zero makes the spin button start the cooldown timer instead.
 */
package com.altenia.allspn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LuckySpinTest extends AppTestBase {

    /** Picks the chip, spins a draw of 30 (rest 270 degrees: 90 on the wheel, sector "50") and waits for the result. */
    private static Dialog spin(LuckySpinActivity lucky, int chip) throws Exception {
        // Idling after the chip tap lets whatever it posts run before the spin starts.
        lucky.findViewById(chip).performClick();
        idle(1);
        SpinTest.seedWheel(LuckySpinActivity.class, 30);
        lucky.findViewById(R.id.SpinWheelbtn).performClick();
        // The count drops from 20 to 19 at the tap, before the wheel stops.
        assertEquals("19", text(lucky.getWindow().getDecorView(), R.id.LSpinLeftTextView));
        // Twenty-six seconds covers the spin and the wait until the dialog's collect button can be
        // used.
        idle(26);
        return latestDialog();
    }

    private static void assertLastTransaction(Context context, int coins) {
        // In the rows RetrivIncomeData returns, column 1 holds the source name and column 2 the
        // coins.
        Cursor rows = new Database(context).RetrivIncomeData();
        // moveToLast fails the test when no row was written.
        assertTrue(rows.moveToLast());
        assertEquals("Lucky Spin", rows.getString(1));
        assertEquals(coins, rows.getInt(2));
        rows.close();
    }

    @Test
    public void matchingChipCollectsItsValue() throws Exception {
        LuckySpinActivity lucky = open(R.id.luckyspinbtn, LuckySpinActivity.class);
        assertEquals("20", text(lucky.getWindow().getDecorView(), R.id.LSpinLeftTextView));
        Dialog collect = spin(lucky, R.id.choice_1);
        // choice_1 matches the 50 sector that the draw of 30 lands on.
        assertEquals("Collected 50 Coin", text(collect.getWindow().getDecorView(), R.id.pointTextview));
        collect.findViewById(R.id.collectPointButton).performClick();
        idle(1);
        assertEquals("50", text(lucky.getWindow().getDecorView(), R.id.TotalCoin));
        assertLastTransaction(lucky, 50);
    }

    @Test
    public void missRecordsZeroThenNoChipIsPicked() throws Exception {
        LuckySpinActivity lucky = open(R.id.luckyspinbtn, LuckySpinActivity.class);
        // choice_2 does not match the 50 sector, so the spin is a miss.
        Dialog collect = spin(lucky, R.id.choice_2);
        assertEquals("Value Not Match", text(collect.getWindow().getDecorView(), R.id.pointTextview));
        collect.findViewById(R.id.collectPointButton).performClick();
        idle(1);
        assertLastTransaction(lucky, 0);

        // The miss cleared the chip, so the next tap asks for one and does not spin.
        lucky.findViewById(R.id.SpinWheelbtn).performClick();
        idle(1);
        assertEquals("Please Select Value", text(lucky.getWindow().getDecorView(), R.id.snackbar_text));
        assertEquals("19", text(lucky.getWindow().getDecorView(), R.id.LSpinLeftTextView));
    }

    @Test
    public void noSpinsLeftStartsTheCooldown() {
        // The stored date and a left count of 0 set up a screen with no spins remaining.
        RuntimeEnvironment.getApplication().getSharedPreferences("Lucky_Spin", Context.MODE_PRIVATE)
                .edit().putString("date", "01-01-2024").putInt("left", 0).commit();
        LuckySpinActivity lucky = open(R.id.luckyspinbtn, LuckySpinActivity.class);
        lucky.findViewById(R.id.SpinWheelbtn).performClick();
        Dialog timer = latestDialog();
        assertTrue(timer.isShowing());
        idle(1);
        // After one second the six-hour timer reads 05:59:5 followed by any digit, which leaves
        // slack for timing.
        assertTrue(text(timer.getWindow().getDecorView(), R.id.txt_timer).startsWith("05:59:5"));
    }
}
