/*
 * Attaches WallPanel8KeyActivity's view fields from a root view and wires seven clickable views,
 * all routed to one handler, onViewClicked, which receives the tapped view. The seven
 * listener-bearing views are also held here so unbind can detach them, while plain lookups are
 * only written into the activity. Binding happens once in the constructor; unbind nulls every
 * activity field, removes every listener and may be called only once.
 */
package com.dradafen.iot.view.device.panel;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcSeekBar;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class WallPanel8KeyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; cleared at the start of unbind and checked there to reject a repeat
   * call.
   */
  private WallPanel8KeyActivity target;

  /**
   * Each View field below mirrors one view that has a click listener, kept so unbind can reach it
   * after the activity fields are nulled.
   */
  private View mImpClockView;

  private View mImpTimerView;

  private View mImpOpenAllView;

  private View mImpCloseAllView;

  private View mImpMinusView;

  private View mImpPlusView;

  /**
   * tb_setting has no activity field; this reference is the only handle on it.
   */
  private View mTbSettingView;

  /**
   * Looks views up under the window's decor view, which requires the activity's content view to be
   * in place; any missing required id fails during this call.
   */
  public WallPanel8KeyActivity_ViewBinding(WallPanel8KeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallPanel8KeyActivity_ViewBinding(final WallPanel8KeyActivity target, View source) {
    this.target = target;

    View view;
    // The view with id imp_clock lands in the field impTime; the quoted description is used only
    // in the error message when the lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpStateItem.class);
    mImpClockView = view;
    // A debouncing listener drops a repeat click that arrives before the previous one has been
    // reset, so rapid double taps reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the tapped view, so the activity must tell
        // them apart from that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpStateItem.class);
    mImpTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here down are plain lookups with no listener, so unbind only has to null the
    // activity fields for them.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
    target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateItem.class);
    mImpOpenAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
    target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateItem.class);
    mImpCloseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two radio buttons and the radio group are looked up separately; any checked-change
    // handling is left to the activity.
    target.mRbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'mRbLeft'", RadioButton.class);
    target.mRbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'mRbRight'", RadioButton.class);
    target.mCsSwitch = Utils.findRequiredViewAsType(source, R.id.cs_switch, "field 'mCsSwitch'", ConstraintLayout.class);
    target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
    target.mRlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'mRlLight'", RelativeLayout.class);
    target.mRgFun = Utils.findRequiredViewAsType(source, R.id.rg_fun, "field 'mRgFun'", RadioGroup.class);
    target.mLeft1 = Utils.findRequiredViewAsType(source, R.id.left_1, "field 'mLeft1'", LinearLayout.class);
    target.mLeft2 = Utils.findRequiredViewAsType(source, R.id.left_2, "field 'mLeft2'", LinearLayout.class);
    // left_3 and left_4 are cast to TextView while left_1 and left_2 are LinearLayout; if the
    // layout changes a view's type, the matching class here must change or the typed lookup fails.
    target.mLeft3 = Utils.findRequiredViewAsType(source, R.id.left_3, "field 'mLeft3'", TextView.class);
    target.mLeft4 = Utils.findRequiredViewAsType(source, R.id.left_4, "field 'mLeft4'", TextView.class);
    // The right side follows the same type split as the left: two LinearLayouts, then two
    // TextViews.
    target.mRight1 = Utils.findRequiredViewAsType(source, R.id.right_1, "field 'mRight1'", LinearLayout.class);
    target.mRight2 = Utils.findRequiredViewAsType(source, R.id.right_2, "field 'mRight2'", LinearLayout.class);
    target.mRight3 = Utils.findRequiredViewAsType(source, R.id.right_3, "field 'mRight3'", TextView.class);
    target.mRight4 = Utils.findRequiredViewAsType(source, R.id.right_4, "field 'mRight4'", TextView.class);
    target.mRlBottomSwitch = Utils.findRequiredViewAsType(source, R.id.rl_bottom_switch, "field 'mRlBottomSwitch'", RelativeLayout.class);
    target.mRlBottomLight = Utils.findRequiredViewAsType(source, R.id.rl_bottom_light, "field 'mRlBottomLight'", RelativeLayout.class);
    // Minus and plus are both a field and a click target, like the clock, timer and open or close
    // all items above.
    view = Utils.findRequiredView(source, R.id.imp_minus, "field 'mImpMinus' and method 'onViewClicked'");
    target.mImpMinus = Utils.castView(view, R.id.imp_minus, "field 'mImpMinus'", ImpStateItem.class);
    mImpMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_plus, "field 'mImpPlus' and method 'onViewClicked'");
    target.mImpPlus = Utils.castView(view, R.id.imp_plus, "field 'mImpPlus'", ImpStateItem.class);
    mImpPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Settings is bound only for its click and shares the same handler as the other six views.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    mTbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WallPanel8KeyActivity target = this.target;
    // Throws on a second call instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-five activity fields so the activity holds no views after unbinding.
    target.impTime = null;
    target.impTimer = null;
    target.llBg = null;
    target.tbTitle = null;
    target.mTvCountdown = null;
    target.mImpOpenAll = null;
    target.mImpCloseAll = null;
    target.mRbLeft = null;
    target.mRbRight = null;
    target.mCsSwitch = null;
    target.mArcSeekBar = null;
    target.mRlLight = null;
    target.mRgFun = null;
    target.mLeft1 = null;
    target.mLeft2 = null;
    target.mLeft3 = null;
    target.mLeft4 = null;
    target.mRight1 = null;
    target.mRight2 = null;
    target.mRight3 = null;
    target.mRight4 = null;
    target.mRlBottomSwitch = null;
    target.mRlBottomLight = null;
    target.mImpMinus = null;
    target.mImpPlus = null;

    // Listeners are removed because each anonymous listener captures the activity and would
    // otherwise keep it reachable through the view.
    mImpClockView.setOnClickListener(null);
    mImpClockView = null;
    mImpTimerView.setOnClickListener(null);
    mImpTimerView = null;
    mImpOpenAllView.setOnClickListener(null);
    mImpOpenAllView = null;
    mImpCloseAllView.setOnClickListener(null);
    mImpCloseAllView = null;
    mImpMinusView.setOnClickListener(null);
    mImpMinusView = null;
    mImpPlusView.setOnClickListener(null);
    mImpPlusView = null;
    mTbSettingView.setOnClickListener(null);
    mTbSettingView = null;
  }
}
