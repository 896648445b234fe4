/*
 * Connects a WifiCurtainActivity to the views of its layout. The constructor looks up each
 * required view by id, stores it in the matching activity field, and wires the clock and settings
 * views to the activity's onViewClicked through a debouncing listener. The binding keeps the
 * target and both clicked views so that unbind can later null every field and detach both
 * listeners. unbind may run only once per binding.
 */
package com.dradafen.iot.view.device.curtain;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class WifiCurtainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private WifiCurtainActivity target;

  /**
   * Keeps the iv_clock view so unbind can remove its click listener.
   */
  private View view2131296895;

  /**
   * Keeps the tb_setting view. It has a listener but no activity field, so this reference is
   * unbind's only handle on it.
   */
  private View view2131297793;

  public WifiCurtainActivity_ViewBinding(WifiCurtainActivity target) {
    // Searches the window's decor view, so the lookups succeed only after setContentView has put
    // the layout into the window.
    this(target, target.getWindow().getDecorView());
  }

  public WifiCurtainActivity_ViewBinding(final WifiCurtainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws with the quoted description if the id is missing or has
    // another type, so binding either completes or fails at once.
    target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.impOpen = Utils.findRequiredViewAsType(source, R.id.imp_open, "field 'impOpen'", ImpStateItem.class);
    target.impClose = Utils.findRequiredViewAsType(source, R.id.imp_close, "field 'impClose'", ImpStateItem.class);
    target.impStop = Utils.findRequiredViewAsType(source, R.id.imp_stop, "field 'impStop'", ImpStateItem.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // iv_clock is both a field and a click target. It is found once as a plain View so the same
    // reference can be cast, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_clock, "field 'ivClock' and method 'onViewClicked'");
    target.ivClock = Utils.castView(view, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    view2131296895 = view;
    // onViewClicked receives the tapped view and must tell iv_clock and tb_setting apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWindows = Utils.findRequiredViewAsType(source, R.id.iv_windows, "field 'mIvWindows'", ImageView.class);
    target.mLeftCurtain = Utils.findRequiredViewAsType(source, R.id.left_curtain, "field 'mLeftCurtain'", ImageView.class);
    target.mRightCurtain = Utils.findRequiredViewAsType(source, R.id.right_curtain, "field 'mRightCurtain'", ImageView.class);
    target.mLeftSeekbar = Utils.findRequiredViewAsType(source, R.id.left_seekbar, "field 'mLeftSeekbar'", SeekBar.class);
    target.mRightSeekbar = Utils.findRequiredViewAsType(source, R.id.right_seekbar, "field 'mRightSeekbar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    view2131297793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WifiCurtainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure further down still leaves the binding
    // marked as released.
    this.target = null;

    target.llBg = null;
    target.tbTitle = null;
    target.impOpen = null;
    target.impClose = null;
    target.impStop = null;
    target.tvNum = null;
    target.tvHint = null;
    target.ivClock = null;
    target.mIvWindows = null;
    target.mLeftCurtain = null;
    target.mRightCurtain = null;
    target.mLeftSeekbar = null;
    target.mRightSeekbar = null;

    // The anonymous listeners capture target, so removing them drops each view's reference to the
    // activity.
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131297793.setOnClickListener(null);
    view2131297793 = null;
  }
}
