/*
 * Attaches the room manager screen's views and click handlers to a RoomManagerActivity, and
 * detaches them again in unbind. The constructor looks up each view by id under a root view and
 * writes it into the activity's fields. It also puts debouncing click listeners on five views, and
 * these forward to the activity's onViewClicked methods. Those five views are also kept in private
 * fields so that unbind can remove their listeners after it nulls the activity's fields.
 */
package com.dradafen.iot.view.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class RoomManagerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value means the bindings are already cleared, so
   * a second unbind throws.
   */
  private RoomManagerActivity target;

  /**
   * The view fields are kept only so unbind can remove their listeners. The sort, delete and
   * cancel items have no field on the activity and are looked up just to receive clicks.
   */
  private View viewTbMenu;

  private View viewItemSelectAll;

  private View viewItemSort;

  private View viewItemDelete;

  private View viewItemCancel;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * or the required lookups below throw.
   */
  public RoomManagerActivity_ViewBinding(RoomManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomManagerActivity_ViewBinding(final RoomManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the quoted field, when the id is
    // absent. The AsType and castView variants also fail when the view is not of the given class.
    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
    // The menu view backs both a field and a click handler, so it is found once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    viewTbMenu = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, so a double tap fires once. This handler calls the no-argument onViewClicked; the
    // other four pass the clicked view, so the activity can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Stored as a plain View with no cast, so any layout type with this id is accepted.
    target.mLlBottomMenu = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'");
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    viewItemSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
    target.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    target.mTvMyRoom = Utils.findRequiredViewAsType(source, R.id.tv_my_room, "field 'mTvMyRoom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_sort, "method 'onViewClicked'");
    viewItemSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "method 'onViewClicked'");
    viewItemDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onViewClicked'");
    viewItemCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies and clears the field first, so this is the only pass that can run the cleanup.
    RoomManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRoom = null;
    target.mTbMenu = null;
    target.mLlBottomMenu = null;
    target.mItemSelectAll = null;
    target.mTbBack = null;
    target.mTbLeftMenu = null;
    target.mRlEmpty = null;
    target.mTvMyRoom = null;

    // Removing the listeners drops the anonymous handlers' references to the activity, so the
    // views no longer keep it reachable.
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
    viewItemSelectAll.setOnClickListener(null);
    viewItemSelectAll = null;
    viewItemSort.setOnClickListener(null);
    viewItemSort = null;
    viewItemDelete.setOnClickListener(null);
    viewItemDelete = null;
    viewItemCancel.setOnClickListener(null);
    viewItemCancel = null;
  }
}
