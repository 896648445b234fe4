/*
 * ButterKnife-style binder for ExecuteSceneBindActivity. It looks up four views by id and assigns
 * them to the activity's fields, then routes a debounced click on the title-bar menu to
 * onMenuViewClicked. unbind nulls those fields and removes the listener, and calling it a second
 * time throws.
 */
package com.dradafen.iot.view.auto.execute;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

public class ExecuteSceneBindActivity_ViewBinding implements Unbinder {
    private ExecuteSceneBindActivity target;

    private View menuView;

    public ExecuteSceneBindActivity_ViewBinding(ExecuteSceneBindActivity target) {
        // With no explicit source, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ExecuteSceneBindActivity_ViewBinding(final ExecuteSceneBindActivity target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
        target.mItemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
        // findRequiredView throws if the id is missing, so the layout must contain tb_menu.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onMenuViewClicked'");
        menuView = view;
        // The debouncing listener drops rapid repeat clicks, so save cannot be run twice from a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ExecuteSceneBindActivity target = this.target;
        // Clearing target first makes any later unbind call fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRv = null;
        target.mTvDelete = null;
        target.mItemParent = null;

        menuView.setOnClickListener(null);
        menuView = null;
    }
}
