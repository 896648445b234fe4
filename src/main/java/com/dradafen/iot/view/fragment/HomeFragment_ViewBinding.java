/*
 * Connects HomeFragment's layout to fourteen fields and routes clicks from six of them to the
 * fragment. Each clickable view is looked up with findRequiredView, cast to its field type,
 * remembered in its own ClickView field and given a DebouncingOnClickListener; the rest use
 * findRequiredViewAsType, which looks up and casts in one step. A missing or wrongly typed view
 * makes the constructor throw. unbind nulls every field, then detaches the six listeners, and may
 * run only once.
 */
package com.dradafen.iot.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each ClickView field holds the view that got a listener, so unbind can remove it even after
   * the matching target field is nulled.
   */
  private View ivMenuClickView;

  private View ivAddClickView;

  private View ivMsgClickView;

  private View tvHomeNameClickView;

  private View rlAutoEditClickView;

  private View ivRoomMenuClickView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message when the id is missing or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuClickView = view;
    // iv_menu, iv_add, iv_msg, tv_home_name and iv_room_menu all go to onViewClicked(View), which
    // therefore has to branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_name, "field 'tvHomeName' and method 'onViewClicked'");
    target.tvHomeName = Utils.castView(view, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    tvHomeNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
    // vp_device is typed as the project's ScrollViewpager, not a plain ViewPager, so the layout
    // must declare that class or the cast fails.
    target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'mRvAuto'", RecyclerView.class);
    target.mTvHumidity = Utils.findRequiredViewAsType(source, R.id.tvHumidity, "field 'mTvHumidity'", TextView.class);
    target.mAblBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'mAblBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_auto_edit, "field 'mRlAutoEdit' and method 'onViewClicked'");
    target.mRlAutoEdit = Utils.castView(view, R.id.rl_auto_edit, "field 'mRlAutoEdit'", RelativeLayout.class);
    rlAutoEditClickView = view;
    // Unlike the other five clickable views, rl_auto_edit calls the no-argument onViewClicked(),
    // so its handler receives no view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlAuto = Utils.findRequiredViewAsType(source, R.id.rl_auto, "field 'mRlAuto'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_room_menu, "field 'mIvRoomMenu' and method 'onViewClicked'");
    target.mIvRoomMenu = Utils.castView(view, R.id.iv_room_menu, "field 'mIvRoomMenu'", ImageView.class);
    ivRoomMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws instead of touching the
    // fragment again.
    this.target = null;

    target.ivMenu = null;
    target.ivAdd = null;
    target.ivMsg = null;
    target.tvHomeName = null;
    target.tabRoom = null;
    target.vpDevice = null;
    target.mRefreshLayout = null;
    target.mRvAuto = null;
    target.mTvHumidity = null;
    target.mAblBar = null;
    target.mRlAutoEdit = null;
    target.mRlAuto = null;
    target.mToolbar = null;
    target.mIvRoomMenu = null;

    // Listeners are removed after the fields are nulled; this works because the click views are
    // held here rather than read back from the fragment.
    ivMenuClickView.setOnClickListener(null);
    ivMenuClickView = null;
    ivAddClickView.setOnClickListener(null);
    ivAddClickView = null;
    ivMsgClickView.setOnClickListener(null);
    ivMsgClickView = null;
    tvHomeNameClickView.setOnClickListener(null);
    tvHomeNameClickView = null;
    rlAutoEditClickView.setOnClickListener(null);
    rlAutoEditClickView = null;
    ivRoomMenuClickView.setOnClickListener(null);
    ivRoomMenuClickView = null;
  }
}
