/*
 * Binds the automation edit screen: it looks up the list, the delete button and the effect-time
 * row, assigns them to the activity's fields, and attaches click listeners for delete, effect time
 * and the menu button. Each clicked view is also kept in its own field so that unbind can detach
 * its listener and drop every reference, which it allows only once.
 */
package com.dradafen.iot.view.auto;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class NewAutoEditActivity_ViewBinding implements Unbinder {
  private NewAutoEditActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity holds the same view as mBtnDelete.
   */
  private View viewDelete;

  private View viewEffectTime;

  private View viewMenu;

  @UiThread
  public NewAutoEditActivity_ViewBinding(NewAutoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAutoEditActivity_ViewBinding(final NewAutoEditActivity target, View source) {
    this.target = target;

    target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'", RecyclerView.class);
    View view;
    // The required lookup fails at bind time if the layout lacks this id, and castView then checks
    // that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onDeleteViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    viewDelete = view;
    // Debouncing listeners drop repeat clicks that arrive in quick succession, so one burst of
    // taps triggers deletion only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_effect_time, "field 'mRlEffectTime' and method 'onEffectViewClicked'");
    target.mRlEffectTime = Utils.castView(view, R.id.rl_effect_time, "field 'mRlEffectTime'", RelativeLayout.class);
    viewEffectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEffectViewClicked();
      }
    });
    // The menu button has no activity field; only its listener is wired.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewAutoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call throw above.
    this.target = null;

    target.rvAuto = null;
    target.mBtnDelete = null;
    target.mRlEffectTime = null;

    // Detaching the listeners stops their closures, which capture the activity, from keeping it
    // reachable through the views.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewEffectTime.setOnClickListener(null);
    viewEffectTime = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
  }
}
