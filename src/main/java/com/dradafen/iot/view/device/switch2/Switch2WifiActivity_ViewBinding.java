/*
 * Connects Switch2WifiActivity's view fields and click handling to its layout. Each required view
 * is looked up under a root and cast into the matching activity field, and each clickable view
 * gets a listener that forwards to onViewClicked. unbind clears the fields, removes the listeners
 * and may run only once. The seven view fields hold the clickable views so their listeners can be
 * detached; tb_setting is kept only here, since the activity has no field for it.
 */
package com.dradafen.iot.view.device.switch2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;

public class Switch2WifiActivity_ViewBinding implements Unbinder {
  private Switch2WifiActivity target;

  private View view2131296418;

  private View view2131296419;

  private View view2131296714;

  private View view2131296738;

  private View view2131296717;

  private View view2131296729;

  private View view2131297793;

  /**
   * The window's decor view is the search root, so setContentView must have run first.
   */
  public Switch2WifiActivity_ViewBinding(Switch2WifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Switch2WifiActivity_ViewBinding(final Switch2WifiActivity target, View source) {
    this.target = target;

    View view;
    // The description appears in the failure when the id is missing; castView also checks that the
    // view is an ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_onoff_1, "field 'btnOnoff1' and method 'onViewClicked'");
    target.btnOnoff1 = Utils.castView(view, R.id.btn_onoff_1, "field 'btnOnoff1'", ImageButton.class);
    view2131296418 = view;
    // Each clickable view gets its own debouncing listener, and onViewClicked then applies its own
    // 300 ms check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_onoff_2, "field 'btnOnoff2' and method 'onViewClicked'");
    target.btnOnoff2 = Utils.castView(view, R.id.btn_onoff_2, "field 'btnOnoff2'", ImageButton.class);
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The imp_clock id binds to the field impTime, so the id and field names differ here; search
    // by id when tracing this item.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The background, title and countdown views take no clicks, so they are only found and cast.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
    target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateItem.class);
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
    target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateItem.class);
    view2131296717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_setting is bound for clicks only; the activity reads its id in the switch but holds no
    // reference to it.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    view2131297793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Switch2WifiActivity target = this.target;
    // Calling unbind twice throws rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the views be collected with the layout; the activity's redraw
    // methods read them directly, so they rely on the bindings still being in place.
    target.btnOnoff1 = null;
    target.btnOnoff2 = null;
    target.impTime = null;
    target.impTimer = null;
    target.llBg = null;
    target.tbTitle = null;
    target.mTvCountdown = null;
    target.mImpOpenAll = null;
    target.mImpCloseAll = null;

    // Listeners are removed before the references are dropped, so the views stop forwarding clicks
    // to the released activity.
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131297793.setOnClickListener(null);
    view2131297793 = null;
  }
}
