/*
 * Binds the views of a ClockSetActivity layout to that activity's fields and routes the menu
 * view's clicks to onViewClicked. unbind then reverses all of it. The one-argument constructor
 * looks views up from the window's decor view, so the activity's content view has to be set before
 * it runs. unbind works once: the first call clears target, and a second call throws.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ClockSetActivity_ViewBinding implements Unbinder {
  private ClockSetActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View viewTbMenu;

  public ClockSetActivity_ViewBinding(ClockSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockSetActivity_ViewBinding(final ClockSetActivity target, View source) {
    this.target = target;

    View view;
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    target.mRbOpen = Utils.findRequiredViewAsType(source, R.id.rb_open, "field 'mRbOpen'", RadioButton.class);
    target.mRbClose = Utils.findRequiredViewAsType(source, R.id.rb_close, "field 'mRbClose'", RadioButton.class);
    target.mLlOpenClose = Utils.findRequiredViewAsType(source, R.id.ll_open_close, "field 'mLlOpenClose'", RadioGroup.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    target.mRvActionOpen = Utils.findRequiredViewAsType(source, R.id.rv_action_open, "field 'mRvActionOpen'", RecyclerView.class);
    target.mRvActionClose = Utils.findRequiredViewAsType(source, R.id.rv_action_close, "field 'mRvActionClose'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    viewTbMenu = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClockSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any later unbind call fail at the null
    // check above.
    this.target = null;

    target.rvSetting = null;
    target.mRbOpen = null;
    target.mRbClose = null;
    target.mLlOpenClose = null;
    target.mTvAction = null;
    target.mRvActionOpen = null;
    target.mRvActionClose = null;

    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
  }
}
