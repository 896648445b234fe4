/*
 * Connects a condition device list fragment to its layout. The constructor finds the RecyclerView
 * with id rv_device and the LinearLayout with id ll_empty in the given root view and stores them
 * in the fragment's fields. unbind clears those fields again.
 */
package com.dradafen.iot.view.auto.condition.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ConditionDeviceListFragment_ViewBinding implements Unbinder {
    private ConditionDeviceListFragment target;

    public ConditionDeviceListFragment_ViewBinding(ConditionDeviceListFragment target, View source) {
        this.target = target;

        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    /**
     * May run only once per binding; a second call throws because target has already been set to
     * null.
     */
    @Override
    public void unbind() {
        ConditionDeviceListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDevice = null;
        target.llEmpty = null;
    }
}
