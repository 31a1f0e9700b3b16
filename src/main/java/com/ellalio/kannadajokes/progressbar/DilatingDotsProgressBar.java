/*
 * Draws three dots centred in equal slots across the view: the dot at index dilating at full
 * radius and the others at half radius. showNow makes the view visible and schedules step. Every
 * 300 ms step advances dilating, redraws the view and posts itself again. The loop runs until the
 * view is detached from its window.
 */
package com.ellalio.kannadajokes.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ellalio.kannadajokes.R;

/**
 * A row of dots that dilate one after another while the view shows.
 */
public class DilatingDotsProgressBar extends View {
    private static final int DOTS = 3;
    private static final int STEP_MILLIS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dilating = 0;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // The index cycles 0, 1, 2, 0, so the large dot moves left to right and wraps around.
            dilating = (dilating + 1) % DOTS;
            invalidate();
            postDelayed(this, STEP_MILLIS);
        }
    };

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.colorAccent));
    }

    /*
     * shows the bar at once and starts the dots
     */
    public void showNow() {
        // A pending step is removed first, so repeated showNow calls never run two loops at once.
        removeCallbacks(step);
        setVisibility(VISIBLE);
        postDelayed(step, STEP_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this line step would keep posting itself after the view is gone.
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is capped by half the height and by a quarter of each slot width. For a
        // 300x40 view the slot is 100 wide, so the radius is min(20, 25) = 20.
        float radius = Math.min(getHeight() / 2f, getWidth() / (4f * DOTS));
        for (int i = 0; i < DOTS; i++) {
            // Places each dot at its slot centre: 1/6, 3/6 and 5/6 of the width, which is 50, 150
            // and 250 for a 300-wide view.
            float x = getWidth() * (2 * i + 1) / (2f * DOTS);
            canvas.drawCircle(x, getHeight() / 2f, i == dilating ? radius : radius / 2, paint);
        }
    }
}
