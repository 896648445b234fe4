/*
 * Binds SwitchBleActivity to its layout. The on/off, clock and timer tiles, the background
 * container and the title are looked up under the root and stored into the activity. The three
 * tiles and the settings button get click listeners that all call onViewClicked with the clicked
 * view. unbind clears the fields, detaches the four listeners and can succeed only once. The
 * one-argument constructor uses the decor view as the root, so it assumes the content view is
 * already set.
 */
package com.dradafen.iot.view.device.swtich;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

public class SwitchBleActivity_ViewBinding implements Unbinder {
    private SwitchBleActivity target;

    private View impOnoffView;
    private View impClockView;
    private View impTimerView;
    private View tbSettingView;

    public SwitchBleActivity_ViewBinding(SwitchBleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SwitchBleActivity_ViewBinding(final SwitchBleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description when imp_onoff is missing, and
        // castView throws when the view is not an ImpItem. The same view is kept for the listener
        // and for unbind.
        target.impOnoff = Utils.castView(view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'"), R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
        impOnoffView = view;
        // DebouncingOnClickListener drops a second click delivered before the first has been
        // handled, so onViewClicked does not run twice for it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout id imp_clock is stored into the field impTime, and the activity refers to it
        // by that field name.
        target.impTime = Utils.castView(view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'"), R.id.imp_clock, "field 'impTime'", ImpItem.class);
        impClockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.impTimer = Utils.castView(view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'"), R.id.imp_timer, "field 'impTimer'", ImpItem.class);
        impTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        // tb_setting has no field in the activity, so only its listener is bound and the view is
        // kept here for unbind.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SwitchBleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.impOnoff = null;
        target.impTime = null;
        target.impTimer = null;
        target.llBg = null;
        target.tbTitle = null;

        // This runs after the target fields are cleared. The separate view fields make that
        // possible, including for tb_setting, which has no target field.
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        impClockView.setOnClickListener(null);
        impClockView = null;
        impTimerView.setOnClickListener(null);
        impTimerView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
