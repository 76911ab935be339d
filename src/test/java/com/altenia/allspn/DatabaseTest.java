/*
 * Checks the Database totals on a fresh store. Both totals are null when the store is empty. The
 * income sum adds every transaction. The withdrawal amount is the latest one recorded. drop_tables
 * clears the transactions while the withdrawals remain.
 */
package com.altenia.allspn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseTest extends AppTestBase {

    @Test
    public void sumsIncomeTakesTheLatestWithdrawalAndDropKeepsWithdrawals() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        assertNull(db.sum_income());
        assertNull(db.withdraw_amount());

        db.insert_trns("Spin", 10);
        db.insert_trns("Scratch Card", 25);
        assertEquals("35", db.sum_income());
        db.insert_withdraw("Paytm", 300);
        db.insert_withdraw("Bank", 250);
        assertEquals("250", db.withdraw_amount());

        // After the drop, income is null again and the withdrawal stays 250; the transaction of 7
        // then becomes the whole sum.
        db.drop_tables();
        assertNull(db.sum_income());
        assertEquals("250", db.withdraw_amount());
        db.insert_trns("Spin", 7);
        assertEquals("7", db.sum_income());
    }
}
