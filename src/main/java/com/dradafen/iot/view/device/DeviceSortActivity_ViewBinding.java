/*
 * Binds the views of a DeviceSortActivity layout into the activity's fields and connects the
 * tb_menu click to target.onViewClicked, using ButterKnife's helpers; unbind undoes this. The
 * constructor must run before the activity reads those fields. Unbind may be called only once,
 * because a second call finds the target already cleared and throws.
 */
package com.dradafen.iot.view.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DeviceSortActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, so a null value means the bindings were already released.
     */
    private DeviceSortActivity target;

    /**
     * Kept so that unbind can detach the click listener after the target's own mTbMenu field has
     * been nulled.
     */
    private View tbMenuView;

    public DeviceSortActivity_ViewBinding(DeviceSortActivity target) {
        // Uses the window's decor view as the search root, so each required id must be somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceSortActivity_ViewBinding(final DeviceSortActivity target, View source) {
        this.target = target;

        target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
        target.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mViewTitle'", TextView.class);
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DeviceSortActivity target = this.target;
        // Copying the target into a local first lets the activity's fields be nulled after
        // this.target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbBack = null;
        target.mTbLeftMenu = null;
        target.mTbMenu = null;
        target.mViewTitle = null;
        target.rvDevice = null;
        target.mRlEmpty = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
