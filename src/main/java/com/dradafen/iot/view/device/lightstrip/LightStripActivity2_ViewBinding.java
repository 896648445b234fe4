/*
 * Binds the views of LightStripActivity2's layout to its fields and wires click handling. The
 * constructor finds each required view under the source view and casts it into the matching field.
 * For five clickable views it installs a debounced listener that forwards to the activity's
 * onViewClicked. It also keeps those clickable views in this object's own fields, because unbind()
 * needs them to detach the listeners after it has nulled the activity's fields. The constructor
 * must run before unbind(), and unbind() may run only once per instance.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class LightStripActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null as the sign that the bindings
   * were already cleared.
   */
  private LightStripActivity2 target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind() can remove it; views
   * without listeners are not kept here.
   */
  private View view2131296723;

  private View view2131296726;

  private View view2131296714;

  private View view2131296790;

  private View view2131297793;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public LightStripActivity2_ViewBinding(LightStripActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public LightStripActivity2_ViewBinding(final LightStripActivity2 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing under source or the
    // view has the wrong type; the quoted text only names the field in that error message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Clickable views are looked up once and then cast, so the same View instance both fills the
    // field and receives the listener.
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpStateItem.class);
    view2131296723 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so fast repeated taps reach onViewClicked once.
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
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mLlCwMode = Utils.findRequiredViewAsType(source, R.id.ll_cw_mode, "field 'mLlCwMode'", LinearLayout.class);
    target.mPtvLightColor = Utils.findRequiredViewAsType(source, R.id.ptv_light_color, "field 'mPtvLightColor'", TextView.class);
    target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
    target.mLlRgbMode = Utils.findRequiredViewAsType(source, R.id.ll_rgb_mode, "field 'mLlRgbMode'", LinearLayout.class);
    target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar.class);
    target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_edit_color, "field 'mItemEditColor' and method 'onViewClicked'");
    target.mItemEditColor = Utils.castView(view, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, the edit-color view calls the no-argument onViewClicked(), so
        // the activity must provide both overloads.
        target.onViewClicked();
      }
    });
    target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
    target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbColorLightness'", SeekBar.class);
    target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbSaturation'", SeekBar.class);
    // The settings view is bound only for its click; it has no activity field, so unbind() only
    // detaches its listener.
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
    LightStripActivity2 target = this.target;
    // A second unbind() fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the instance counts as unbound even if a later step
    // throws.
    this.target = null;

    target.tbTitle = null;
    target.ivIcon = null;
    target.llMode = null;
    target.llBg = null;
    target.impMode = null;
    target.impOnoff = null;
    target.mImpClock = null;
    target.tvState = null;
    target.tvHint = null;
    target.mIvCircle = null;
    target.mLlCwMode = null;
    target.mPtvLightColor = null;
    target.mPtvTempSaturation = null;
    target.mLlRgbMode = null;
    target.mHueSeekBar = null;
    target.mItemCurrentColor = null;
    target.mItemEditColor = null;
    target.rvColor = null;
    target.mSbColorLightness = null;
    target.mSbSaturation = null;

    // Removing the listeners drops from the views the anonymous handlers, each of which holds the
    // target activity.
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131297793.setOnClickListener(null);
    view2131297793 = null;
  }
}
