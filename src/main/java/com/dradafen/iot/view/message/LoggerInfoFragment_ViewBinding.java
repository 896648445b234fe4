/*
 * Looks up the list and the refresh layout by id in the fragment's root and assigns them to the
 * fragment. It fails if either view is missing or has the wrong type. unbind clears both fields
 * and drops the target, and a second unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

public class LoggerInfoFragment_ViewBinding implements Unbinder {
  private LoggerInfoFragment target;

  @UiThread
  public LoggerInfoFragment_ViewBinding(LoggerInfoFragment target, View source) {
    this.target = target;

    target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRvMsg'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoggerInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMsg = null;
    target.refreshLayout = null;
  }
}
