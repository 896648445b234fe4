/*
 * Finds the four level rows by id, stores them in the activity, and wires each row's click to
 * onViewClicked through ButterKnife's debouncing listener. The row views are also kept here, so
 * unbind can detach their listeners after clearing the activity's fields. The one-argument
 * constructor searches under the activity's window decor view.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds PanelLightSelectActivity's four level rows by id and sends their clicks to onViewClicked.
 */
public class PanelLightSelectActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private PanelLightSelectActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these rows.
     */
    private View ssiLevel1View;
    private View ssiLevel2View;
    private View ssiLevel3View;
    private View ssiLevel4View;

    public PanelLightSelectActivity_ViewBinding(PanelLightSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PanelLightSelectActivity_ViewBinding(final PanelLightSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and castView then checks that the row is a
        // DeviceSettingItem; the quoted text names the field and method in those errors.
        view = Utils.findRequiredView(source, R.id.ssi_level_1, "field 'mSsiLevel1' and method 'onViewClicked'");
        target.mSsiLevel1 = Utils.castView(view, R.id.ssi_level_1, "field 'mSsiLevel1'", DeviceSettingItem.class);
        ssiLevel1View = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks from any bound view until the
        // re-enable post from the current click has run. Near-simultaneous taps on two rows
        // therefore send only one level.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Rows 2 to 4 follow the same pattern; each listener passes the clicked view itself, which
        // onViewClicked matches against mItems.
        view = Utils.findRequiredView(source, R.id.ssi_level_2, "field 'mSsiLevel2' and method 'onViewClicked'");
        target.mSsiLevel2 = Utils.castView(view, R.id.ssi_level_2, "field 'mSsiLevel2'", DeviceSettingItem.class);
        ssiLevel2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_level_3, "field 'mSsiLevel3' and method 'onViewClicked'");
        target.mSsiLevel3 = Utils.castView(view, R.id.ssi_level_3, "field 'mSsiLevel3'", DeviceSettingItem.class);
        ssiLevel3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_level_4, "field 'mSsiLevel4' and method 'onViewClicked'");
        target.mSsiLevel4 = Utils.castView(view, R.id.ssi_level_4, "field 'mSsiLevel4'", DeviceSettingItem.class);
        ssiLevel4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PanelLightSelectActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSsiLevel1 = null;
        target.mSsiLevel2 = null;
        target.mSsiLevel3 = null;
        target.mSsiLevel4 = null;

        // Listeners are removed from the kept views so the rows no longer hold the activity
        // through them.
        ssiLevel1View.setOnClickListener(null);
        ssiLevel1View = null;
        ssiLevel2View.setOnClickListener(null);
        ssiLevel2View = null;
        ssiLevel3View.setOnClickListener(null);
        ssiLevel3View = null;
        ssiLevel4View.setOnClickListener(null);
        ssiLevel4View = null;
    }
}
