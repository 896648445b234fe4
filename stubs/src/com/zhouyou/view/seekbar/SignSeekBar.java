// Stand-in for SignSeekBar (not served by any registry): only the members this app calls.
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Horizontal seek bar between ssb_min and ssb_max (0..100 by default; read by name when the app
 * declares those attrs). Touching or dragging the track moves the thumb; the listener hears every
 * change, the value on release, and the final value after each change.
 */
public class SignSeekBar extends View {

    private float mMin = 0;
    private float mMax = 100;
    private float mProgress = 0;
    private int mTrackColor = 0xFFD4D4D4;
    private int mSecondTrackColor = 0xFFFF7F00;
    private int mThumbColor = 0xFFFF7F00;
    private float mTrackSize;
    private float mSecondTrackSize;
    private float mThumbRadius;
    private boolean mTracking;
    private OnProgressChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackSize = dp(2);
        mSecondTrackSize = dp(3);
        mThumbRadius = dp(8);
        if (attrs != null) {
            // Attrs are looked up by name in the app's own package, so a layout value is read only
            // when the app itself declares that attr; the library ships its own attrs, and the
            // attrs it has beyond these six are not read here.
            mMin = readFloat(attrs, "ssb_min", mMin);
            mMax = readFloat(attrs, "ssb_max", mMax);
            mProgress = readFloat(attrs, "ssb_progress", mMin);
            mTrackColor = readColor(attrs, "ssb_track_color", mTrackColor);
            mSecondTrackColor = readColor(attrs, "ssb_second_track_color", mSecondTrackColor);
            mThumbColor = readColor(attrs, "ssb_thumb_color", mSecondTrackColor);
        }
        if (mMax < mMin) {
            mMax = mMin;
        }
        mProgress = clamp(mProgress);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int attrId(String name) {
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

    private float clamp(float progress) {
        return Math.max(mMin, Math.min(mMax, progress));
    }

    private int progressInt() {
        return Math.round(mProgress);
    }

    /**
     * Moves the thumb; the listener hears it with fromUser false.
     */
    public void setProgress(float progress) {
        mProgress = clamp(progress);
        if (mListener != null) {
            mListener.onProgressChanged(this, progressInt(), mProgress, false);
            mListener.getProgressOnFinally(this, progressInt(), mProgress, false);
        }
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom() + dp(8));
        setMeasuredDimension(resolveSize((int) dp(180), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float thumbX() {
        float fraction = mMax == mMin ? 0 : (mProgress - mMin) / (mMax - mMin);
        return trackLeft() + (trackRight() - trackLeft()) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This stub draws only the two track segments and the thumb; the library also draws its
        // sign, which shows the value above the thumb.
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = thumbX();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mTrackColor);
        mPaint.setStrokeWidth(mTrackSize);
        canvas.drawLine(thumbX, cy, trackRight(), cy, mPaint);
        mPaint.setColor(mSecondTrackColor);
        mPaint.setStrokeWidth(mSecondTrackSize);
        canvas.drawLine(trackLeft(), cy, thumbX, cy, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isEnabled() ? mThumbColor : Color.GRAY);
        canvas.drawCircle(thumbX, cy, mTracking ? mThumbRadius : mThumbRadius * 0.8f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    moveTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    ViewParent p = getParent();
                    if (p != null) {
                        p.requestDisallowInterceptTouchEvent(false);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveTo(event.getX());
                    }
                    // a released thumb rests on a whole value
                    mProgress = clamp(Math.round(mProgress));
                    if (mListener != null) {
                        mListener.getProgressOnActionUp(this, progressInt(), mProgress);
                        mListener.getProgressOnFinally(this, progressInt(), mProgress, true);
                    }
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        float progress = clamp(mMin + (mMax - mMin) * Math.max(0, Math.min(1, fraction)));
        if (progress != mProgress) {
            mProgress = progress;
            if (mListener != null) {
                mListener.onProgressChanged(this, progressInt(), mProgress, true);
            }
        }
        invalidate();
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
