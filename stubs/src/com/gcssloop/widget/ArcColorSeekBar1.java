// Stand-in for ArcSeekBar (not served by any registry): only the members this app calls.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round hue picker: the arc shows the colour wheel and the progress is a whole number between
 * arc_min and arc_max (0..100 by default; hue = progress * 3.6).
 */
public class ArcColorSeekBar1 extends ArcBarView {

    private OnProgressChangeListener mListener;

    public ArcColorSeekBar1(Context context) {
        this(context, null);
    }

    public ArcColorSeekBar1(Context context, AttributeSet attrs) {
        super(context, attrs, true, ArcColorSeekBar.HUE_COLORS, THUMB_MODE_FILL_STROKE);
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
        void onProgressChanged(ArcColorSeekBar1 seekBar, int progress, boolean isUser);

        void onStartTrackingTouch(ArcColorSeekBar1 seekBar);

        void onStopTrackingTouch(ArcColorSeekBar1 seekBar);
    }
}
