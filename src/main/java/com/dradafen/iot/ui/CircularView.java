package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle of one colour, as large as fits the view; a very light colour gets a thin grey
 * ring so it stays visible on a white background.
 */
public class CircularView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;

    public CircularView(Context context) {
        this(context, null);
    }

    public CircularView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFDDDDDD);
        // A ring one density-independent pixel wide, in pixels.
        ringPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the fill colour and redraws.
     */
    public void invalidate(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is the whole view's, so uneven padding shifts the circle off the content
        // area's centre.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (radius <= 0) {
            return;
        }
        fillPaint.setColor(color);
        canvas.drawCircle(cx, cy, radius, fillPaint);
        // Each of red, green and blue must exceed 0xF0 (240), e.g. white; alpha is not looked at.
        if (Color.red(color) > 0xF0 && Color.green(color) > 0xF0 && Color.blue(color) > 0xF0) {
            // The radius is reduced by half the stroke so the ring lies inside the fill's edge and
            // is not clipped.
            canvas.drawCircle(cx, cy, radius - ringPaint.getStrokeWidth() / 2f, ringPaint);
        }
    }
}
