/*
 * Binds TimezoneSettingActivity's views by id from a root view and stores them in the activity's
 * fields. It also routes clicks on the timezone item, the DST item, the date-method text, the
 * date-week text and the menu button to the activity's onViewClicked handlers. The constructor
 * does every lookup and all listener wiring at once, and unbind reverses this by nulling the
 * activity's fields and detaching each listener. Each bound view must exist in the layout with the
 * expected type, or binding fails with an exception that names the field.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.SettingItem;

public class TimezoneSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null so that a second unbind call can be detected
   * and rejected.
   */
  private TimezoneSettingActivity target;

  /**
   * Views with click listeners are kept here, apart from the activity's fields, so unbind can
   * still remove their listeners. The menu button has no activity field at all.
   */
  private View viewDsDst;

  private View viewDsTimezone;

  private View viewTvDateWeek;

  private View viewTvDateMethod;

  private View viewTbMenu;

  public TimezoneSettingActivity_ViewBinding(TimezoneSettingActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public TimezoneSettingActivity_ViewBinding(final TimezoneSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'mTvDeviceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ds_timezone, "field 'mDsTimezone' and method 'onViewClicked'");
    target.mDsTimezone = Utils.castView(view, R.id.ds_timezone, "field 'mDsTimezone'", SettingItem.class);
    viewDsTimezone = view;
    // DebouncingOnClickListener drops further clicks until the main thread's next loop pass, so a
    // quick double tap on any bound views reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ds_dst, "field 'mDsDst' and method 'onViewClicked'");
    target.mDsDst = Utils.castView(view, R.id.ds_dst, "field 'mDsDst'", DeviceSettingItem.class);
    viewDsDst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_method, "field 'mTvDateMethod' and method 'onViewClicked'");
    target.mTvDateMethod = Utils.castView(view, R.id.tv_date_method, "field 'mTvDateMethod'", TextView.class);
    viewTvDateMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_week, "field 'mTvDateWeek' and method 'onViewClicked'");
    target.mTvDateWeek = Utils.castView(view, R.id.tv_date_week, "field 'mTvDateWeek'", TextView.class);
    viewTvDateWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'mRvDate'", RecyclerView.class);
    target.mRvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'mRvWeek'", RecyclerView.class);
    target.mLlDst = Utils.findRequiredViewAsType(source, R.id.ll_dst, "field 'mLlDst'", LinearLayout.class);
    // The menu button only needs a click handler, so it is looked up without a cast and is not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other listeners, this one calls the no-argument onViewClicked overload, so
        // that handler gets no view from which to tell the source.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TimezoneSettingActivity target = this.target;
    // Calling unbind twice fails here instead of reaching the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceTime = null;
    target.mDsTimezone = null;
    target.mDsDst = null;
    target.mTvDateMethod = null;
    target.mTvDateWeek = null;
    target.mRvDate = null;
    target.mRvWeek = null;
    target.mLlDst = null;

    viewDsTimezone.setOnClickListener(null);
    viewDsTimezone = null;
    viewDsDst.setOnClickListener(null);
    viewDsDst = null;
    viewTvDateMethod.setOnClickListener(null);
    viewTvDateMethod = null;
    viewTvDateWeek.setOnClickListener(null);
    viewTvDateWeek = null;
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
  }
}
