/*
 * Connects the gateway-selection activity to its layout: the constructor finds the gateway list
 * and the empty hint under the root view and sends clicks on the title's menu view to
 * onViewClicked. unbind undoes both steps and throws if it is called twice.
 */
package com.dradafen.iot.view.addDevice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds SelectGatewayDeviceActivity's list and hint by id and the title's next button to onViewClicked.
 */
public class SelectGatewayDeviceActivity_ViewBinding implements Unbinder {
    private SelectGatewayDeviceActivity target;

    private View tbMenuView;

    public SelectGatewayDeviceActivity_ViewBinding(SelectGatewayDeviceActivity target) {
        // Uses the decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public SelectGatewayDeviceActivity_ViewBinding(final SelectGatewayDeviceActivity target, View source) {
        this.target = target;

        target.mRvGateway = Utils.findRequiredViewAsType(source, R.id.rv_gateway, "field 'mRvGateway'", RecyclerView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        View view;
        // The menu view has no activity field; this class keeps it only so that unbind can detach
        // the listener.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that onViewClicked can check its id.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectGatewayDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated unbind fails the check above.
        this.target = null;

        target.mRvGateway = null;
        target.mTvHint = null;

        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
