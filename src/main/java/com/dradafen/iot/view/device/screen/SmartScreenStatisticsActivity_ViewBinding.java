/*
 * Looks up the tab bar, history list and empty view by id in the activity's view tree and assigns
 * them to its fields. Nothing here takes clicks, so unbind only clears these three fields, and a
 * second unbind throws.
 */
package com.dradafen.iot.view.device.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.TabStatisticsView;

/**
 * Binds SmartScreenStatisticsActivity's tabs, list and empty view by id.
 */
public class SmartScreenStatisticsActivity_ViewBinding implements Unbinder {
    private SmartScreenStatisticsActivity target;

    public SmartScreenStatisticsActivity_ViewBinding(SmartScreenStatisticsActivity target) {
        // Binds against the window's decor view, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public SmartScreenStatisticsActivity_ViewBinding(final SmartScreenStatisticsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.mTabStatistics = Utils.findRequiredViewAsType(source, R.id.tab_statistics, "field 'mTabStatistics'", TabStatisticsView.class);
        target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SmartScreenStatisticsActivity target = this.target;
        // A null target means unbind already ran, so the second call fails instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabStatistics = null;
        target.mRvHistory = null;
        target.mLlEmpty = null;
    }
}
