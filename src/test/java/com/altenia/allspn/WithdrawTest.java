/*
 * Robolectric tests of the withdraw screen. Each test seeds a coin balance with openWith, then
 * fills the Paytm, bank or PayPal form and clicks its button. Checks cover the rupee total and its
 * colour, toasts, field errors and the balance left in the database. openWith keeps the Database
 * in a field so each test can read sums after its clicks.
 */
package com.altenia.allspn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends AppTestBase {

    /**
     * Set only by openWith, so each test must call openWith before reading it.
     */
    private Database database;

    /**
     * The balance is seeded as one Spin entry before the screen opens, so the screen shows it at
     * startup.
     */
    private WithdrawCoinActivity openWith(int coins) {
        database = new Database(RuntimeEnvironment.getApplication());
        database.insert_trns("Spin", coins);
        return open(R.id.withdrawbtn, WithdrawCoinActivity.class);
    }

    private static EditText field(WithdrawCoinActivity screen, int id) {
        return screen.findViewById(id);
    }

    private static String error(WithdrawCoinActivity screen, int id) {
        CharSequence error = field(screen, id).getError();
        // null means the field was not flagged.
        return error == null ? null : error.toString();
    }

    private static void assertRupees(WithdrawCoinActivity screen, String rupees, String colour) {
        TextView total = screen.findViewById(R.id.total_rupee);
        assertEquals(rupees, total.getText().toString());
        // The colour is compared as the int that parseColor gives for the hex string.
        assertEquals(Color.parseColor(colour), total.getCurrentTextColor());
    }

    @Test
    public void paytmRequestTakesItsCoinsAndShowsThePaymentDialog() {
        WithdrawCoinActivity screen = openWith(30000);
        assertEquals("30000", text(screen.getWindow().getDecorView(), R.id.total_spin));
        // 30000 coins show as "300.0" rupees in green, which is 100 coins to a rupee.
        assertRupees(screen, "300.0", "#388E3C");

        // Withdrawing 25000 of 30000 leaves 5000, both in the database and on screen, and the
        // withdrawn total reads 25000.
        field(screen, R.id.coin).setText("25000");
        field(screen, R.id.mobileno).setText("9876543210");
        field(screen, R.id.ptmname).setText("Ravi");
        screen.findViewById(R.id.btnwptm).performClick();
        assertEquals("5000", database.sum_income());
        assertEquals("5000", text(screen.getWindow().getDecorView(), R.id.total_spin));
        assertEquals("25000", database.withdraw_amount());
        Dialog payment = latestDialog();
        assertTrue(payment.isShowing());

        // The dialog's home button closes the screen once the looper has run for a second.
        payment.findViewById(R.id.home).performClick();
        idle(1);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void belowTheLimitAndAboveTheBalanceAreRefused() {
        WithdrawCoinActivity screen = openWith(24999);
        // 24999 coins give "249.0", not 249.99: the rupees are cut to whole units. The total is
        // red because the balance is one coin under the limit.
        assertRupees(screen, "249.0", "#D61919");

        // The toast comes from typing alone, before any click, because 25000 is more than the
        // 24999 held.
        field(screen, R.id.coin).setText("25000");
        assertEquals("Insufficient Coin for Withdraw Money.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btnwptm).performClick();
        // The click is refused for the limit, and the balance stays at 24999.
        assertEquals("You Doesn't Reached Withdrawal Limit.", ShadowToast.getTextOfLatestToast());
        assertEquals("24999", database.sum_income());
    }

    @Test
    public void eachCardFlagsItsFirstMissingField() {
        // Exactly 25000 coins, so the limit is met and only the form checks can fail.
        WithdrawCoinActivity screen = openWith(25000);
        // Nine digits. The mobile number is flagged and the empty name after it is not, so
        // checking stops at the first bad field.
        field(screen, R.id.mobileno).setText("987654321");
        screen.findViewById(R.id.btnwptm).performClick();
        assertEquals("Invalid Mobile Number", error(screen, R.id.mobileno));
        assertNull(error(screen, R.id.ptmname));

        // On the bank card the mobile number is valid, so the empty bank name is the first field
        // flagged and the IFSC code is left alone.
        screen.findViewById(R.id.bank).performClick();
        field(screen, R.id.bankmobileno).setText("9876543210");
        screen.findViewById(R.id.btnwbnk).performClick();
        assertEquals("Enter Bank Name", error(screen, R.id.bankname));
        assertNull(error(screen, R.id.ifsccode));

        screen.findViewById(R.id.paypal).performClick();
        // An empty PayPal coin field gets "Enter Coin" and the name after it is not flagged.
        field(screen, R.id.paypalcoin).setText("");
        screen.findViewById(R.id.btnwpaypal).performClick();
        assertEquals("Enter Coin", error(screen, R.id.paypalcoin));
        assertNull(error(screen, R.id.paypalname));
        // None of the three forms took coins, so the full 25000 is still there.
        assertEquals("25000", database.sum_income());
    }
}
