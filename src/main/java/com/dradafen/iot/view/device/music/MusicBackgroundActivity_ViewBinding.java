/*
 * Finds MusicBackgroundActivity's views under a root view, assigns them to its package-private
 * fields, and routes clicks on the power, schedule, countdown and settings views to onViewClicked.
 * Each id is required, so a missing view or a view of the wrong type throws IllegalStateException
 * during construction. unbind clears those fields and listeners, and may run only once. The mode
 * buttons are not handled here, since the activity builds them in code inside mLlModes.
 */
package com.dradafen.iot.view.device.music;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * Binds MusicBackgroundActivity's views by id and sends the buttons' clicks to onViewClicked.
 */
public class MusicBackgroundActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value marks that the binding has already been released.
     */
    private MusicBackgroundActivity target;

    private View impOnoffView;
    private View impClockView;
    private View impTimerView;
    /**
     * These views are kept only so unbind can detach their listeners; the settings view has no
     * matching field in the activity.
     */
    private View tbSettingView;

    public MusicBackgroundActivity_ViewBinding(MusicBackgroundActivity target) {
        // Uses the window's decor view as the root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public MusicBackgroundActivity_ViewBinding(final MusicBackgroundActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or its
        // view is not of the expected type.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
        target.mLlModes = Utils.findRequiredViewAsType(source, R.id.ll_modes, "field 'mLlModes'", LinearLayout.class);
        View view;
        // The view is fetched uncast first so the same object can receive the listener, and the
        // description mentions both the field and the method.
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
        impOnoffView = view;
        // The debouncing listener drops a click that arrives while an earlier one is pending, then
        // passes the view so the activity can switch on its id.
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
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
        target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
        impTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The settings view is bound for its click alone, with no field assigned.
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
        MusicBackgroundActivity target = this.target;
        // A repeated call fails here, because the first call has already nulled target and the
        // saved views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tbTitle = null;
        target.llBg = null;
        target.mTvState = null;
        target.mTvCountdown = null;
        target.mLlModes = null;
        target.mImpOnoff = null;
        target.mImpClock = null;
        target.mImpTimer = null;

        // Detaching the listeners matters because each one captured target, and a later click
        // would otherwise call onViewClicked on the released activity.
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
