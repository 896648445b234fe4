/*
 * Full-screen image viewer. It loads the "src" extra from the launching intent into the image view
 * with Glide and closes when the surrounding layout is tapped.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

public class FeedbackImageActivity extends BaseActionActivity {
    @BindView(R.id.item_view)
    ImageView mItemView;
    @BindView(R.id.item_parent)
    RelativeLayout mItemParent;
    String src;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_img);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        src = getIntent().getStringExtra("src");
        LogUtil.d(TAG, "initVariables() called");
        // Glide binds the load to this activity's lifecycle, so the request is tied to this
        // screen.
        Glide.with(this).load(src).into(mItemView);
    }

    @Override
    protected void initListener() {

    }

    /**
     * FeedbackImageActivity_ViewBinding attaches this to the item_parent view through a debouncing
     * click listener, so the screen closes on the first tap.
     */
    @OnClick(R.id.item_parent)
    public void onViewClicked() {
        finish();
    }
}
