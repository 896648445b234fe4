/*
 * Connects APConfigActivity's fields to its layout and routes its four buttons to onViewClicked.
 * The two-argument constructor looks up each view id under the given root and casts it to the
 * field's type, while the one-argument form uses the activity window's decor view. Each required
 * lookup fails with the quoted field description when the id is missing. unbind clears every field
 * and click listener, and a second call throws.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.DeviceConfigStateView;

public class APConfigActivity_ViewBinding implements Unbinder {
  private APConfigActivity target;

  /**
   * The four button views are kept so that unbind can detach the listeners attached in the
   * constructor.
   */
  private View viewBtFun1;

  private View viewBtFun2;

  private View viewBtRetry;

  private View viewBtCancel;

  /**
   * Binding against the decor view covers the whole content set by setContentView in initView.
   */
  public APConfigActivity_ViewBinding(APConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public APConfigActivity_ViewBinding(final APConfigActivity target, View source) {
    this.target = target;

    target.ivCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'ivCircleProgress'", ImageView.class);
    target.mRlPic = Utils.findRequiredViewAsType(source, R.id.rl_pic, "field 'mRlPic'", RelativeLayout.class);
    target.mIvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.iv_circle_success, "field 'mIvCircleSuccess'", ImageView.class);
    target.mTvCircleSuccess = Utils.findRequiredViewAsType(source, R.id.tv_circle_success, "field 'mTvCircleSuccess'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'btFun1' and method 'onViewClicked'");
    // castView checks the found view against Button and reports the field name on a type mismatch.
    target.btFun1 = Utils.castView(view, R.id.bt_fun1, "field 'btFun1'", Button.class);
    viewBtFun1 = view;
    // One DebouncingOnClickListener per button forwards the click to onViewClicked, which switches
    // on the view id; the same pattern repeats for bt_fun2, bt_retry and bt_cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fun2, "field 'btFun2' and method 'onViewClicked'");
    target.btFun2 = Utils.castView(view, R.id.bt_fun2, "field 'btFun2'", Button.class);
    viewBtFun2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'rlConfigIng'", RelativeLayout.class);
    target.tvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tvFailReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.bt_retry, "field 'btRetry'", Button.class);
    viewBtRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    viewBtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'rlConfigFail'", RelativeLayout.class);
    target.mConfigStateView0 = Utils.findRequiredViewAsType(source, R.id.config_state_view0, "field 'mConfigStateView0'", DeviceConfigStateView.class);
    target.mConfigStateView1 = Utils.findRequiredViewAsType(source, R.id.config_state_view1, "field 'mConfigStateView1'", DeviceConfigStateView.class);
    target.mConfigStateView2 = Utils.findRequiredViewAsType(source, R.id.config_state_view2, "field 'mConfigStateView2'", DeviceConfigStateView.class);
  }

  @Override
  public void unbind() {
    APConfigActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCircleProgress = null;
    target.mRlPic = null;
    target.mIvCircleSuccess = null;
    target.mTvCircleSuccess = null;
    target.tvProgress = null;
    target.tvTimeLeft = null;
    target.btFun1 = null;
    target.btFun2 = null;
    target.rlConfigIng = null;
    target.tvFailReason = null;
    target.btRetry = null;
    target.btCancel = null;
    target.rlConfigFail = null;
    target.mConfigStateView0 = null;
    target.mConfigStateView1 = null;
    target.mConfigStateView2 = null;

    // Removing the listeners stops the buttons from calling into the activity after unbinding.
    viewBtFun1.setOnClickListener(null);
    viewBtFun1 = null;
    viewBtFun2.setOnClickListener(null);
    viewBtFun2 = null;
    viewBtRetry.setOnClickListener(null);
    viewBtRetry = null;
    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
  }
}
