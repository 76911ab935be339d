/*
 * Tests the home screen: each of the five buttons starts its screen, the list shows ten texts
 * taken from the adapter, and tapping a row opens that text in ShayariActivity.
 */
package com.altenia.allspn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void eachButtonOpensItsScreen() {
        LoginActivity home = startApp();
        int[] buttons = {R.id.spinbtn, R.id.luckyspinbtn, R.id.scratchbtn, R.id.transactionbtn, R.id.withdrawbtn};
        Class<?>[] screens = {SpinActivity.class, LuckySpinActivity.class, ScratchCardActivity.class,
                TransactionActivity.class, WithdrawCoinActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each follow consumes one start, so the next click's intent is the next one checked.
            follow(home, screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void listShowsTheTextsAndARowOpensItsText() {
        LoginActivity home = startApp();
        RecyclerView list = home.findViewById(R.id.shayari_recycle);
        String[] texts = ((SadShayariAdapter) list.getAdapter()).Shayari;
        assertEquals(10, list.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            // Scrolling and idling lay out the row, so findViewHolderForAdapterPosition does not
            // return null for a row that was off screen.
            list.scrollToPosition(i);
            idle(1);
            assertEquals(texts[i], text(list.findViewHolderForAdapterPosition(i).itemView, R.id.ShayariTextview));
        }

        // Row 9 was laid out by the last scroll, so its holder exists to be clicked.
        list.findViewHolderForAdapterPosition(9).itemView.performClick();
        Activity shayari = follow(home, ShayariActivity.class);
        assertEquals(texts[9], text(shayari.getWindow().getDecorView(), R.id.viewTextview));
    }
}
