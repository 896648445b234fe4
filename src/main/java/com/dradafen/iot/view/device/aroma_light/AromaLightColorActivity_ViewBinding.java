/*
 * Binds the activity's views by id and routes their clicks back to it. The constructor fills the
 * target's package-level view fields. For the settings icon, the six color buttons and the on/off
 * icon, it keeps each view and attaches a DebouncingOnClickListener that calls onViewClicked with
 * the clicked view. unbind nulls those fields, removes each kept listener and clears target, so it
 * can succeed only once per binding.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class AromaLightColorActivity_ViewBinding implements Unbinder {
  private AromaLightColorActivity target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View tbSettingClickView;
  private View btnColor1ClickView;
  private View btnColor2ClickView;
  private View btnColor3ClickView;
  private View btnColor4ClickView;
  private View btnColor5ClickView;
  private View btnColor6ClickView;
  private View lightOnoffClickView;

  /**
   * Looks views up under the window's decor view, so the activity's content view must be set
   * before this runs, as initView(Bundle) does before ButterKnife.bind.
   */
  public AromaLightColorActivity_ViewBinding(AromaLightColorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AromaLightColorActivity_ViewBinding(final AromaLightColorActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when the id is missing from the
    // layout or the view has the wrong type, instead of leaving the field null.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Views that also take clicks are found once as a plain View, so the same reference can be
    // cast into the field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClicked'");
    target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
    tbSettingClickView = view;
    // All eight listeners call the same onViewClicked, which tells them apart by view id; the
    // debouncing base drops a click that arrives while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'mTvS'", TextView.class);
    target.mTvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'mTvColorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_color_1, "field 'mBtnColor1' and method 'onViewClicked'");
    target.mBtnColor1 = Utils.castView(view, R.id.btn_color_1, "field 'mBtnColor1'", Button.class);
    btnColor1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_2, "field 'mBtnColor2' and method 'onViewClicked'");
    target.mBtnColor2 = Utils.castView(view, R.id.btn_color_2, "field 'mBtnColor2'", Button.class);
    btnColor2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_3, "field 'mBtnColor3' and method 'onViewClicked'");
    target.mBtnColor3 = Utils.castView(view, R.id.btn_color_3, "field 'mBtnColor3'", Button.class);
    btnColor3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_4, "field 'mBtnColor4' and method 'onViewClicked'");
    target.mBtnColor4 = Utils.castView(view, R.id.btn_color_4, "field 'mBtnColor4'", Button.class);
    btnColor4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_5, "field 'mBtnColor5' and method 'onViewClicked'");
    target.mBtnColor5 = Utils.castView(view, R.id.btn_color_5, "field 'mBtnColor5'", Button.class);
    btnColor5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_color_6, "field 'mBtnColor6' and method 'onViewClicked'");
    target.mBtnColor6 = Utils.castView(view, R.id.btn_color_6, "field 'mBtnColor6'", Button.class);
    btnColor6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_onoff, "field 'mIvLightOnoff' and method 'onViewClicked'");
    target.mIvLightOnoff = Utils.castView(view, R.id.iv_light_onoff, "field 'mIvLightOnoff'", ImageView.class);
    lightOnoffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The seek bars get no listener here; the activity's initListener sets the saturation listener
    // itself.
    target.mSbColor = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mSbColor'", SeekBar.class);
    target.mTvClosed = Utils.findRequiredViewAsType(source, R.id.tv_closed, "field 'mTvClosed'", TextView.class);
    target.mSbColorDisable = Utils.findRequiredViewAsType(source, R.id.sb_color_disable, "field 'mSbColorDisable'", SeekBar.class);
  }

  @Override
  public void unbind() {
    AromaLightColorActivity target = this.target;
    // target is cleared right after this check, so a second call to unbind throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any activity code that reads them
    // afterwards gets null.
    target.tbTitle = null;
    target.llBg = null;
    target.mTbSetting = null;
    target.mTvS = null;
    target.mTvColorName = null;
    target.mBtnColor1 = null;
    target.mBtnColor2 = null;
    target.mBtnColor3 = null;
    target.mBtnColor4 = null;
    target.mBtnColor5 = null;
    target.mBtnColor6 = null;
    target.mIvLightOnoff = null;
    target.mSbColor = null;
    target.mTvClosed = null;
    target.mSbColorDisable = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, each of which
    // keeps a reference to target.
    tbSettingClickView.setOnClickListener(null);
    tbSettingClickView = null;
    btnColor1ClickView.setOnClickListener(null);
    btnColor1ClickView = null;
    btnColor2ClickView.setOnClickListener(null);
    btnColor2ClickView = null;
    btnColor3ClickView.setOnClickListener(null);
    btnColor3ClickView = null;
    btnColor4ClickView.setOnClickListener(null);
    btnColor4ClickView = null;
    btnColor5ClickView.setOnClickListener(null);
    btnColor5ClickView = null;
    btnColor6ClickView.setOnClickListener(null);
    btnColor6ClickView = null;
    lightOnoffClickView.setOnClickListener(null);
    lightOnoffClickView = null;
  }
}
