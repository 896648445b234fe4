/*
 * Binds FanimpActivity's fourteen view fields to its layout and routes ten click targets to its
 * onViewClicked. The constructor finds each view by id, casts it to the field's type, and stores
 * every clicked view in its own field. unbind later uses those fields to detach the listeners
 * after nulling the activity's fields. A binding can be released only once.
 */
package com.dradafen.iot.view.device.fanlmp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.MusicButton;
import com.dradafen.iot.ui.item.ImpItem;

public class FanimpActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. Set to null by unbind, which is how a second release is detected.
   */
  private FanimpActivity target;

  /**
   * Each of these ten fields holds one clicked view for unbind. The field names do not follow the
   * binding order (imp_nature goes into view2131296725), so unbind pairs them by name.
   */
  private View view2131296726;

  private View view2131296906;

  private View view2131296725;

  private View view2131296737;

  private View view2131297232;

  private View view2131297233;

  private View view2131296714;

  private View view2131296907;

  private View view2131296905;

  private View view2131297793;

  public FanimpActivity_ViewBinding(FanimpActivity target) {
    // Looks up views in the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FanimpActivity_ViewBinding(final FanimpActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are found as a View first, so one reference
    // serves the cast, the saved field and the listener.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
    view2131296726 = view;
    // The debounced click is forwarded with the tapped view, and onViewClicked then applies its
    // own fast-click check by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_nature, "field 'impNature' and method 'onViewClicked'");
    target.impNature = Utils.castView(view, R.id.imp_nature, "field 'impNature'", ImpItem.class);
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_temp, "field 'impTemp' and method 'onViewClicked'");
    target.impTemp = Utils.castView(view, R.id.imp_temp, "field 'impTemp'", ImpItem.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The imp_clock view lands in impTime, and a missing view is reported under the name impTime.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio buttons get click listeners, not checked-change listeners. setFanReversal reads
    // the group's checked id when the click arrives.
    view = Utils.findRequiredView(source, R.id.rb_turn_pros, "field 'rbTurnPros' and method 'onViewClicked'");
    target.rbTurnPros = Utils.castView(view, R.id.rb_turn_pros, "field 'rbTurnPros'", RadioButton.class);
    view2131297233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_turn_cons, "field 'rbTurnCons' and method 'onViewClicked'");
    target.rbTurnCons = Utils.castView(view, R.id.rb_turn_cons, "field 'rbTurnCons'", RadioButton.class);
    view2131297232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are only stored, with no click handling. ivFanBg must be a MusicButton or
    // the typed lookup fails.
    target.rgTurn = Utils.findRequiredViewAsType(source, R.id.rg_turn, "field 'rgTurn'", RadioGroup.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.ivFanBg = Utils.findRequiredViewAsType(source, R.id.iv_fan_bg, "field 'ivFanBg'", MusicButton.class);
    view = Utils.findRequiredView(source, R.id.iv_fan_onoff, "field 'ivFanOnoff' and method 'onViewClicked'");
    target.ivFanOnoff = Utils.castView(view, R.id.iv_fan_onoff, "field 'ivFanOnoff'", ImageView.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fan_up, "field 'ivFanUp' and method 'onViewClicked'");
    target.ivFanUp = Utils.castView(view, R.id.iv_fan_up, "field 'ivFanUp'", ImageView.class);
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fan_down, "field 'ivFanDown' and method 'onViewClicked'");
    target.ivFanDown = Utils.castView(view, R.id.iv_fan_down, "field 'ivFanDown'", ImageView.class);
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views with no listeners.
    target.tvFanSpeed = Utils.findRequiredViewAsType(source, R.id.tv_fan_speed, "field 'tvFanSpeed'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // tb_setting is only a click target with no activity field, so view2131297793 is the only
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
    FanimpActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's redraw code must not run, since it reads these fields.
    target.impOnoff = null;
    target.impNature = null;
    target.impTemp = null;
    target.impTime = null;
    target.rbTurnPros = null;
    target.rbTurnCons = null;
    target.rgTurn = null;
    target.llBg = null;
    target.ivFanBg = null;
    target.ivFanOnoff = null;
    target.ivFanUp = null;
    target.ivFanDown = null;
    target.tvFanSpeed = null;
    target.tbTitle = null;

    // Removing each saved view's listener drops that listener's captured reference to the
    // activity.
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131297233.setOnClickListener(null);
    view2131297233 = null;
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    view2131297793.setOnClickListener(null);
    view2131297793 = null;
  }
}
