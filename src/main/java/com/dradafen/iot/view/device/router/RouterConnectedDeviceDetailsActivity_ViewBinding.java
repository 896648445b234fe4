/*
 * Connects RouterConnectedDeviceDetailsActivity to its layout. It looks up eight views by id and
 * stores them in the activity's fields. Clicks on the speed limit row, the time limit row and the
 * block text go through debounced listeners to onViewClicked with the clicked view, and the
 * activity switches on that view's id. The three clickable views are also kept here so that unbind
 * can remove their listeners. unbind nulls every field and throws if it is called a second time.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds RouterConnectedDeviceDetailsActivity's rows by id and sends the clickable ones to onViewClicked.
 */
public class RouterConnectedDeviceDetailsActivity_ViewBinding implements Unbinder {
    private RouterConnectedDeviceDetailsActivity target;

    private View ssiSpeedLimitView;
    private View ssiTimeLimitView;
    private View tvBlockView;

    public RouterConnectedDeviceDetailsActivity_ViewBinding(RouterConnectedDeviceDetailsActivity target) {
        // The one-argument form searches the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RouterConnectedDeviceDetailsActivity_ViewBinding(final RouterConnectedDeviceDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, so a layout
        // missing any row fails at bind time.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mSsiIp = Utils.findRequiredViewAsType(source, R.id.ssi_ip, "field 'mSsiIp'", DeviceSettingItem.class);
        target.mSsiMac = Utils.findRequiredViewAsType(source, R.id.ssi_mac, "field 'mSsiMac'", DeviceSettingItem.class);
        target.mSsiAccess = Utils.findRequiredViewAsType(source, R.id.ssi_access, "field 'mSsiAccess'", DeviceSettingItem.class);
        target.mSsiSpeed = Utils.findRequiredViewAsType(source, R.id.ssi_speed, "field 'mSsiSpeed'", DeviceSettingItem.class);
        View view;
        // A view that is both stored and clickable is found once, cast to the field type, and kept
        // in a field of its own for unbind.
        view = Utils.findRequiredView(source, R.id.ssi_speed_limit, "field 'mSsiSpeedLimit' and method 'onViewClicked'");
        target.mSsiSpeedLimit = Utils.castView(view, R.id.ssi_speed_limit, "field 'mSsiSpeedLimit'", DeviceSettingItem.class);
        ssiSpeedLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets onViewClicked tell the three sources apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_time_limit, "field 'mSsiTimeLimit' and method 'onViewClicked'");
        target.mSsiTimeLimit = Utils.castView(view, R.id.ssi_time_limit, "field 'mSsiTimeLimit'", DeviceSettingItem.class);
        ssiTimeLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_block, "field 'mTvBlock' and method 'onViewClicked'");
        target.mTvBlock = Utils.castView(view, R.id.tv_block, "field 'mTvBlock'", TextView.class);
        tvBlockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RouterConnectedDeviceDetailsActivity target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the activity's references to views of a layout it no longer
        // uses.
        target.mTvName = null;
        target.mSsiIp = null;
        target.mSsiMac = null;
        target.mSsiAccess = null;
        target.mSsiSpeed = null;
        target.mSsiSpeedLimit = null;
        target.mSsiTimeLimit = null;
        target.mTvBlock = null;

        // Removing the listeners stops the kept views from calling back into the unbound activity.
        ssiSpeedLimitView.setOnClickListener(null);
        ssiSpeedLimitView = null;
        ssiTimeLimitView.setOnClickListener(null);
        ssiTimeLimitView = null;
        tvBlockView.setOnClickListener(null);
        tvBlockView = null;
    }
}
