/*
 * Attaches SceneBindActivity's refresh layout, list, delete text and item container from a root
 * view, and routes taps on the delete text and the menu view to the activity through debounced
 * listeners. The constructor must run before unbind, and unbind clears everything, so a bound
 * instance can be unbound exactly once.
 */
package com.dradafen.iot.view.device.panel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

public class SceneBindActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first and then uses it as its guard against a second
   * call.
   */
  private SceneBindActivity target;

  /**
   * Held only so unbind can remove the listener again.
   */
  private View mTvDeleteView;

  private View mTbMenuView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set; each
   * required lookup fails if its id is absent.
   */
  public SceneBindActivity_ViewBinding(SceneBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SceneBindActivity_ViewBinding(final SceneBindActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    mTvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mItemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
    // tb_menu is bound only for its click, with no activity field, so mTbMenuView is the only
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onMenuViewClicked'");
    mTbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SceneBindActivity target = this.target;
    // A second unbind throws rather than acting on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRv = null;
    target.mTvDelete = null;
    target.mItemParent = null;

    // Removing the listeners drops the anonymous classes, each of which captures the activity.
    mTvDeleteView.setOnClickListener(null);
    mTvDeleteView = null;
    mTbMenuView.setOnClickListener(null);
    mTbMenuView = null;
  }
}
