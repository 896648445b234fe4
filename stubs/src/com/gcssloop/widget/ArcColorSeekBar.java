// Stand-in for ArcSeekBar (not served by any registry): only the members this app calls.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round hue picker: the arc shows the colour wheel and the progress is a float between arc_min
 * and arc_max (0..100 by default; hue = progress * 3.6).
 */
public class ArcColorSeekBar extends ArcBarView {

    static final int[] HUE_COLORS = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private OnProgressChangeListener mListener;

    public ArcColorSeekBar(Context context) {
        this(context, null);
    }

    public ArcColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, false, HUE_COLORS, THUMB_MODE_FILL_STROKE);
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        setProgressInternal(progress);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    @Override
    void dispatchProgressChanged(boolean fromUser) {
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, fromUser);
        }
    }

    @Override
    void dispatchStartTrackingTouch() {
        if (mListener != null) {
            mListener.onStartTrackingTouch(this);
        }
    }

    @Override
    void dispatchStopTrackingTouch() {
        if (mListener != null) {
            mListener.onStopTrackingTouch(this);
        }
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcColorSeekBar seekBar, float progress, boolean isUser);

        void onStartTrackingTouch(ArcColorSeekBar seekBar);

        void onStopTrackingTouch(ArcColorSeekBar seekBar);
    }
}
