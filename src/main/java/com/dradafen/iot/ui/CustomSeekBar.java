/*
 * Seek bar with a label that follows the thumb. After the first layout it measures the bar and a
 * dot image to get the pixels per progress step, and each progress change lays the label out at
 * progress times that step. Only the two-argument constructor inflates and binds the children; the
 * other constructors leave the bound fields null.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;

public class CustomSeekBar extends RelativeLayout {
    @BindView(R.id.sb_light)
    SeekBar mSbLight;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.tv_light)
    TextView mTvLight;
    @BindView(R.id.ptv_light)
    TextView mPtvLight;

    int mDrawableWidth;
    int mDrawableHeight;
    int mseekWidth;
    double mMoveStep;
    View view;

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        view = inflate(context, R.layout.view_cutsom_seekbar, this);
        // inflate with a root returns this view, so ButterKnife fills the bound fields from the
        // inflated children.
        ButterKnife.bind( view);

        mSbLight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the measurement runs only on the first layout, when the bar
                // width is known.
                mSbLight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mSbLight.getWidth();
                mseekWidth = mSbLight.getWidth();
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_seek_bar_dot);
                mDrawableWidth = drawable.getIntrinsicWidth();
                mDrawableHeight = drawable.getIntrinsicHeight();
                // Divides by 100, treating progress as 0 to 100; for example, a 600 px bar and a
                // 40 px dot give 5.6 px per step.
                mMoveStep = (mseekWidth - mDrawableWidth * 1.0) / 100;
                mPtvLight.layout(0, 0, mDrawableWidth, mDrawableHeight);
            }
        });

        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Before the first layout mMoveStep is 0, so the label stays at the left; with 5.6
                // px steps, progress 50 puts it at 280 px.
                int layLeft = (int) (progress * mMoveStep);
                mPtvLight.layout(layLeft, 0, layLeft + mDrawableWidth, mDrawableHeight);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

}
