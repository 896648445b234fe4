/*
 * Binds DoorLockUserListActivity. It looks up the RecyclerView and SmartRefreshLayout into mRv and
 * mRefreshLayout, and routes debounced clicks on tb_menu to target.onViewClicked(). unbind clears
 * those fields and the listener, and may be called only once.
 */
package com.dradafen.iot.view.device.lock;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

public class DoorLockUserListActivity_ViewBinding implements Unbinder {
  private DoorLockUserListActivity target;

  private View view7f0801a7;

  public DoorLockUserListActivity_ViewBinding(DoorLockUserListActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DoorLockUserListActivity_ViewBinding(final DoorLockUserListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if rv is absent from the layout or is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    view7f0801a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DoorLockUserListActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mRefreshLayout = null;

    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
  }
}
