/*
 * Wires up the views of the time-limit list activity. It looks up the empty-state layout and the
 * RecyclerView under the given root, which defaults to the window decor view, and sends clicks on
 * the add button to onViewClicked through a debouncing listener. The add button view is kept in a
 * field so that unbind can remove its listener. unbind nulls the target first, so a second call
 * throws IllegalStateException, and then clears both view fields.
 */
package com.dradafen.iot.view.device.router;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RouterDeviceTimeLimitListActivity_ViewBinding implements Unbinder {
  private RouterDeviceTimeLimitListActivity target;

  private View tbShareView;

  @UiThread
  public RouterDeviceTimeLimitListActivity_ViewBinding(RouterDeviceTimeLimitListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouterDeviceTimeLimitListActivity_ViewBinding(final RouterDeviceTimeLimitListActivity target,
      View source) {
    this.target = target;

    View view;
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    tbShareView = view;
    // The debouncing listener drops rapid repeat clicks, in addition to the fast-click check
    // inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RouterDeviceTimeLimitListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.rvTime = null;

    tbShareView.setOnClickListener(null);
    tbShareView = null;
  }
}
