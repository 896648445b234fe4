/*
 * Binds the night-light gateway activity's views by resource id and routes clicks on seven of them
 * to onViewClicked. unbind undoes every assignment and listener. Each clickable view is kept in a
 * field of its own, so its listener can still be cleared after the activity's fields are nulled.
 */
package com.dradafen.iot.view.device.gateway;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class NightLightGatewaySettingActivity_ViewBinding implements Unbinder {
    private NightLightGatewaySettingActivity target;

    /**
     * Held separately from the target's fields because unbind nulls those fields first and still
     * needs these views to remove their listeners.
     */
    private View viewSsiDeviceBind;
    private View viewSsiDeviceTimezone;
    private View viewSsiUpdateDevice;
    private View viewSsiUpdateName;
    private View viewSsiRoom;
    private View viewTvDeviceDelete;
    private View viewSsiMac;

    public NightLightGatewaySettingActivity_ViewBinding(NightLightGatewaySettingActivity target) {
        // Looks views up from the window's decor view, so it must run after setContentView;
        // initView calls ButterKnife.bind right after setting the layout.
        this(target, target.getWindow().getDecorView());
    }

    public NightLightGatewaySettingActivity_ViewBinding(final NightLightGatewaySettingActivity target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is missing from the layout.
        // The title gets no click listener here, only the long-click one set in initListener.
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
        target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
        viewSsiUpdateName = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding the view
        // to onViewClicked, which dispatches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_room, "field 'mSsiRoom' and method 'onViewClicked'");
        target.mSsiRoom = Utils.castView(view, R.id.ssi_room, "field 'mSsiRoom'", DeviceSettingItem.class);
        viewSsiRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
        target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
        viewTvDeviceDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The MAC item forwards clicks too, but onViewClicked has no case for its id, so the click
        // falls through to default and does nothing.
        view = Utils.findRequiredView(source, R.id.ssi_mac, "field 'mSsiMac' and method 'onViewClicked'");
        target.mSsiMac = Utils.castView(view, R.id.ssi_mac, "field 'mSsiMac'", DeviceSettingItem.class);
        viewSsiMac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_update_device, "field 'mSsiUpdateDevice' and method 'onViewClicked'");
        target.mSsiUpdateDevice = Utils.castView(view, R.id.ssi_update_device, "field 'mSsiUpdateDevice'", DeviceSettingItem.class);
        viewSsiUpdateDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_timezone, "field 'mSsiDeviceTimezone' and method 'onViewClicked'");
        target.mSsiDeviceTimezone = Utils.castView(view, R.id.ssi_device_timezone, "field 'mSsiDeviceTimezone'", DeviceSettingItem.class);
        viewSsiDeviceTimezone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_bind, "field 'mSsiDeviceBind' and method 'onViewClicked'");
        target.mSsiDeviceBind = Utils.castView(view, R.id.ssi_device_bind, "field 'mSsiDeviceBind'", DeviceSettingItem.class);
        viewSsiDeviceBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws IllegalStateException, so unbind
        // works only once per binding.
        NightLightGatewaySettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTbTitle = null;
        target.mSsiUpdateName = null;
        target.mSsiRoom = null;
        target.mTvDeviceDelete = null;
        target.mSsiMac = null;
        target.mSsiUpdateDevice = null;
        target.mSsiDeviceTimezone = null;
        target.mSsiDeviceBind = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so the
        // views no longer hold onto it.
        viewSsiUpdateName.setOnClickListener(null);
        viewSsiUpdateName = null;
        viewSsiRoom.setOnClickListener(null);
        viewSsiRoom = null;
        viewTvDeviceDelete.setOnClickListener(null);
        viewTvDeviceDelete = null;
        viewSsiMac.setOnClickListener(null);
        viewSsiMac = null;
        viewSsiUpdateDevice.setOnClickListener(null);
        viewSsiUpdateDevice = null;
        viewSsiDeviceTimezone.setOnClickListener(null);
        viewSsiDeviceTimezone = null;
        viewSsiDeviceBind.setOnClickListener(null);
        viewSsiDeviceBind = null;
    }
}
