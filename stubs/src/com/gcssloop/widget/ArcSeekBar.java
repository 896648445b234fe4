// Stand-in for ArcSeekBar (not served by any registry): only the members this app calls.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round seek bar with whole-number progress between arc_min and arc_max (0..100 by default).
 */
public class ArcSeekBar extends ArcBarView {

    private OnProgressChangeListener mListener;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, true, new int[]{0xFFBDBDBD, 0xFFFFC107}, THUMB_MODE_STROKE);
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public void setProgress(int progress) {
        setProgressInternal(progress);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    @Override
    void dispatchProgressChanged(boolean fromUser) {
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), fromUser);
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
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean isUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
    }
}
