/*
 * Binds the activity's RecyclerView field to the view with id rv, found under the window's decor
 * view unless a root is passed in. Unbinding clears the field and the back-reference; a second
 * unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ThirdServiceActivity_ViewBinding implements Unbinder {
    private ThirdServiceActivity target;

    public ThirdServiceActivity_ViewBinding(ThirdServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ThirdServiceActivity_ViewBinding(ThirdServiceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or not a RecyclerView.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ThirdServiceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}
