/*
 * Looks up the six views of the indicator settings page by id and stores them in the activity's
 * fields, and unbind clears them again. The one-argument constructor searches under the activity's
 * window decor view.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds PanelIndicatorLightSettingsActivity's rows and sliders by id.
 */
public class PanelIndicatorLightSettingsActivity_ViewBinding implements Unbinder {
    private PanelIndicatorLightSettingsActivity target;

    public PanelIndicatorLightSettingsActivity_ViewBinding(PanelIndicatorLightSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PanelIndicatorLightSettingsActivity_ViewBinding(final PanelIndicatorLightSettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mSsiOnMode = Utils.findRequiredViewAsType(source, R.id.ssi_on_mode, "field 'mSsiOnMode'", DeviceSettingItem.class);
        target.mSbOnLum = Utils.findRequiredViewAsType(source, R.id.sb_on_lum, "field 'mSbOnLum'", SeekBar.class);
        target.mTvOnLum = Utils.findRequiredViewAsType(source, R.id.tv_on_lum, "field 'mTvOnLum'", TextView.class);
        target.mSsiOffMode = Utils.findRequiredViewAsType(source, R.id.ssi_off_mode, "field 'mSsiOffMode'", DeviceSettingItem.class);
        target.mSbOffLum = Utils.findRequiredViewAsType(source, R.id.sb_off_lum, "field 'mSbOffLum'", SeekBar.class);
        target.mTvOffLum = Utils.findRequiredViewAsType(source, R.id.tv_off_lum, "field 'mTvOffLum'", TextView.class);
    }

    @Override
    public void unbind() {
        PanelIndicatorLightSettingsActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSsiOnMode = null;
        target.mSbOnLum = null;
        target.mTvOnLum = null;
        target.mSsiOffMode = null;
        target.mSbOffLum = null;
        target.mTvOffLum = null;
    }
}
