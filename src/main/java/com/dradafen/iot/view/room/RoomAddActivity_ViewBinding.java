/*
 * Connects RoomAddActivity's rvIcon field to the R.id.rv_room RecyclerView and clears it again on
 * unbind. The single-argument constructor looks in the window's decor view, so the content view
 * must already be set when it runs.
 */
package com.dradafen.iot.view.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RoomAddActivity_ViewBinding implements Unbinder {
    private RoomAddActivity target;

    @UiThread
    public RoomAddActivity_ViewBinding(RoomAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomAddActivity_ViewBinding(RoomAddActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view has this id or if the view is not a
        // RecyclerView; the description text appears in that error message.
        target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvIcon'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomAddActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvIcon = null;
    }
}
