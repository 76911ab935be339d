/*
 * Robolectric tests of the transactions screen. One test stores a single coin entry in the local
 * database, opens the screen and checks the total, the one list row and the back button's ad step.
 * The other test stores nothing and checks the empty state.
 */
package com.altenia.allspn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TransactionTest extends AppTestBase {

    @Test
    public void showsRecordedCoinsAndBackLeavesThroughTheAd() throws Exception {
        // The entry is written before the screen opens, so the screen finds it when it loads.
        // Robolectric gives each test fresh app data, so this is the only entry and the total is
        // 12.
        new Database(RuntimeEnvironment.getApplication()).insert_trns("Spin", 12);
        TransactionActivity screen = open(R.id.transactionbtn, TransactionActivity.class);
        View root = screen.getWindow().getDecorView();
        assertEquals("12", text(root, R.id.TotalCoin));
        assertEquals(View.GONE, root.findViewById(R.id.emptytxt).getVisibility());

        RecyclerView list = screen.findViewById(R.id.trans_recycle);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Rows are numbered from 1 and end with a dot.
        assertEquals("1.", text(row, R.id.idTextview));
        assertEquals("Spin", text(row, R.id.cartTextview));
        assertEquals("12", text(row, R.id.amountTextview));
        // Today's date in the default locale, so a run that crosses midnight can fail here.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(row, R.id.dateTextview));
        // Expects a time of hh:mm:ss followed by a space and a suffix, such as "14:05:09 PM".
        assertTrue(text(row, R.id.timeTextview).matches("\\d\\d:\\d\\d:\\d\\d .+"));
        ImageView coin = row.findViewById(R.id.img);
        // The coin image arrives later, so this polls up to 100 times with 50 ms real sleeps,
        // about 5 seconds, before the assertNotNull below fails.
        for (int i = 0; i < 100 && coin.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertNotNull(coin.getDrawable());

        // The counter is stored as text; it is read before the click so the later value can be
        // checked as one higher, e.g. "3" then "4".
        String failed = dbValue("AdsTracker", "FacebookAdsFailed");
        // Back first shows the loading dialog and keeps the screen open; one idled second lets the
        // failed ad load close the dialog, finish the screen and raise the counter.
        screen.findViewById(R.id.back).performClick();
        assertTrue(Constant.ad_load_dialoog.isShowing());
        assertFalse(screen.isFinishing());
        idle(1);
        assertFalse(Constant.ad_load_dialoog.isShowing());
        assertTrue(screen.isFinishing());
        assertEquals(Integer.parseInt(failed) + 1, Integer.parseInt(dbValue("AdsTracker", "FacebookAdsFailed")));
    }

    @Test
    public void noTransactionsShowsTheEmptyText() {
        TransactionActivity screen = open(R.id.transactionbtn, TransactionActivity.class);
        // With no entries, the empty text shows and the list is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptytxt).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.trans_recycle).getVisibility());
    }
}
