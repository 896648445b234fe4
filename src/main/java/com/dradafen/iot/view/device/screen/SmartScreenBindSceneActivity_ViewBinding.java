/*
 * Connects SmartScreenBindSceneActivity's fields and click handlers to its layout using Butter
 * Knife. The constructor looks up each required view by id, casts it where a typed field needs it,
 * and gives clickable views a debouncing listener. The top-bar menu calls the no-argument
 * onViewClicked, and the four bottom-menu items call onViewClicked(View). Each clickable view is
 * kept in a field so that unbind can detach its listener after clearing the activity's fields.
 */
package com.dradafen.iot.view.device.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SmartScreenBindSceneActivity_ViewBinding implements Unbinder {
  private SmartScreenBindSceneActivity target;

  private View tbMenuView;
  private View itemSelectAllView;
  private View itemSortView;
  private View itemDeleteView;
  private View itemCancelView;

  public SmartScreenBindSceneActivity_ViewBinding(SmartScreenBindSceneActivity target) {
    // The activity's window decor view is used as the root that all view ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  public SmartScreenBindSceneActivity_ViewBinding(final SmartScreenBindSceneActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView fails with an exception when an id is missing from the
    // layout, so every view bound here must exist.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvGatewayTitle = Utils.findRequiredViewAsType(source, R.id.tv_gateway_title, "field 'mTvGatewayTitle'", TextView.class);
    target.mRlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap runs the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();

      }
    });
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    itemSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);

      }
    });
    // item_sort goes to onViewClicked(View), whose switch has no case for it, so its clicks reach
    // the default branch and do nothing.
    view = Utils.findRequiredView(source, R.id.item_sort, "field 'mItemSort' and method 'onViewClicked'");
    target.mItemSort = Utils.castView(view, R.id.item_sort, "field 'mItemSort'", TextView.class);
    itemSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);

      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "field 'mItemDelete' and method 'onViewClicked'");
    target.mItemDelete = Utils.castView(view, R.id.item_delete, "field 'mItemDelete'", TextView.class);
    itemDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);

      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "field 'mItemCancel' and method 'onViewClicked'");
    target.mItemCancel = Utils.castView(view, R.id.item_cancel, "field 'mItemCancel'", TextView.class);
    itemCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);

      }
    });
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SmartScreenBindSceneActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvGatewayTitle = null;
    target.mRlEmpty = null;
    target.mTbMenu = null;
    target.mTvNoData = null;
    target.mItemSelectAll = null;
    target.mItemSort = null;
    target.mItemDelete = null;
    target.mItemCancel = null;
    target.mLlBottomMenu = null;

    // Detaching the listeners stops the views from keeping references to the activity after
    // unbinding.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    itemSelectAllView.setOnClickListener(null);
    itemSelectAllView = null;
    itemSortView.setOnClickListener(null);
    itemSortView = null;
    itemDeleteView.setOnClickListener(null);
    itemDeleteView = null;
    itemCancelView.setOnClickListener(null);
    itemCancelView = null;
  }
}
