/*
 * Brightness seek bar whose look and enabled state follow a SeekbarState. setState picks the track
 * and thumb drawables for each state and allows dragging only in NORMAL. updateState sets a value
 * and a state in one call. The drawables are loaded through the application context.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

public class BrightnessSeekBar extends AppCompatSeekBar {


    /**
     * Null until setState is first called, so getState can return null.
     */
    private SeekbarState state;

    public BrightnessSeekBar(Context context) {
        super(context);
    }

    public BrightnessSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public SeekbarState getState() {
        return state;
    }

    /**
     * A null state throws NullPointerException at the switch. GONE only hides the bar and keeps
     * the previous drawables and enabled flag. PART_CLOSED keeps the normal thumb but still
     * disables touch, while CLOSED and OFFLINE differ only in their track drawable.
     */
    public void setState(SeekbarState state) {
        this.state = state;
        switch (state) {
            case NORMAL:
                setVisibility(VISIBLE);
                setProgressDrawable(ContextCompat.getDrawable(App.getApp(), R.drawable.layer_seek_aroma_light));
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
     * setProgress works while the bar is disabled, since enabling governs only user input, so the
     * value is applied whatever the state.
     */
    public void updateState(int progress, SeekbarState state) {
        setProgress(progress);
        setState(state);
    }


}
