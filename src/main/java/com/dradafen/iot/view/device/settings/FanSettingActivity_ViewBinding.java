/*
 * Binds the fan settings screen's views to fields of FanSettingActivity, on top of the bindings
 * its parent class handles, and later removes them. The constructor looks up four
 * DeviceSettingItem views by id and stores each one in the activity. Three of them also get a
 * debouncing click listener that forwards to the activity's onViewClicked2, and those three views
 * are kept here so unbind can detach the listeners. unbind may run only once: it clears the target
 * first, then the fields and listeners, and calls the parent's unbind last.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class FanSettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
  private FanSettingActivity target;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public FanSettingActivity_ViewBinding(FanSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FanSettingActivity_ViewBinding(final FanSettingActivity target, View source) {
    // The parent binding takes care of the views it owns before the fan-specific ones are looked
    // up.
    super(target, source);

    this.target = target;

    View view;
    // Only a field is bound here. This item has no click listener, so no view is kept for cleanup.
    target.mSsiAntiTheft = Utils.findRequiredViewAsType(source, R.id.ssi_anti_theft, "field 'mSsiAntiTheft'", DeviceSettingItem.class);
    // The description string ends up in the failure message if this id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ssi_anti_theft_time, "field 'mSsiAntiTheftTime' and method 'onViewClicked2'");
    target.mSsiAntiTheftTime = Utils.castView(view, R.id.ssi_anti_theft_time, "field 'mSsiAntiTheftTime'", DeviceSettingItem.class);
    // The view is kept so unbind can remove this listener even after the activity's field has been
    // cleared.
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_anti_theft_open_time, "field 'mSsiAntiTheftOpenTime' and method 'onViewClicked2'");
    target.mSsiAntiTheftOpenTime = Utils.castView(view, R.id.ssi_anti_theft_open_time, "field 'mSsiAntiTheftOpenTime'", DeviceSettingItem.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_clear_error_code, "field 'mSsiClearErrorCode' and method 'onViewClicked2'");
    target.mSsiClearErrorCode = Utils.castView(view, R.id.ssi_clear_error_code, "field 'mSsiClearErrorCode'", DeviceSettingItem.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FanSettingActivity target = this.target;
    // A second unbind call lands here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSsiAntiTheft = null;
    target.mSsiAntiTheftTime = null;
    target.mSsiAntiTheftOpenTime = null;
    target.mSsiClearErrorCode = null;

    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;

    super.unbind();
  }
}
