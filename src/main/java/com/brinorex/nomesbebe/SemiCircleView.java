/*
 * Draws a half-ring gauge: a full upper semicircle in the background paint, with a partial arc in
 * the foreground paint over it whose sweep comes from setAngle. The bounding square is fixed once,
 * at the first global layout, from the view width inset by a margin, and both arcs share it.
 * Callers pass sweeps from 0 to MAX_ANGLE to show progress. The colour setters only change the
 * paints, so a new colour shows on the next redraw.
 */
package com.brinorex.nomesbebe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class SemiCircleView extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so -180 starts the arc at nine o'clock and a
     * 180 sweep passes over the top to three o'clock.
     */
    private static final int START_ANGLE = -180;
    public static final float MAX_ANGLE = 180f;

    private RectF rectF = new RectF();
    private final Paint paint = new Paint();
    private final Paint backgroundPaint = new Paint();
    /**
     * Foreground sweep in degrees: 0 shows only the background, and 90 reaches twelve o'clock.
     */
    private float angle = 0;
    private float margin;

    public SemiCircleView(Context context) {
        super(context);
        init();
    }

    public SemiCircleView(Context context,AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SemiCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the rect is set only once.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // This runs after init has returned, so margin already holds its pixel value.
                // Width is used for both right and bottom, giving a square whose top half holds
                // the arc.
                rectF.set(0 + margin, 0 + margin, getWidth() - margin, getWidth() - margin);
            }
        });

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dpToPx(2.5f));

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.parseColor("#81ffffff"));
        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(dpToPx(2.5f));

        margin = dpToPx(6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawArc(rectF, START_ANGLE, MAX_ANGLE, false, backgroundPaint);
        canvas.drawArc(rectF, START_ANGLE, angle, false, paint);
    }

    private float dpToPx(float dp) {
        // Scales by screen density and adds 0.5; at density 2, 2.5dp gives 5.5 and 6dp gives 12.5.
        return dp * getResources().getDisplayMetrics().density + 0.5f;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        // Asks for onDraw so the new sweep appears.
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setSecondColor(int color) {
        backgroundPaint.setColor(color);
    }

    public float getAngle() {
        return angle;
    }
}
