/*
 * Binds the views of AddApDeviceRecoveryActivity with ButterKnife: the constructor finds each view
 * by id under a root view and stores it in the activity's field. It also hooks the OK button to
 * onViewClicked, and unbind undoes all of this, once only.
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

public class AddApDeviceRecoveryActivity_ViewBinding implements Unbinder {
  private AddApDeviceRecoveryActivity target;

  private View btOkView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public AddApDeviceRecoveryActivity_ViewBinding(AddApDeviceRecoveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddApDeviceRecoveryActivity_ViewBinding(final AddApDeviceRecoveryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
    target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
    btOkView = view;
    // The debouncing listener filters rapid repeat clicks; the handler takes no arguments, so the
    // clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddApDeviceRecoveryActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of touching the already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGuide = null;
    target.mItem1 = null;
    target.mBtOk = null;
    target.mRlVewContainer = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
