/*
 * Connects AutoRecommendFragment to its inflated layout by setting rvRecommend, and unbind clears
 * it again.
 */
package com.dradafen.iot.view.auto.recommend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * 所有场景推荐
 */
public class AutoRecommendFragment_ViewBinding implements Unbinder {
  private AutoRecommendFragment target;

  public AutoRecommendFragment_ViewBinding(AutoRecommendFragment target, View source) {
    this.target = target;

    // Throws if R.id.rv_recommend is missing or is not a RecyclerView.
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AutoRecommendFragment target = this.target;
    // Calling unbind twice throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommend = null;
  }
}
