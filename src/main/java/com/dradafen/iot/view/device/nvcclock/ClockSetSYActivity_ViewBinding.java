/*
 * Binds ClockSetSYActivity's views by id into its fields, and sends clicks on the tb_menu view to
 * target.onViewClicked() through a debouncing listener. The two constructors differ only in the
 * root they search: the one-argument form uses the window's decor view. unbind() clears every
 * bound field and removes the click listener. A second call to unbind() throws.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ClockSetSYActivity_ViewBinding implements Unbinder {
  private ClockSetSYActivity target;

  /**
   * Kept so that unbind() can detach the click listener it set here.
   */
  private View tbMenuView;

  public ClockSetSYActivity_ViewBinding(ClockSetSYActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockSetSYActivity_ViewBinding(final ClockSetSYActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all six views.
    target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    target.mRvAction = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'mRvAction'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClockSetSYActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mItemRepeatContent = null;
    target.mTvAction = null;
    target.rvSetting = null;
    target.mRvAction = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
