/*
 * Binds the activity's four view fields by looking up their ids under a root view, and clears them
 * again in unbind. unbind can run only once per binding; a second call throws because the target
 * has already been cleared.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class BleCWRGBLightColorActivity_ViewBinding implements Unbinder {
    private BleCWRGBLightColorActivity target;

    @UiThread
    public BleCWRGBLightColorActivity_ViewBinding(BleCWRGBLightColorActivity target) {
        // With no root given, it searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BleCWRGBLightColorActivity_ViewBinding(BleCWRGBLightColorActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted
        // field name is used only in that error message.
        target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
        target.mSbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mSbColor'", SeekBar.class);
        target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
        target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BleCWRGBLightColorActivity target = this.target;
        // Clearing target first makes any later unbind call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvColor = null;
        target.mSbColor = null;
        target.mColorView = null;
        target.mSbSaturation = null;
    }
}
