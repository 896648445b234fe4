/*
 * Binds the settings activity's two DeviceSettingItem fields to the views with ids ssi_sound and
 * ssi_vibrator, searched under the decor view unless a root is supplied. unbind nulls both fields
 * and the stored activity. Calling unbind a second time throws IllegalStateException.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class UserAppSettingsActivity_ViewBinding implements Unbinder {
    private UserAppSettingsActivity target;

    public UserAppSettingsActivity_ViewBinding(UserAppSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserAppSettingsActivity_ViewBinding(UserAppSettingsActivity target, View source) {
        this.target = target;

        // Each lookup throws if its view is missing or is not a DeviceSettingItem, so the layout
        // must contain both rows.
        target.mSsiSound = Utils.findRequiredViewAsType(source, R.id.ssi_sound, "field 'mSsiSound'", DeviceSettingItem.class);
        target.mSsiVibrator = Utils.findRequiredViewAsType(source, R.id.ssi_vibrator, "field 'mSsiVibrator'", DeviceSettingItem.class);
    }

    @Override
    public void unbind() {
        UserAppSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSsiSound = null;
        target.mSsiVibrator = null;
    }
}
