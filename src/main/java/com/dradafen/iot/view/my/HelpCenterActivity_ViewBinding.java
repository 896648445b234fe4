/*
 * Binds HelpCenterActivity's views by id and routes clicks on five of them to onViewClicked. Each
 * clickable view is looked up once, cast to its field type where the activity has a field, and
 * kept in a private reference. It then gets a Butter Knife debouncing listener that forwards to
 * the activity. unbind reverses this: it nulls the activity's fields, then detaches each stored
 * listener and drops the reference. The one-argument constructor takes the window's decor view as
 * the root, so the content view must already be set.
 */
package com.dradafen.iot.view.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  /**
   * These references exist only so unbind can remove the listeners; tbBackView has no matching
   * activity field.
   */
  private View rlMyFeedbackView;
  private View rlGoFeedbackView;
  private View tbMenuView;
  private View btSubmitView;
  private View tbBackView;

  @UiThread
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup. The message names both the field and the method, so a
    // missing id reports what needed it.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_my_feedback, "field 'mRlMyFeedback' and method 'onViewClicked'");
    target.mRlMyFeedback = Utils.castView(view, R.id.rl_my_feedback, "field 'mRlMyFeedback'", RelativeLayout.class);
    rlMyFeedbackView = view;
    // DebouncingOnClickListener filters rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_go_feedback, "field 'mRlGoFeedback' and method 'onViewClicked'");
    target.mRlGoFeedback = Utils.castView(view, R.id.rl_go_feedback, "field 'mRlGoFeedback'", RelativeLayout.class);
    rlGoFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no click handling; they are only found and typed.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.help_center = Utils.findRequiredViewAsType(source, R.id.help_center, "field 'help_center'", LinearLayout.class);
    target.help_center_card = Utils.findRequiredViewAsType(source, R.id.help_center_card, "field 'help_center_card'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is bound only for its click, and the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    tbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterActivity target = this.target;
    // Calling unbind twice throws. The target is dropped before clearing, so the binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlMyFeedback = null;
    target.mRlGoFeedback = null;
    target.mRv = null;
    target.help_center = null;
    target.help_center_card = null;
    target.mTbMenu = null;
    target.btSubmit = null;

    // Listeners are removed as well as references, so the views stop calling into the activity
    // once unbound.
    rlMyFeedbackView.setOnClickListener(null);
    rlMyFeedbackView = null;
    rlGoFeedbackView.setOnClickListener(null);
    rlGoFeedbackView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    tbBackView.setOnClickListener(null);
    tbBackView = null;
  }
}
