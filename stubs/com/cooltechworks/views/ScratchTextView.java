// Stand-in for the ScratchTextView of the cooltechworks scratch-view library (not served from Maven
// Central): own code written from the app's use. The text lies under a solid grey layer that finger
// moves clear; the cleared share is tracked on a grid of cells from the touch path.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.Arrays;

public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }

    private static final int COLS = 20;
    private static final int ROWS = 20;
    private static final float REVEAL_THRESHOLD = 0.5f;

    private final boolean[] cleared = new boolean[COLS * ROWS];
    private final Paint layerPaint = new Paint();
    private int clearedCount;
    private boolean revealed;
    private float lastX, lastY;
    private IRevealListener revealListener;

    public ScratchTextView(Context context) {
        super(context);
        init();
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScratchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        layerPaint.setColor(Color.GRAY);
        layerPaint.setStyle(Paint.Style.FILL);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                scratch(lastX, lastY, x, y);
                break;
            default:
                return super.onTouchEvent(event);
        }
        lastX = x;
        lastY = y;
        return true;
    }

    // Clears every cell whose centre lies within the brush radius of the segment (x0,y0)-(x1,y1).
    // The brush radius is a third of the view's shorter side.
    private void scratch(float x0, float y0, float x1, float y1) {
        int w = getWidth();
        int h = getHeight();
        if (revealed || w == 0 || h == 0) {
            return;
        }
        float radius = Math.min(w, h) / 3f;
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lenSq = dx * dx + dy * dy;
        int before = clearedCount;
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                int i = r * COLS + c;
                if (cleared[i]) {
                    continue;
                }
                float cx = (c + 0.5f) * w / COLS;
                float cy = (r + 0.5f) * h / ROWS;
                float t = lenSq == 0 ? 0 : ((cx - x0) * dx + (cy - y0) * dy) / lenSq;
                t = Math.max(0, Math.min(1, t));
                float ex = cx - (x0 + t * dx);
                float ey = cy - (y0 + t * dy);
                if (ex * ex + ey * ey <= radius * radius) {
                    cleared[i] = true;
                    clearedCount++;
                }
            }
        }
        if (clearedCount == before) {
            return;
        }
        float percent = clearedCount / (float) cleared.length;
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, percent);
        }
        if (percent >= REVEAL_THRESHOLD) {
            revealed = true;
            Arrays.fill(cleared, true);
            clearedCount = cleared.length;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (revealed) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                if (!cleared[r * COLS + c]) {
                    // Whole pixels, so that neighbouring cells leave no seam between them.
                    canvas.drawRect(c * w / COLS, r * h / ROWS, (c + 1) * w / COLS + 1, (r + 1) * h / ROWS + 1, layerPaint);
                }
            }
        }
    }
}
