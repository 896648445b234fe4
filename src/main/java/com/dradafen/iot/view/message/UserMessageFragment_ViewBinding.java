/*
 * Sets the fragment's message list and refresh layout from the given root view, and nulls both on
 * unbind. A second unbind throws.
 */
package com.dradafen.iot.view.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Looks up the message tab's list and refresh views, failing if a required view id is absent.
 */
public class UserMessageFragment_ViewBinding implements Unbinder {
    private UserMessageFragment target;

    public UserMessageFragment_ViewBinding(final UserMessageFragment target, View source) {
        this.target = target;

        // Lookup also throws if the found view is not of the requested type.
        target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRvMsg'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UserMessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvMsg = null;
        target.refreshLayout = null;
    }
}
