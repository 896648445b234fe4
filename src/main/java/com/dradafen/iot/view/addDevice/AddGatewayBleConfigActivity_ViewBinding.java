/*
 * Fills AddGatewayBleConfigActivity's view fields from its layout and routes clicks on the four
 * buttons and the title-bar back view to target.onViewClicked. ButterKnife.bind in the activity's
 * initView creates an instance of this class after setContentView, so the fields are null before
 * that call. Each lookup is required, so a missing id or a wrong view type throws with a message
 * naming the field. unbind reverses both the fields and the listeners and may run only once.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.DeviceConfigStateView;

/**
 * Holds the target and the clickable views so that unbind can undo exactly what the constructor
 * set up.
 */
public class AddGatewayBleConfigActivity_ViewBinding implements Unbinder {

    private AddGatewayBleConfigActivity target;

    private View btFun1View;
    private View btFun2View;
    private View btRetryView;
    private View btCancelView;
    private View tbBackView;

    /**
     * Uses the activity's decor view as the root, so every id is searched across the whole window.
     */
    public AddGatewayBleConfigActivity_ViewBinding(AddGatewayBleConfigActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddGatewayBleConfigActivity_ViewBinding(AddGatewayBleConfigActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not the given class; the quoted string names the field in that message.
        target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
        target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
        target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
        target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
        target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
        target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
        target.rlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
        View view;
        // Each button is kept in its own field so that unbind can later remove the listener set
        // here.
        view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onViewClicked'");
        target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
        btFun1View = view;
        // DebouncingOnClickListener drops rapid repeat clicks before delegating, which adds to the
        // activity's own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_fun2, "field 'btFun2' and method 'onViewClicked'");
        target.btFun2 = Utils.castView(view, R.id.bt_fun2, "field 'btFun2'", Button.class);
        btFun2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
        target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
        btRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
        target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
        btCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mConfigStateView1 = Utils.findRequiredViewAsType(source, R.id.config_state_view1, "field 'mConfigStateView1'", DeviceConfigStateView.class);
        target.mConfigStateView2 = Utils.findRequiredViewAsType(source, R.id.config_state_view2, "field 'mConfigStateView2'", DeviceConfigStateView.class);
        target.mConfigStateView3 = Utils.findRequiredViewAsType(source, R.id.config_state_view3, "field 'mConfigStateView3'", DeviceConfigStateView.class);
        // The back view gets a click handler but no field; it is reached only through its id in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
        tbBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AddGatewayBleConfigActivity target = this.target;
        // A second unbind call fails here, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that the activity is released even if a later line fails.
        this.target = null;

        target.mRlPic = null;
        target.mIvCircleSuccess = null;
        target.mTvCircleSuccess = null;
        target.ivCircleProgress = null;
        target.tvProgress = null;
        target.tvTimeLeft = null;
        target.rlConfigIng = null;
        target.tvFailReason = null;
        target.rlConfigFail = null;
        target.btFun1 = null;
        target.btFun2 = null;
        target.btRetry = null;
        target.btCancel = null;
        target.mConfigStateView1 = null;
        target.mConfigStateView2 = null;
        target.mConfigStateView3 = null;

        // Removing the listeners stops the views from keeping references to the activity through
        // the anonymous click handlers.
        btFun1View.setOnClickListener(null);
        btFun1View = null;
        btFun2View.setOnClickListener(null);
        btFun2View = null;
        btRetryView.setOnClickListener(null);
        btRetryView = null;
        btCancelView.setOnClickListener(null);
        btCancelView = null;
        tbBackView.setOnClickListener(null);
        tbBackView = null;
    }
}
