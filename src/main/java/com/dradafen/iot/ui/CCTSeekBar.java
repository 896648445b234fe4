/*
 * Color-temperature seek bar that handles states as the brightness bar does, except that NORMAL
 * shows its own CCT track. setState maps each SeekbarState to visibility, track and thumb
 * drawables, and whether the user can drag. updateState applies a progress value first and then
 * the state.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

public class CCTSeekBar extends AppCompatSeekBar {



    /**
     * Stays null until the first setState call.
     */
    private SeekbarState state;

    public CCTSeekBar(Context context) {
        super(context);
    }

    public CCTSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCTSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public SeekbarState getState() {
        return state;
    }

    /**
     * Passing null throws NullPointerException at the switch. Only NORMAL enables dragging. GONE
     * changes visibility alone, so the drawables and enabled flag from the previous state stay in
     * place while the bar is hidden.
     */
    public void setState(SeekbarState state) {
        this.state = state;
        switch (state) {
            case NORMAL:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_cct));
                setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
                setEnabled(true);
                break;
            case CLOSED:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable2));
                setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
                setEnabled(false);
                break;
            case OFFLINE:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light_disable));
                setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.thumb_dis));
                setEnabled(false);
                break;
            case GONE:
                setVisibility(GONE);
                break;
            case PART_CLOSED:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_light_part_close));
                setThumb(ContextCompat.getDrawable(App.getApp(), R.mipmap.pro_btn));
                setEnabled(false);
                break;
            default: break;
        }
    }

    /**
     * Progress is set even when the new state disables the bar, because disabling only stops user
     * input.
     */
    public void updateState(int progress, SeekbarState state) {
        setProgress(progress);
        setState(state);
    }
}
