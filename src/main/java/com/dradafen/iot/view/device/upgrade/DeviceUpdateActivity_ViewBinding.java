/*
 * Finds the six views of DeviceUpdateActivity by id and stores them in the activity's
 * package-private fields, then clears them on unbind. Each findRequiredViewAsType lookup throws
 * when the id is missing from the searched view tree or the view has another type, so these ids
 * must exist in the layout the activity sets.
 */
package com.dradafen.iot.view.device.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DeviceUpdateActivity_ViewBinding implements Unbinder {

    private DeviceUpdateActivity target;

    public DeviceUpdateActivity_ViewBinding(DeviceUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceUpdateActivity_ViewBinding(DeviceUpdateActivity target, View source) {
        this.target = target;

        target.sdvState = Utils.findRequiredViewAsType(source, R.id.sdv_state, "field 'sdvState'", ImageView.class);
        target.btUpdate = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'btUpdate'", Button.class);
        target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", ImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.mProgressBarH = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'mProgressBarH'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        DeviceUpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind hits the check above and throws; after
        // unbind the activity's view fields are null and must not be touched.
        this.target = null;

        target.sdvState = null;
        target.btUpdate = null;
        target.ivNote = null;
        target.tvVersion = null;
        target.tvContent = null;
        target.mProgressBarH = null;
    }
}
