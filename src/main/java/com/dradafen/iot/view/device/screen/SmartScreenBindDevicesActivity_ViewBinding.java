/*
 * Binds SmartScreenBindDevicesActivity's views from a root view and wires their clicks. The
 * constructor finds each required view under source by id and assigns typed references to the
 * activity's fields. tb_menu forwards to the no-argument onViewClicked, and the four bottom-menu
 * items forward to onViewClicked(View), which switches on the id. Views with listeners are also
 * kept here so unbind can detach them. unbind nulls all twelve bound fields and throws if called
 * twice.
 */
package com.dradafen.iot.view.device.screen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SmartScreenBindDevicesActivity_ViewBinding implements Unbinder {
  private SmartScreenBindDevicesActivity target;

  /**
   * Kept only so unbind can remove the listeners that the constructor attaches.
   */
  private View tbMenuView;
  private View itemSelectAllView;
  private View itemSortView;
  private View itemDeleteView;
  private View itemCancelView;

  public SmartScreenBindDevicesActivity_ViewBinding(SmartScreenBindDevicesActivity target) {
    // The window's decor view is the lookup root, so the content view must be set first or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SmartScreenBindDevicesActivity_ViewBinding(final SmartScreenBindDevicesActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvGatewayTitle = Utils.findRequiredViewAsType(source, R.id.tv_gateway_title, "field 'mTvGatewayTitle'", TextView.class);
    // Bound as a plain View because the activity only toggles its visibility.
    target.mRlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument overload decides from the adapter state whether this click saves the
        // order or opens the add screen.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    itemSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The field is bound to the tv_empty id; the activity sets the empty-list text through it.
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvNoData'", TextView.class);
    // No listener is attached here; the activity sets one on tb_left_menu when sort mode starts.
    target.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
    target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    SmartScreenBindDevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind stop at the check above.
    this.target = null;

    target.mRv = null;
    target.mTvGatewayTitle = null;
    target.mRlEmpty = null;
    target.mTbMenu = null;
    target.mItemSelectAll = null;
    target.mItemSort = null;
    target.mItemDelete = null;
    target.mItemCancel = null;
    target.mLlBottomMenu = null;
    target.mTvNoData = null;
    target.mTbLeftMenu = null;
    target.mTbBack = null;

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
