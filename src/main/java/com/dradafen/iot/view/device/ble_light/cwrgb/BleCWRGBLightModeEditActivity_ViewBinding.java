/*
 * Binds the mode-edit activity's color picker and color list to its fields, and routes taps on the
 * toolbar menu view to the activity's no-argument onViewClicked. Either constructor builds the
 * binding, from the window's decor view or from a given root, and unbind undoes each step once.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class BleCWRGBLightModeEditActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here means the bindings were already released.
     */
    private BleCWRGBLightModeEditActivity target;

    /**
     * Kept only so unbind can detach the click listener set on it.
     */
    private View tbMenuView;

    public BleCWRGBLightModeEditActivity_ViewBinding(BleCWRGBLightModeEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BleCWRGBLightModeEditActivity_ViewBinding(final BleCWRGBLightModeEditActivity target, View source) {
        this.target = target;

        target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
        target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        // DebouncingOnClickListener ignores repeat clicks in the same burst, so a quick double tap
        // reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BleCWRGBLightModeEditActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mColorView = null;
        target.mRvColor = null;

        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
