/*
 * Finds the time-limit screen's three setting rows and the title's menu view in the activity's
 * view tree. It stores the rows in the activity's fields and routes clicks on all four views to
 * the single onViewClicked, which tells them apart by view id. The constructor binds, and unbind
 * must then run at most once to clear the fields and listeners.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds RouterDeviceTimeLimitSetActivity's rows by id and sends them and the title's save to onViewClicked.
 */
public class RouterDeviceTimeLimitSetActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled; unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private RouterDeviceTimeLimitSetActivity target;

    /**
     * Each clickable view is kept so unbind can remove its click listener; the menu view has no
     * activity field, so this is its only reference.
     */
    private View ssiStartView;
    private View ssiEndView;
    private View ssiRepeatView;
    private View tbMenuView;

    public RouterDeviceTimeLimitSetActivity_ViewBinding(RouterDeviceTimeLimitSetActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // activity layout, title bar included.
        this(target, target.getWindow().getDecorView());
    }

    public RouterDeviceTimeLimitSetActivity_ViewBinding(final RouterDeviceTimeLimitSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the field and method in this
        // description if the id is missing from the layout, so a renamed id fails at bind time
        // instead of as a later null.
        view = Utils.findRequiredView(source, R.id.ssi_start, "field 'mSsiStart' and method 'onViewClicked'");
        target.mSsiStart = Utils.castView(view, R.id.ssi_start, "field 'mSsiStart'", DeviceSettingItem.class);
        ssiStartView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first is
        // handled, on top of the activity's own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_end, "field 'mSsiEnd' and method 'onViewClicked'");
        target.mSsiEnd = Utils.castView(view, R.id.ssi_end, "field 'mSsiEnd'", DeviceSettingItem.class);
        ssiEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_repeat, "field 'mSsiRepeat' and method 'onViewClicked'");
        target.mSsiRepeat = Utils.castView(view, R.id.ssi_repeat, "field 'mSsiRepeat'", DeviceSettingItem.class);
        ssiRepeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tb_menu is only wired for clicks; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RouterDeviceTimeLimitSetActivity target = this.target;
        // A null target means unbind already ran, so a second call fails loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSsiStart = null;
        target.mSsiEnd = null;
        target.mSsiRepeat = null;

        // Removing each listener drops the view's reference back to the activity before the view
        // field is cleared.
        ssiStartView.setOnClickListener(null);
        ssiStartView = null;
        ssiEndView.setOnClickListener(null);
        ssiEndView = null;
        ssiRepeatView.setOnClickListener(null);
        ssiRepeatView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
