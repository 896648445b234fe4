/*
 * Fills the TabStatisticsView fields marked with @BindView by looking up each id in a source view,
 * and clears them again on unbind. Lookups use ButterKnife's required variant, which fails at bind
 * time if a view is missing or has the wrong type. The line chart field is not bound here.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class TabStatisticsView_ViewBinding implements Unbinder {
  private TabStatisticsView target;

  public TabStatisticsView_ViewBinding(TabStatisticsView target) {
    this(target, target);
  }

  public TabStatisticsView_ViewBinding(TabStatisticsView target, View source) {
    this.target = target;

    target.mRl24Hour = Utils.findRequiredViewAsType(source, R.id.rl_24_hour, "field 'mRl24Hour'", RelativeLayout.class);
    target.mRl7Day = Utils.findRequiredViewAsType(source, R.id.rl_7_day, "field 'mRl7Day'", RelativeLayout.class);
    target.mRl30Day = Utils.findRequiredViewAsType(source, R.id.rl_30_day, "field 'mRl30Day'", RelativeLayout.class);
    target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TabStatisticsView target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRl24Hour = null;
    target.mRl7Day = null;
    target.mRl30Day = null;
    target.mRlItem = null;
  }
}
