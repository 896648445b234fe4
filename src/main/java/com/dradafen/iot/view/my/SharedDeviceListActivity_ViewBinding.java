/*
 * Binds SharedDeviceListActivity's empty-state layout and RecyclerView by id when constructed, and
 * nulls them on unbind. Both views are required, so a missing id or a wrong type throws during
 * binding. Unbind may run once; target is cleared first, so a second call throws.
 */
package com.dradafen.iot.view.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds SharedDeviceListActivity's list and empty view by id.
 */
public class SharedDeviceListActivity_ViewBinding implements Unbinder {
    private SharedDeviceListActivity target;

    public SharedDeviceListActivity_ViewBinding(SharedDeviceListActivity target) {
        // Searches the decor view, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public SharedDeviceListActivity_ViewBinding(final SharedDeviceListActivity target, View source) {
        this.target = target;

        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SharedDeviceListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlEmpty = null;
        target.mRv = null;
    }
}
