/*
 * Wires AutoFragment's layout to its fields: the constructor looks up each required view by id,
 * failing with ButterKnife's error when one is absent, and routes tb_add clicks to onViewClicked;
 * unbind reverses this once.
 */
package com.dradafen.iot.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;

public class AutoFragment_ViewBinding implements Unbinder {
  private AutoFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View tbAddClickView;

  public AutoFragment_ViewBinding(final AutoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_add, "field 'tbAdd' and method 'onViewClicked'");
    target.tbAdd = Utils.castView(view, R.id.tb_add, "field 'tbAdd'", ImageView.class);
    tbAddClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before onViewClicked's own
    // fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AutoFragment target = this.target;
    // A second unbind throws instead of silently passing, since target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbAdd = null;
    target.vpView = null;
    target.tabTitle = null;

    tbAddClickView.setOnClickListener(null);
    tbAddClickView = null;
  }
}
