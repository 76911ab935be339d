/*
 * Tests the scratch card screen by dispatching real touch strokes across the laid-out card. A full
 * stroke reveals the card's value and lowers the left count. After the ad's no-fill, the collect
 * dialog records a Scratch Card income row, finishes the screen and restarts it for the next card.
 * With no scratches left, the first strokes start the six-hour cooldown, and a full reveal shows
 * the limit alert. A cooldown started on a screen stops when that screen stops, so the count stays
 * at 0 and the scratch_card flag stays set.
 */
package com.altenia.allspn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ScratchCardTest extends AppTestBase {

    /** Drags a finger along the middle of the laid-out card, from its left edge to the given share of its width. */
    private static void scratch(ScratchCardActivity screen, float share) {
        View card = screen.findViewById(R.id.ScratchCard);
        // A zero width means the card has not been laid out, and every stroke would land at x 0.
        assertTrue(card.getWidth() > 0);
        float x = share * card.getWidth();
        float y = card.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN at the left edge, one MOVE to x, and UP there make a single straight stroke along
        // the middle; a share of 1 crosses the whole width.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Reveals the card and collects it through the ad's no-fill; returns the card that opens next. */
    private static ScratchCardActivity revealAndCollect(ScratchCardActivity screen, String left) {
        // The card's text is its hidden value, read before scratching so the collected amount can
        // be checked against it.
        String card = text(screen.getWindow().getDecorView(), R.id.ScratchCard);
        scratch(screen, 1);
        assertEquals(left, text(screen.getWindow().getDecorView(), R.id.ScratchLeftTextView));
        Dialog collect = latestDialog();
        // Ten seconds lets the ad request fail and the dialog show its collected text.
        idle(10);
        assertEquals("Collected " + card + " Coin", text(collect.getWindow().getDecorView(), R.id.pointTextview));
        collect.findViewById(R.id.collectPointButton).performClick();
        idle(1);
        // Collecting finishes this screen and starts a fresh one, which follow then builds.
        assertTrue(screen.isFinishing());
        return (ScratchCardActivity) follow(screen, ScratchCardActivity.class);
    }

    @Test
    public void scratchRevealsTheCardAndCollectsIt() {
        ScratchCardActivity screen = open(R.id.scratchbtn, ScratchCardActivity.class);
        assertEquals("10", text(screen.getWindow().getDecorView(), R.id.ScratchLeftTextView));
        String card = text(screen.getWindow().getDecorView(), R.id.ScratchCard);
        ScratchCardActivity next = revealAndCollect(screen, "9");

        Cursor rows = new Database(next).RetrivIncomeData();
        assertTrue(rows.moveToLast());
        assertEquals("Scratch Card", rows.getString(1));
        // The income row's coin column, read as text, must equal the card's label.
        assertEquals(card, rows.getString(2));
        rows.close();
        // The total on the new screen matches the single card collected in this test.
        assertEquals(card, text(next.getWindow().getDecorView(), R.id.TotalCoin));
        assertEquals("9", text(next.getWindow().getDecorView(), R.id.ScratchLeftTextView));
    }

    @Test
    public void lastRevealThenCooldownAndLimitAlert() {
        // One scratch is left, so the reveal below uses it up and the next card shows 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("Scratch_Card", Context.MODE_PRIVATE)
                .edit().putString("date", "01-01-2024").putInt("left", 1).commit();
        ScratchCardActivity next = revealAndCollect(open(R.id.scratchbtn, ScratchCardActivity.class), "0");
        assertEquals("0", text(next.getWindow().getDecorView(), R.id.ScratchLeftTextView));

        // The first strokes on the next card start the cooldown and show its timer.
        scratch(next, 0.1f);
        Dialog timer = latestDialog();
        assertTrue(timer.isShowing());
        idle(1);
        assertTrue(text(timer.getWindow().getDecorView(), R.id.txt_timer).startsWith("05:59:5"));

        // Scratching on until the card is revealed shows the limit alert, whose OK leaves.
        scratch(next, 1);
        AlertDialog alert = (AlertDialog) latestDialog();
        assertEquals("Today Your Scratch Limit Is Over , Better Luck Tomorrow.", text(alert.getWindow().getDecorView(), android.R.id.message));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertTrue(next.isFinishing());
    }

    @Test
    public void strokesWithNoScratchesLeftStartOneCooldownThatStopsWithTheScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The count is zero before the screen opens, so the first stroke starts the cooldown at
        // once.
        app.getSharedPreferences("Scratch_Card", Context.MODE_PRIVATE).edit().putString("date", "01-01-2024").putInt("left", 0).commit();
        startApp();
        // Built directly rather than through home, so the test holds the controller it needs to
        // stop the screen.
        ActivityController<ScratchCardActivity> screen = Robolectric.buildActivity(ScratchCardActivity.class).setup();
        scratch(screen.get(), 0.1f);
        // The second stroke lands while the cooldown from the first is already running.
        scratch(screen.get(), 0.2f);
        screen.stop();
        // Six hours and one second pass after the stop. A left count still at 0 and a flag still
        // set show that the stopped timer did not refill the count.
        idle(6 * 3600 + 1);
        assertEquals(0, app.getSharedPreferences("Scratch_Card", Context.MODE_PRIVATE).getInt("left", -1));
        assertTrue(UtilsNI.getPref(app, UtilsNI.scratch_card, false));
    }
}
