/*
 * Fills CameraInfoActivity's title, version, storage card, model and serial fields from the
 * layout, with the format button as the only view that gets a click listener. The listener calls
 * onViewClicked with the clicked view. The binding runs once per activity, and unbind nulls the
 * fields, detaches that listener and throws if called again.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds the camera information rows and wires the format button to onViewClicked; every id is
 * required, so a layout missing one fails at bind time.
 */
public class CameraInfoActivity_ViewBinding implements Unbinder {
    private CameraInfoActivity target;

    /**
     * The one view with a listener, kept so unbind can detach it.
     */
    private View btnFormatView;

    public CameraInfoActivity_ViewBinding(CameraInfoActivity target) {
        // Lookups start from the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CameraInfoActivity_ViewBinding(final CameraInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        target.mSsiDeviceVersion = Utils.findRequiredViewAsType(source, R.id.ssi_device_version, "field 'mSsiDeviceVersion'", DeviceSettingItem.class);
        target.mSsiDeviceSd = Utils.findRequiredViewAsType(source, R.id.ssi_device_sd, "field 'mSsiDeviceSd'", DeviceSettingItem.class);
        // The button is both stored in a field and wired to the click handler.
        view = Utils.findRequiredView(source, R.id.btn_format, "field 'mBtnFormat' and method 'onViewClicked'");
        target.mBtnFormat = Utils.castView(view, R.id.btn_format, "field 'mBtnFormat'", Button.class);
        btnFormatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSsiModel = Utils.findRequiredViewAsType(source, R.id.ssi_model, "field 'mSsiModel'", DeviceSettingItem.class);
        target.mSsiSerial = Utils.findRequiredViewAsType(source, R.id.ssi_serial, "field 'mSsiSerial'", DeviceSettingItem.class);
    }

    @Override
    public void unbind() {
        CameraInfoActivity target = this.target;
        // Clearing the target first makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mSsiDeviceVersion = null;
        target.mSsiDeviceSd = null;
        target.mBtnFormat = null;
        target.mSsiModel = null;
        target.mSsiSerial = null;

        // The listener holds the activity, so it is detached as well.
        btnFormatView.setOnClickListener(null);
        btnFormatView = null;
    }
}
