// Stand-in for ArcSeekBar (not served by any registry): the shared body of ArcSeekBar,
// ArcColorSeekBar and ArcColorSeekBar1.
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A round seek bar: an arc open at the bottom (open_angle degrees, turned by rotate_angle),
 * painted with a gradient of colors, and a thumb at the progress. Dragging the thumb along the arc
 * moves the progress between min and max.
 * <p>
 * Layout attributes are read by name (arc_min, arc_max, arc_progress, arc_open_angle,
 * arc_rotate_angle, arc_width, arc_colors, arc_border_width, arc_border_color, arc_thumb_color,
 * arc_thumb_radius, arc_thumb_width, arc_thumb_mode, arc_shadow_radius, arc_thumb_shadow_color,
 * arc_thumb_shadow_radius) when the app declares them as attrs.
 */
abstract class ArcBarView extends View {

    static final int THUMB_MODE_STROKE = 0;
    static final int THUMB_MODE_FILL = 1;
    static final int THUMB_MODE_FILL_STROKE = 2;

    protected float mMin = 0;
    protected float mMax = 100;
    protected float mProgress = 0;
    private final boolean mIntegerProgress;

    private float mOpenAngle = 30;
    private float mRotateAngle = 0;
    private float mArcWidth;
    private int[] mColors;
    private float mBorderWidth = 0;
    private int mBorderColor = Color.WHITE;
    private int mThumbColor = Color.WHITE;
    private float mThumbRadius;
    private float mThumbWidth;
    private int mThumbMode;
    private float mShadowRadius = 0;
    private int mThumbShadowColor = Color.GRAY;
    private float mThumbShadowRadius = 0;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private boolean mTracking;

    ArcBarView(Context context, AttributeSet attrs, boolean integerProgress, int[] defaultColors, int defaultThumbMode) {
        super(context, attrs);
        mIntegerProgress = integerProgress;
        mArcWidth = dp(10);
        mThumbRadius = dp(12);
        mThumbWidth = dp(3);
        mColors = defaultColors;
        mThumbMode = defaultThumbMode;
        if (attrs != null) {
            mMin = readFloat(attrs, "arc_min", mMin);
            mMax = readFloat(attrs, "arc_max", mMax);
            mProgress = readFloat(attrs, "arc_progress", mProgress);
            mOpenAngle = readFloat(attrs, "arc_open_angle", mOpenAngle);
            mRotateAngle = readFloat(attrs, "arc_rotate_angle", mRotateAngle);
            mArcWidth = readDimension(attrs, "arc_width", mArcWidth);
            mBorderWidth = readDimension(attrs, "arc_border_width", mBorderWidth);
            mBorderColor = readColor(attrs, "arc_border_color", mBorderColor);
            mThumbColor = readColor(attrs, "arc_thumb_color", mThumbColor);
            mThumbRadius = readDimension(attrs, "arc_thumb_radius", mThumbRadius);
            mThumbWidth = readDimension(attrs, "arc_thumb_width", mThumbWidth);
            mThumbMode = (int) readFloat(attrs, "arc_thumb_mode", mThumbMode);
            mShadowRadius = readDimension(attrs, "arc_shadow_radius", mShadowRadius);
            mThumbShadowColor = readColor(attrs, "arc_thumb_shadow_color", mThumbShadowColor);
            mThumbShadowRadius = readDimension(attrs, "arc_thumb_shadow_radius", mThumbShadowRadius);
            int[] colors = readIntArray(attrs, "arc_colors");
            if (colors != null && colors.length > 0) {
                mColors = colors;
            }
        }
        if (mMax < mMin) {
            mMax = mMin;
        }
        mOpenAngle = Math.max(0, Math.min(mOpenAngle, 359));
        mProgress = clamp(mProgress);
        if (mShadowRadius > 0 || mThumbShadowRadius > 0) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    // ---------------------------------------------------------------- attributes

    private int attrId(String name) {
        // Each read* method falls back to its default when getIdentifier returns 0, meaning the
        // app declares no attr of that name. So in this stub a layout can set an arc_* attribute
        // only if the app itself declares it. The library ships its own attribute declarations, so
        // there these attributes are always available.
        return getResources().getIdentifier(name, "attr", getContext().getPackageName());
    }

    private float readFloat(AttributeSet attrs, String name, float def) {
        int id = attrId(name);
        if (id == 0) {
            return def;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.hasValue(0) ? a.getFloat(0, def) : def;
        } finally {
            a.recycle();
        }
    }

    private float readDimension(AttributeSet attrs, String name, float def) {
        int id = attrId(name);
        if (id == 0) {
            return def;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getDimension(0, def);
        } finally {
            a.recycle();
        }
    }

    private int readColor(AttributeSet attrs, String name, int def) {
        int id = attrId(name);
        if (id == 0) {
            return def;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            return a.getColor(0, def);
        } finally {
            a.recycle();
        }
    }

    private int[] readIntArray(AttributeSet attrs, String name) {
        int id = attrId(name);
        if (id == 0) {
            return null;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            int arrayId = a.getResourceId(0, 0);
            return arrayId == 0 ? null : getResources().getIntArray(arrayId);
        } finally {
            a.recycle();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- progress

    private float clamp(float progress) {
        float p = Math.max(mMin, Math.min(mMax, progress));
        return mIntegerProgress ? Math.round(p) : p;
    }

    void setProgressInternal(float progress) {
        mProgress = clamp(progress);
        invalidate();
        dispatchProgressChanged(false);
    }

    abstract void dispatchProgressChanged(boolean fromUser);

    abstract void dispatchStartTrackingTouch();

    abstract void dispatchStopTrackingTouch();

    private float fraction() {
        return mMax == mMin ? 0 : (mProgress - mMin) / (mMax - mMin);
    }

    private float startAngle() {
        return 90 + mOpenAngle / 2 + mRotateAngle;
    }

    private float sweepAngle() {
        return 360 - mOpenAngle;
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(200);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        mCenterX = getPaddingLeft() + contentW / 2f;
        mCenterY = getPaddingTop() + contentH / 2f;
        float inset = Math.max(mArcWidth / 2 + mBorderWidth, mThumbRadius + mThumbWidth / 2) + Math.max(mShadowRadius, mThumbShadowRadius);
        mRadius = Math.max(0, Math.min(contentW, contentH) / 2f - inset);
        mArcRect.set(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
        updateShader();
    }

    private void updateShader() {
        int[] colors = mColors;
        if (colors.length == 1) {
            colors = new int[]{colors[0], colors[0]};
        }
        float[] positions = new float[colors.length];
        float span = sweepAngle() / 360f;
        for (int i = 0; i < colors.length; i++) {
            positions[i] = span * i / (colors.length - 1);
        }
        SweepGradient gradient = new SweepGradient(mCenterX, mCenterY, colors, positions);
        Matrix matrix = new Matrix();
        matrix.setRotate(startAngle(), mCenterX, mCenterY);
        gradient.setLocalMatrix(matrix);
        mArcPaint.setShader(gradient);
    }

    /**
     * Colour of the arc at the given fraction (0..1) of its length.
     */
    private int colorAt(float fraction) {
        int[] colors = mColors;
        if (colors.length == 1) {
            return colors[0];
        }
        float scaled = fraction * (colors.length - 1);
        int i = Math.min((int) scaled, colors.length - 2);
        float t = scaled - i;
        int c1 = colors[i];
        int c2 = colors[i + 1];
        return Color.argb(
                (int) (Color.alpha(c1) + (Color.alpha(c2) - Color.alpha(c1)) * t),
                (int) (Color.red(c1) + (Color.red(c2) - Color.red(c1)) * t),
                (int) (Color.green(c1) + (Color.green(c2) - Color.green(c1)) * t),
                (int) (Color.blue(c1) + (Color.blue(c2) - Color.blue(c1)) * t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius <= 0) {
            return;
        }
        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mArcWidth + mBorderWidth * 2);
            canvas.drawArc(mArcRect, startAngle(), sweepAngle(), false, mBorderPaint);
        }
        mArcPaint.setStrokeWidth(mArcWidth);
        if (mShadowRadius > 0) {
            mArcPaint.setShadowLayer(mShadowRadius, 0, 0, mThumbShadowColor);
        }
        canvas.drawArc(mArcRect, startAngle(), sweepAngle(), false, mArcPaint);

        float f = fraction();
        double angle = Math.toRadians(startAngle() + sweepAngle() * f);
        float tx = (float) (mCenterX + mRadius * Math.cos(angle));
        float ty = (float) (mCenterY + mRadius * Math.sin(angle));
        if (mThumbShadowRadius > 0) {
            mThumbPaint.setShadowLayer(mThumbShadowRadius, 0, 0, mThumbShadowColor);
        } else {
            mThumbPaint.clearShadowLayer();
        }
        if (mThumbMode == THUMB_MODE_FILL || mThumbMode == THUMB_MODE_FILL_STROKE) {
            mThumbPaint.setStyle(Paint.Style.FILL);
            mThumbPaint.setColor(mThumbMode == THUMB_MODE_FILL ? mThumbColor : colorAt(f));
            canvas.drawCircle(tx, ty, mThumbRadius, mThumbPaint);
        }
        if (mThumbMode == THUMB_MODE_STROKE || mThumbMode == THUMB_MODE_FILL_STROKE) {
            mThumbPaint.setStyle(Paint.Style.STROKE);
            mThumbPaint.setStrokeWidth(mThumbWidth);
            mThumbPaint.setColor(mThumbColor);
            canvas.drawCircle(tx, ty, mThumbRadius, mThumbPaint);
        }
    }

    // ---------------------------------------------------------------- touch

    /**
     * @return the fraction (0..1) of the arc under (x, y); in the opening, the nearer end
     * (the end the thumb came from while dragging)
     */
    private float fractionAt(float x, float y, float current) {
        double deg = Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        double rel = ((deg - startAngle()) % 360 + 720) % 360;
        float sweep = sweepAngle();
        if (rel <= sweep) {
            return (float) (rel / sweep);
        }
        if (mTracking) {
            return current > 0.5f ? 1f : 0f;
        }
        return rel - sweep < 360 - rel ? 1f : 0f;
    }

    private boolean isOnArc(float x, float y) {
        double distance = Math.hypot(x - mCenterX, y - mCenterY);
        float reach = Math.max(mArcWidth / 2, mThumbRadius) + dp(12);
        if (Math.abs(distance - mRadius) > reach) {
            return false;
        }
        double deg = Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        double rel = ((deg - startAngle()) % 360 + 720) % 360;
        return rel <= sweepAngle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isOnArc(x, y)) {
                    return false;
                }
                mTracking = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                dispatchStartTrackingTouch();
                moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    moveTo(x, y);
                }
                return mTracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveTo(x, y);
                    }
                    mTracking = false;
                    ViewParent p = getParent();
                    if (p != null) {
                        p.requestDisallowInterceptTouchEvent(false);
                    }
                    dispatchStopTrackingTouch();
                    return true;
                }
                return false;
            default:
                return mTracking;
        }
    }

    private void moveTo(float x, float y) {
        float f = fractionAt(x, y, fraction());
        float progress = clamp(mMin + (mMax - mMin) * f);
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
            dispatchProgressChanged(true);
        }
    }
}
