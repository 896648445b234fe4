package com.dradafen.iot.ui.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a row of round lamps across the view and, while running, advances a frame counter every
 * {@link #FRAME_MILLIS} ms; each effect decides per lamp and frame how bright (and, if it wants,
 * what colour) the lamp is. When stopped the row shows frame 0.
 */
public abstract class BaseEffectView extends View implements ILightAnimation {
    protected static final long FRAME_MILLIS = 80;
    /**
     * Brightness of a lamp that is off in an effect, so the row stays visible.
     */
    protected static final float DIM = 0.15f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius = 28;
    protected int color = Color.BLUE;
    private int frame;
    private boolean running;

    /**
     * The ticker reschedules itself every FRAME_MILLIS. The running check also stops a tick that
     * is already queued.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            frame++;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public BaseEffectView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    public void setDefaultColor(int color) {
        setColor(color);
    }

    /**
     * A colour given without alpha (such as 0x0000ff) is drawn opaque.
     */
    @Override
    public void setColor(int color) {
        // A fully transparent colour cannot be set: 0x00000000 becomes opaque black.
        this.color = Color.alpha(color) == 0 ? (color | 0xFF000000) : color;
        invalidate();
    }

    @Override
    public void startAnimation() {
        // This guard stops a second ticker from being posted, which would double the speed.
        if (!running) {
            running = true;
            postDelayed(ticker, FRAME_MILLIS);
        }
    }

    @Override
    public void stopAnimation() {
        running = false;
        removeCallbacks(ticker);
        // The frame is reset so a stopped row shows frame 0 and a restart begins from the first
        // frame.
        frame = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No ticks run while detached. The frame is kept, and startAnimation must be called again
        // to resume.
        running = false;
        removeCallbacks(ticker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // radius is used as the lamp diameter, capped by the content height.
        float diameter = Math.min(radius, getHeight() - getPaddingTop() - getPaddingBottom());
        if (width <= 0 || diameter <= 0) {
            return;
        }
        float gap = diameter / 2f;
        // Lamps sit half a diameter apart. With width 300 and diameter 28, the gap is 14 and count
        // = 314 / 42 = 7. At least one lamp is always drawn.
        int count = Math.max(1, (int) ((width + gap) / (diameter + gap)));
        // The first lamp touches the left padding and the last touches the right: step = (300 -
        // 28) / 6 ≈ 45.3.
        float step = count > 1 ? (width - diameter) / (count - 1) : 0;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Effects may return values outside 0..1, so they are clamped here.
            float level = Math.max(0f, Math.min(1f, getLevel(i, count, frame)));
            int lampColor = getLampColor(i, count, frame);
            // Brightness scales the colour's alpha, not its RGB, so a dimmed lamp lets the
            // background show through.
            paint.setColor(Color.argb((int) (Color.alpha(lampColor) * level),
                    Color.red(lampColor), Color.green(lampColor), Color.blue(lampColor)));
            float cx = getPaddingLeft() + diameter / 2f + i * step;
            canvas.drawCircle(cx, cy, diameter / 2f, paint);
        }
    }

    /**
     * Brightness 0..1 of lamp index (of count) at frame.
     */
    protected abstract float getLevel(int index, int count, int frame);

    /**
     * Colour of lamp index at frame; the effect colour unless the effect changes it.
     */
    protected int getLampColor(int index, int count, int frame) {
        return color;
    }
}
