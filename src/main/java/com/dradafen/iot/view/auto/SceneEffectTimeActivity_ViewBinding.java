/*
 * Connects SceneEffectTimeActivity's annotated view fields and its save handler to the layout
 * through ButterKnife, and clears them again on unbind. The one-argument constructor takes the
 * window's decor view as the root to search. The two-argument one looks up each view by ID,
 * failing if a view is missing or of the wrong type. It then hooks a debouncing click listener on
 * tb_menu that calls onSubmitViewClicked.
 */
package com.dradafen.iot.view.auto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SceneEffectTimeActivity_ViewBinding implements Unbinder {
  private SceneEffectTimeActivity target;

  /**
   * Kept so unbind can detach the click listener from the menu view.
   */
  private View tbMenuView;

  @UiThread
  public SceneEffectTimeActivity_ViewBinding(SceneEffectTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneEffectTimeActivity_ViewBinding(final SceneEffectTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mRvType'", RecyclerView.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onSubmitViewClicked'");
    tbMenuView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run the save
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneEffectTimeActivity target = this.target;
    // Bindings may be cleared only once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mRvType = null;
    target.mRvTime = null;
    target.mItemRepeatContent = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
