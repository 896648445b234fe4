/*
 * Binds AddWifiDeviceRecoveryActivity's views from its layout and wires its two clickable views
 * through debouncing listeners. The confirm button calls onViewClicked() and the title-bar menu
 * calls onViewClicked(View). unbind reverses this by clearing the fields and the listeners.
 */
package com.dradafen.iot.view.addDevice.config;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AddWifiDeviceRecoveryActivity_ViewBinding implements Unbinder {
    private AddWifiDeviceRecoveryActivity target;

    private View btOkView;
    private View tbMenuView;

    /**
     * Uses the activity's decor view as the root for finding the views.
     */
    public AddWifiDeviceRecoveryActivity_ViewBinding(AddWifiDeviceRecoveryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddWifiDeviceRecoveryActivity_ViewBinding(AddWifiDeviceRecoveryActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
        target.mTvShowHelp = Utils.findRequiredViewAsType(source, R.id.tv_show_help, "field 'mTvShowHelp'", TextView.class);
        target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
        target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
        btOkView = view;
        // Debounced at the listener level; the activity adds its own ButtonFastUtil check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddWifiDeviceRecoveryActivity target = this.target;
        // A second unbind throws because target is cleared first, which is what makes this check
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvGuide = null;
        target.mTvShowHelp = null;
        target.mItem1 = null;
        target.mBtOk = null;
        target.mRlVewContainer = null;
        target.mTbMenu = null;

        // The listeners are removed so the views no longer call back into the activity after
        // unbinding.
        btOkView.setOnClickListener(null);
        btOkView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
