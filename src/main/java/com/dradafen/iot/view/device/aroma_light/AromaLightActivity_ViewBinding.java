/*
 * Connects AromaLightActivity's package-visible view fields to the layout and routes the clicks of
 * nine views to its onViewClicked(View), which tells them apart by id. The constructor finds each
 * view by id, casts it to the field's type, and keeps each clickable view in a field of its own.
 * unbind clears the activity's thirteen fields, removes the nine listeners and drops the kept
 * references, and a second unbind throws. Every lookup is required, so a layout missing any of
 * these ids fails as soon as the binding is built.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * Binds AromaLightActivity's views by id and sends the buttons' clicks to onViewClicked.
 */
public class AromaLightActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind and checked there, so the binding can be cleared only once.
     */
    private AromaLightActivity target;

    /**
     * Each clickable view is kept here because tb_setting has no field on the activity and the
     * others' fields are cleared first; unbind uses these to remove the listeners.
     */
    private View tvGear1View;
    private View tvGear2View;
    private View tvGear3View;
    private View impOnoffView;
    private View impMistView;
    private View impLightView;
    private View impModeView;
    private View impClockView;
    private View tbSettingView;

    public AromaLightActivity_ViewBinding(AromaLightActivity target) {
        // Uses the decor view as the search root, so setContentView must come first;
        // AromaLightActivity.initView calls ButterKnife.bind right after it.
        this(target, target.getWindow().getDecorView());
    }

    public AromaLightActivity_ViewBinding(final AromaLightActivity target, View source) {
        this.target = target;

        // Views without a click handler are found and cast in one step; a missing id or a wrong
        // type throws here.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
        View view;
        // A clickable view is found once, then cast into its field and kept for unbind, so the
        // field and the listener share one instance.
        view = Utils.findRequiredView(source, R.id.tv_gear_1, "field 'mTvGear1' and method 'onViewClicked'");
        target.mTvGear1 = Utils.castView(view, R.id.tv_gear_1, "field 'mTvGear1'", TextView.class);
        tvGear1View = view;
        // Each listener passes the clicked view on, and onViewClicked picks the action by its id.
        // On top of DebouncingOnClickListener, onViewClicked runs its own ButtonFastUtil check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gear_2, "field 'mTvGear2' and method 'onViewClicked'");
        target.mTvGear2 = Utils.castView(view, R.id.tv_gear_2, "field 'mTvGear2'", TextView.class);
        tvGear2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gear_3, "field 'mTvGear3' and method 'onViewClicked'");
        target.mTvGear3 = Utils.castView(view, R.id.tv_gear_3, "field 'mTvGear3'", TextView.class);
        tvGear3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The five ImpStateItem rows follow the same pattern as the gear texts: field, kept view,
        // listener.
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
        impOnoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_mist, "field 'mImpMist' and method 'onViewClicked'");
        target.mImpMist = Utils.castView(view, R.id.imp_mist, "field 'mImpMist'", ImpStateItem.class);
        impMistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_light, "field 'mImpLight' and method 'onViewClicked'");
        target.mImpLight = Utils.castView(view, R.id.imp_light, "field 'mImpLight'", ImpStateItem.class);
        impLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
        target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
        impModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
        target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
        impClockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tb_setting is bound only for its click, so no activity field is set or cleared for it.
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
        AromaLightActivity target = this.target;
        // A second call finds target null and throws instead of touching views that are already
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the activity's references to its views. The calls after this
        // detach each listener, so the views no longer reach the activity through them.
        target.tbTitle = null;
        target.llBg = null;
        target.mIvIcon = null;
        target.mTvState = null;
        target.mTvWarn = null;
        target.mTvGear1 = null;
        target.mTvGear2 = null;
        target.mTvGear3 = null;
        target.mImpOnoff = null;
        target.mImpMist = null;
        target.mImpLight = null;
        target.mImpMode = null;
        target.mImpClock = null;

        tvGear1View.setOnClickListener(null);
        tvGear1View = null;
        tvGear2View.setOnClickListener(null);
        tvGear2View = null;
        tvGear3View.setOnClickListener(null);
        tvGear3View = null;
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        impMistView.setOnClickListener(null);
        impMistView = null;
        impLightView.setOnClickListener(null);
        impLightView = null;
        impModeView.setOnClickListener(null);
        impModeView = null;
        impClockView.setOnClickListener(null);
        impClockView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
