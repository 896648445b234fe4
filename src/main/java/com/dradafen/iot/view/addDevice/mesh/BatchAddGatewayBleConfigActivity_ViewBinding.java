/*
 * Connects BatchAddGatewayBleConfigActivity to its layout. It looks up each view by id, stores it
 * in the matching field and routes the two buttons' clicks to onViewClicked. unbind undoes this by
 * clearing the fields and detaching the listeners. It can run only once per binding.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BatchAddGatewayBleConfigActivity_ViewBinding implements Unbinder {
    private BatchAddGatewayBleConfigActivity target;

    /**
     * The two button views are kept so unbind can detach their click listeners.
     */
    private View btFun1ViewRef;
    private View btRetryViewRef;

    @UiThread
    public BatchAddGatewayBleConfigActivity_ViewBinding(BatchAddGatewayBleConfigActivity target) {
        // Searches the whole window, using the decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatchAddGatewayBleConfigActivity_ViewBinding(final BatchAddGatewayBleConfigActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type.
        target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'mBtFun1' and method 'onViewClicked'");
        target.mBtFun1 = Utils.castView(view, R.id.bt_fun1, "field 'mBtFun1'", Button.class);
        btFun1ViewRef = view;
        // Drops a click arriving while an earlier click is still being debounced. Otherwise it
        // passes the clicked view to onViewClicked, where the view id picks the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'mRlConfigIng'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onViewClicked'");
        target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
        btRetryViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
        target.mTvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'mTvNoDevice'", TextView.class);
        target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
        target.mItemTip = Utils.findRequiredViewAsType(source, R.id.item_tip, "field 'mItemTip'", TextView.class);
        target.mIvConfigSuccess = Utils.findRequiredViewAsType(source, R.id.iv_config_success, "field 'mIvConfigSuccess'", ImageView.class);
        target.mIvCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'mIvCircleProgress'", ImageView.class);
        target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mTvFailReason'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatchAddGatewayBleConfigActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so the activity no longer holds its views.
        target.mRvDevice = null;
        target.mBtFun1 = null;
        target.mRlConfigIng = null;
        target.mBtRetry = null;
        target.mRlConfigFail = null;
        target.mTvNoDevice = null;
        target.mTvGuide = null;
        target.mItemTip = null;
        target.mIvConfigSuccess = null;
        target.mIvCircleProgress = null;
        target.mTvFailReason = null;

        // Removes the click listeners so the buttons no longer reference the activity.
        btFun1ViewRef.setOnClickListener(null);
        btFun1ViewRef = null;
        btRetryViewRef.setOnClickListener(null);
        btRetryViewRef = null;
    }
}
