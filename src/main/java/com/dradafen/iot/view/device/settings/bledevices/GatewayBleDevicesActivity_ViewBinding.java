/*
 * Binds the gateway device screen's list, title and empty-state views into the activity's fields
 * by id, failing if any of them is missing or has another type. unbind clears those fields once,
 * and throws if it is called again.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class GatewayBleDevicesActivity_ViewBinding implements Unbinder {
    private GatewayBleDevicesActivity target;

    public GatewayBleDevicesActivity_ViewBinding(GatewayBleDevicesActivity target) {
        // The window's decor view is the search root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public GatewayBleDevicesActivity_ViewBinding(GatewayBleDevicesActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvGatewayTitle = Utils.findRequiredViewAsType(source, R.id.tv_gateway_title, "field 'mTvGatewayTitle'", TextView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GatewayBleDevicesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference marks the bindings as cleared for the check above.
        this.target = null;

        target.mRv = null;
        target.mTvGatewayTitle = null;
        target.mLlEmpty = null;
    }
}
