/*
 * Binds the eye-protection screen's five views. The constructor looks each one up by id in a
 * source view and assigns it to the activity's package-visible field. unbind clears those fields
 * and may be called only once.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.R;

public class EyeProtectedActivity_ViewBinding implements Unbinder {
  private EyeProtectedActivity target;

  public EyeProtectedActivity_ViewBinding(EyeProtectedActivity target) {
    // Defaults the source to the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EyeProtectedActivity_ViewBinding(EyeProtectedActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not of the given class. The quoted field name
    // appears in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'mTvStudyNum'", TextView.class);
    target.mTvStudyAvarge = Utils.findRequiredViewAsType(source, R.id.tv_study_avarge, "field 'mTvStudyAvarge'", TextView.class);
  }

  @Override
  public void unbind() {
    EyeProtectedActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mTvTotalTime = null;
    target.mTvTime = null;
    target.mTvStudyNum = null;
    target.mTvStudyAvarge = null;
  }
}
