/*
 * Binds the views of BatchAddMeshBleConfigActivity for ButterKnife. The constructor finds each
 * required view by id, casts it to the field's type and stores it in the activity. Clicks on the
 * two buttons are routed to onViewClicked through debouncing listeners. unbind nulls every field
 * and detaches both listeners; a second call throws.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class BatchAddMeshBleConfigActivity_ViewBinding implements Unbinder {
  private BatchAddMeshBleConfigActivity target;

  private View btFun1View;

  private View btRetryView;

  @UiThread
  public BatchAddMeshBleConfigActivity_ViewBinding(BatchAddMeshBleConfigActivity target) {
    // The one-argument form searches the activity's whole window decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchAddMeshBleConfigActivity_ViewBinding(final BatchAddMeshBleConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, quoting the field description, when the id is absent from the
    // layout or the view is not of the given type.
    target.mIvCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'mIvCircleProgress'", ImageView.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_fun1, "field 'mBtFun1' and method 'onViewClicked'");
    target.mBtFun1 = Utils.castView(view, R.id.bt_fun1, "field 'mBtFun1'", Button.class);
    // The button view is kept so that unbind can remove its click listener later.
    btFun1View = view;
    // DebouncingOnClickListener drops a click that comes too soon after a previous one before
    // forwarding to onViewClicked, in addition to the activity's own ButtonFastUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'mRlConfigIng'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onViewClicked'");
    target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
    btRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
    target.mTvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'mTvNoDevice'", TextView.class);
    target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
    target.mItemTip = Utils.findRequiredViewAsType(source, R.id.item_tip, "field 'mItemTip'", TextView.class);
    target.mIvConfigSuccess = Utils.findRequiredViewAsType(source, R.id.iv_config_success, "field 'mIvConfigSuccess'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchAddMeshBleConfigActivity target = this.target;
    // target becomes null after the first unbind, so unbinding twice raises IllegalStateException
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCircleProgress = null;
    target.mRvDevice = null;
    target.mBtFun1 = null;
    target.mRlConfigIng = null;
    target.mBtRetry = null;
    target.mRlConfigFail = null;
    target.mTvNoDevice = null;
    target.mTvGuide = null;
    target.mItemTip = null;
    target.mIvConfigSuccess = null;

    // Detaching the listeners removes the views' references back to the activity through the
    // anonymous listeners.
    btFun1View.setOnClickListener(null);
    btFun1View = null;
    btRetryView.setOnClickListener(null);
    btRetryView = null;
  }
}
