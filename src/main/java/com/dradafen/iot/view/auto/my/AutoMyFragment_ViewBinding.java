/*
 * Finds the fragment's list, refresh layout and header by id inside the inflated root and assigns
 * them to its fields, failing if an id is absent or has another type. unbind sets those fields to
 * null and throws if it is called a second time.
 */
package com.dradafen.iot.view.auto.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dradafen.iot.R;

public class AutoMyFragment_ViewBinding implements Unbinder {
  private AutoMyFragment target;

  public AutoMyFragment_ViewBinding(AutoMyFragment target, View source) {
    this.target = target;

    target.rvMy = Utils.findRequiredViewAsType(source, R.id.rv_my, "field 'rvMy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    AutoMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the IllegalStateException above.
    this.target = null;

    target.rvMy = null;
    target.refreshLayout = null;
    target.mHeader = null;
  }
}
