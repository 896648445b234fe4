/*
 * Binds LightStripActivity's layout views to its fields and forwards clicks on five views to the
 * activity's onViewClicked(View) through debounced listeners. The constructor fills the activity's
 * fields and keeps each clickable view in a field here. unbind() later nulls the activity's
 * fields, then uses the kept views to remove their listeners, and it can run only once.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class LightStripActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind(), which uses null to detect a repeated
   * call.
   */
  private LightStripActivity target;

  private View view2131296718;

  private View view2131296723;

  private View view2131296726;

  private View view2131296714;

  private View view2131297793;

  /**
   * Searches from the window decor view, so setContentView must already have run.
   */
  public LightStripActivity_ViewBinding(LightStripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LightStripActivity_ViewBinding(final LightStripActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Found once and then cast, so one View instance serves both the impColor field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.imp_color, "field 'impColor' and method 'onViewClicked'");
    target.impColor = Utils.castView(view, R.id.imp_color, "field 'impColor'", ImpStateItem.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked'");
    target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateItem.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // tb_setting gets only a click listener and no field in the activity.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    view2131297793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LightStripActivity target = this.target;
    // Calling unbind() twice throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.llBg = null;
    target.impColor = null;
    target.impMode = null;
    target.impOnoff = null;
    target.mImpClock = null;
    target.mIvCircle = null;
    target.mIvIcon = null;
    target.tvHint = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers.
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131297793.setOnClickListener(null);
    view2131297793 = null;
  }
}
