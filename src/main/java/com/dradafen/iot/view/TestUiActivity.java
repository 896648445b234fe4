/*
 * Shows the curtain layout and logs the start and end padding of its two seek bars.
 */
package com.dradafen.iot.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;

public class TestUiActivity extends AppCompatActivity {


    private static final String TAG = "TestUiActivity";
    SeekBar mLeftSeekbar;
    SeekBar mRightSeekbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_curtain_new);
        // bind must follow setContentView so that both seek bars are found.
        ButterKnife.bind(this);

        // The padding reads are posted so they run on a later main-thread turn, after the view is
        // attached, rather than inside onCreate.
        mLeftSeekbar.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "run() called PaddingStart=" + mLeftSeekbar.getPaddingStart());
                LogUtil.e(TAG, "run() called PaddingEnd=" + mLeftSeekbar.getPaddingEnd());
            }
        });
        mRightSeekbar.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e(TAG, "run() called PaddingStart=" + mRightSeekbar.getPaddingStart());
                LogUtil.e(TAG, "run() called PaddingEnd=" + mRightSeekbar.getPaddingEnd());
            }
        });
    }
}
