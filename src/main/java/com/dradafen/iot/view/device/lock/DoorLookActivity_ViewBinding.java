/*
 * Wires the door lock screen's layout into fields of DoorLookActivity and sends clicks on five of
 * its views to the activity's single onViewClicked method, then undoes that wiring in unbind. The
 * constructor looks up every required view by id under a root view and casts it to the type its
 * field declares. For each clickable view it keeps its own reference, so unbind can later remove
 * the listener even after the activity's fields are nulled. The expected use is to construct once
 * and then call unbind at most once.
 */
package com.dradafen.iot.view.device.lock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class DoorLookActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private DoorLookActivity target;

  /**
   * These five views each received a click listener; they are held here apart from the activity's
   * fields so unbind can detach those listeners.
   */
  private View tbSettingView;
  private View mImpUsrMgrView;
  private View mImpSecretView;
  private View mImpDeviceRecordView;
  private View mImpDeviceWarnView;

  /**
   * Searches from the window's decor view, so the lookups only succeed once the activity's layout
   * has been placed in the window.
   */
  public DoorLookActivity_ViewBinding(DoorLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoorLookActivity_ViewBinding(final DoorLookActivity target, View source) {
    this.target = target;

    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // Clickable views are first found untyped so the same instance can be cast into the field,
    // remembered here and given a listener.
    View view;
    // ButterKnife's findRequiredView throws if the id is absent, and the quoted description names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'tbSetting' and method 'onViewClicked'");
    target.tbSetting = Utils.castView(view, R.id.tb_setting, "field 'tbSetting'", ImageView.class);
    tbSettingView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same handler, so onViewClicked has to tell the views apart
        // by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // The four ImpStateItem rows repeat the find, cast, remember and listen steps; castView fails
    // if the view under the id is not an ImpStateItem.
    view = Utils.findRequiredView(source, R.id.imp_usr_mgr, "field 'mImpUsrMgr' and method 'onViewClicked'");
    target.mImpUsrMgr = Utils.castView(view, R.id.imp_usr_mgr, "field 'mImpUsrMgr'", ImpStateItem.class);
    mImpUsrMgrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_secret, "field 'mImpSecret' and method 'onViewClicked'");
    target.mImpSecret = Utils.castView(view, R.id.imp_secret, "field 'mImpSecret'", ImpStateItem.class);
    mImpSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_device_record, "field 'mImpDeviceRecord' and method 'onViewClicked'");
    target.mImpDeviceRecord = Utils.castView(view, R.id.imp_device_record, "field 'mImpDeviceRecord'", ImpStateItem.class);
    mImpDeviceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_device_warn, "field 'mImpDeviceWarn' and method 'onViewClicked'");
    target.mImpDeviceWarn = Utils.castView(view, R.id.imp_device_warn, "field 'mImpDeviceWarn'", ImpStateItem.class);
    mImpDeviceWarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DoorLookActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, and any later access
    // to them from the activity sees null.
    target.tbBack = null;
    target.tbTitle = null;
    target.tbSetting = null;
    target.tbMenu = null;
    target.tbShare = null;
    target.ivBattery = null;
    target.ivIcon = null;
    target.ivCircle = null;
    target.rlIcon = null;
    target.tvHint = null;
    target.tvState = null;
    target.rlState = null;
    target.tvCountdown = null;
    target.llBg = null;
    target.mImpUsrMgr = null;
    target.mImpSecret = null;
    target.mImpDeviceRecord = null;
    target.mImpDeviceWarn = null;

    // Listeners are detached through the retained references, because the activity's own fields
    // for these views were nulled above.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    mImpUsrMgrView.setOnClickListener(null);
    mImpUsrMgrView = null;
    mImpSecretView.setOnClickListener(null);
    mImpSecretView = null;
    mImpDeviceRecordView.setOnClickListener(null);
    mImpDeviceRecordView = null;
    mImpDeviceWarnView.setOnClickListener(null);
    mImpDeviceWarnView = null;
  }
}
