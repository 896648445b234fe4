/*
 * Binds the views of a BaseSettingActivity layout to the activity's fields and sends clicks on the
 * interactive rows to target.onViewClickedParent, using ButterKnife's Utils lookups. The
 * constructor finds each required view by id under source, casts it to the field's declared type,
 * and for each clickable view keeps its own reference in a private field and attaches a
 * DebouncingOnClickListener. The views must already be in the hierarchy when the constructor runs,
 * because findRequiredView throws when an id is missing. unbind undoes this: it clears the
 * activity's fields and detaches every listener, and it works only once because it nulls target.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class BaseSettingActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private BaseSettingActivity target;

    /**
     * Each of these fields keeps one clickable view so unbind can remove its listener;
     * view7f0905a3 (ssi_common_question) has no matching activity field, so this is its only
     * reference.
     */
    private View view7f0905c4;
    private View view7f0905bb;
    private View view7f0905c2;
    private View view7f0905af;
    private View view7f090679;
    private View view7f0905a2;
    private View view7f0905aa;
    private View view7f0905a6;
    private View view7f0905be;
    private View view7f09059b;
    private View view7f0905a3;

    /**
     * Activity form: searches the whole window by starting from its decor view.
     */
    public BaseSettingActivity_ViewBinding(BaseSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseSettingActivity_ViewBinding(final BaseSettingActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method so the exception thrown for a missing
        // view says what needed it.
        view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'ssiUpdateName' and method 'onViewClickedParent'");
        target.ssiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'ssiUpdateName'", DeviceSettingItem.class);
        view7f0905c4 = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before its
        // re-enable post has run on the main thread, so a fast double tap reaches the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every row uses this one handler, so onViewClickedParent must tell them apart by
                // the view it receives.
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_room, "field 'ssiRoom' and method 'onViewClickedParent'");
        target.ssiRoom = Utils.castView(view, R.id.ssi_room, "field 'ssiRoom'", DeviceSettingItem.class);
        view7f0905bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_update_device, "field 'ssiUpdateDevice' and method 'onViewClickedParent'");
        target.ssiUpdateDevice = Utils.castView(view, R.id.ssi_update_device, "field 'ssiUpdateDevice'", DeviceSettingItem.class);
        view7f0905c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_mac, "field 'ssiMac' and method 'onViewClickedParent'");
        target.ssiMac = Utils.castView(view, R.id.ssi_mac, "field 'ssiMac'", DeviceSettingItem.class);
        view7f0905af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        // Bound without a listener, so this row is display only; findRequiredViewAsType does the
        // lookup and the cast in one call.
        target.ssiSystemVersion = Utils.findRequiredViewAsType(source, R.id.ssi_system_version, "field 'ssiSystemVersion'", DeviceSettingItem.class);
        view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'tvDeviceDelete' and method 'onViewClickedParent'");
        // The view under tv_device_delete must really be a Button, or castView throws.
        target.tvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'tvDeviceDelete'", Button.class);
        view7f090679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        // The three title and margin text views are only bound for display and get no click
        // handler.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tvDeviceSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_setting_title, "field 'tvDeviceSettingTitle'", TextView.class);
        target.tvCommonDeviceMargin = Utils.findRequiredViewAsType(source, R.id.common_device_margin, "field 'tvCommonDeviceMargin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ssi_common_device, "field 'ssiCommonDevice' and method 'onViewClickedParent'");
        target.ssiCommonDevice = Utils.castView(view, R.id.ssi_common_device, "field 'ssiCommonDevice'", DeviceSettingItem.class);
        view7f0905a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_timezone, "field 'ssiDeviceTimezone' and method 'onViewClickedParent'");
        target.ssiDeviceTimezone = Utils.castView(view, R.id.ssi_device_timezone, "field 'ssiDeviceTimezone'", DeviceSettingItem.class);
        view7f0905aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_bind, "field 'ssiDeviceBind' and method 'onViewClickedParent'");
        target.ssiDeviceBind = Utils.castView(view, R.id.ssi_device_bind, "field 'ssiDeviceBind'", DeviceSettingItem.class);
        view7f0905a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_share_device, "field 'ssiShareDevice' and method 'onViewClickedParent'");
        target.ssiShareDevice = Utils.castView(view, R.id.ssi_share_device, "field 'ssiShareDevice'", DeviceSettingItem.class);
        view7f0905be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_add_group, "field 'ssiAddGroup' and method 'onViewClickedParent'");
        target.ssiAddGroup = Utils.castView(view, R.id.ssi_add_group, "field 'ssiAddGroup'", DeviceSettingItem.class);
        view7f09059b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
        // This row gets only the click handler and is stored in no activity field.
        view = Utils.findRequiredView(source, R.id.ssi_common_question, "method 'onViewClickedParent'");
        view7f0905a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedParent(p0);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call, because the first call nulls target.
     */
    @Override
    public void unbind() {
        BaseSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the activity holding its views after unbinding.
        target.ssiUpdateName = null;
        target.ssiRoom = null;
        target.ssiUpdateDevice = null;
        target.ssiMac = null;
        target.ssiSystemVersion = null;
        target.tvDeviceDelete = null;
        target.tbTitle = null;
        target.tvDeviceSettingTitle = null;
        target.tvCommonDeviceMargin = null;
        target.ssiCommonDevice = null;
        target.ssiDeviceTimezone = null;
        target.ssiDeviceBind = null;
        target.ssiShareDevice = null;
        target.ssiAddGroup = null;

        // Each listener captured target, so clearing it releases the activity from the views as
        // well.
        view7f0905c4.setOnClickListener(null);
        view7f0905c4 = null;
        view7f0905bb.setOnClickListener(null);
        view7f0905bb = null;
        view7f0905c2.setOnClickListener(null);
        view7f0905c2 = null;
        view7f0905af.setOnClickListener(null);
        view7f0905af = null;
        view7f090679.setOnClickListener(null);
        view7f090679 = null;
        view7f0905a2.setOnClickListener(null);
        view7f0905a2 = null;
        view7f0905aa.setOnClickListener(null);
        view7f0905aa = null;
        view7f0905a6.setOnClickListener(null);
        view7f0905a6 = null;
        view7f0905be.setOnClickListener(null);
        view7f0905be = null;
        view7f09059b.setOnClickListener(null);
        view7f09059b = null;
        view7f0905a3.setOnClickListener(null);
        view7f0905a3 = null;
    }
}
