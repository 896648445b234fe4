/*
 * Connects ColorfulLightStripActivity's fields to its layout and sends clicks to five handlers
 * chosen by view. onViewClickedMix takes the settings, add and minus views. The no-argument
 * onViewClicked serves the closed view's on/off button. onViewClickedSetLen serves the length tip,
 * and onViewClicked2 serves the mode row and the closed view's clock entry. The eight effect rows
 * use onViewClicked(View). Every view that gets a listener is also kept in a field here, so unbind
 * can detach each one after nulling the activity's fields; unbind may run only once.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcSeekBar;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.AnimationItemView;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.ui.item.ImpStateSmallItem;

/**
 * Binds the colourful light strip page: title bar, closed and open views, the single-colour,
 * mix and music panels and the mode row; every id is required, so a layout missing one fails at
 * bind time.
 */
public class ColorfulLightStripActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target makes a second unbind throw.
     */
    private ColorfulLightStripActivity target;

    /**
     * One field per clickable view, used only by unbind. Each holds the same view as the
     * activity's field, except impClock2View, which has no counterpart in the activity.
     */
    private View tbSettingView;
    private View impOnoffCloseView;
    private View itemStripLenTipView;
    private View impOnoffView;
    private View impSingleColorView;
    private View impRgbModeView;
    private View impMusicView;
    private View impClockView;
    private View meteorViewView;
    private View waveViewView;
    private View catchUpViewView;
    private View staticViewView;
    private View stackViewView;
    private View flashViewView;
    private View flowViewView;
    private View breathViewView;
    private View ibAddView;
    private View ibMinusView;
    private View impClock2View;

    public ColorfulLightStripActivity_ViewBinding(ColorfulLightStripActivity target) {
        // All lookups start from the window's decor view, so this must run after the content view
        // is set.
        this(target, target.getWindow().getDecorView());
    }

    public ColorfulLightStripActivity_ViewBinding(final ColorfulLightStripActivity target, View source) {
        this.target = target;

        View view;
        // The back icon is stored as a field only; it gets no listener here.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
        // The settings icon shares onViewClickedMix with the add and minus buttons, so that
        // handler must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClickedMix'");
        target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedMix(p0);
            }
        });
        // Status text, hint and icon are plain fields with no listeners.
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        // Both colour lists are bound as plain RecyclerViews; no click routing is set on them
        // here.
        target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
        target.mRvColorCustom = Utils.findRequiredViewAsType(source, R.id.rv_color_custom, "field 'mRvColorCustom'", RecyclerView.class);
        // The closed and open containers are only bound here; nothing in this class chooses which
        // one shows.
        target.mRlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'mRlClose'", RelativeLayout.class);
        target.mRlOpen = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'mRlOpen'", RelativeLayout.class);
        // The big on/off button of the closed view calls the no-argument onViewClicked.
        view = Utils.findRequiredView(source, R.id.imp_onoff_close, "field 'mImpOnoffClose' and method 'onViewClicked'");
        // This view's click passes no view on, so the handler cannot tell where the tap came from;
        // only this button routes there.
        target.mImpOnoffClose = Utils.castView(view, R.id.imp_onoff_close, "field 'mImpOnoffClose'", ImpStateItem.class);
        impOnoffCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Tapping the strip-length tip opens the length choice.
        view = Utils.findRequiredView(source, R.id.item_strip_len_tip, "field 'mItemStripLenTip' and method 'onViewClickedSetLen'");
        // The length tip's handler also gets no view, and this is its only caller from the
        // binding.
        target.mItemStripLenTip = Utils.castView(view, R.id.item_strip_len_tip, "field 'mItemStripLenTip'", TextView.class);
        itemStripLenTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedSetLen();
            }
        });
        // Margin text, bound without a listener.
        target.mTvMargin = Utils.findRequiredViewAsType(source, R.id.tv_margin, "field 'mTvMargin'", TextView.class);
        // The mode row (on/off, single colour, colour mode, music, clock) goes to onViewClicked2.
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked2'");
        // The five mode-row views share one handler that receives the clicked view and so can
        // switch on its id. Example: a tap on imp_music reaches onViewClicked2 with the music item
        // as its argument.
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateSmallItem.class);
        impOnoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_single_color, "field 'mImpSingleColor' and method 'onViewClicked2'");
        target.mImpSingleColor = Utils.castView(view, R.id.imp_single_color, "field 'mImpSingleColor'", ImpStateSmallItem.class);
        impSingleColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_rgb_mode, "field 'mImpRgbMode' and method 'onViewClicked2'");
        target.mImpRgbMode = Utils.castView(view, R.id.imp_rgb_mode, "field 'mImpRgbMode'", ImpStateSmallItem.class);
        impRgbModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_music, "field 'mImpMusic' and method 'onViewClicked2'");
        target.mImpMusic = Utils.castView(view, R.id.imp_music, "field 'mImpMusic'", ImpStateSmallItem.class);
        impMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'mImpClock' and method 'onViewClicked2'");
        target.mImpClock = Utils.castView(view, R.id.imp_clock, "field 'mImpClock'", ImpStateSmallItem.class);
        impClockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        // Scroll view and container of the single-colour effect list, bound without listeners.
        target.mScrollViewSingleMode = Utils.findRequiredViewAsType(source, R.id.scroll_view_single_mode, "field 'mScrollViewSingleMode'", ScrollView.class);
        target.mLlSingleMode = Utils.findRequiredViewAsType(source, R.id.ll_single_mode, "field 'mLlSingleMode'", LinearLayout.class);
        // The eight effect rows go to onViewClicked, which picks single mode 1..8.
        view = Utils.findRequiredView(source, R.id.meteor_view, "field 'mMeteorView' and method 'onViewClicked'");
        // This uses onViewClicked(View), not the no-argument onViewClicked bound to
        // imp_onoff_close. Java picks the method by its argument list, so changing either
        // signature moves these clicks to the other method or stops the code from compiling.
        target.mMeteorView = Utils.castView(view, R.id.meteor_view, "field 'mMeteorView'", AnimationItemView.class);
        meteorViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wave_view, "field 'mWaveView' and method 'onViewClicked'");
        // Same routing as the meteor row; only the view passed differs.
        target.mWaveView = Utils.castView(view, R.id.wave_view, "field 'mWaveView'", AnimationItemView.class);
        waveViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.catch_up_view, "field 'mCatchUpView' and method 'onViewClicked'");
        target.mCatchUpView = Utils.castView(view, R.id.catch_up_view, "field 'mCatchUpView'", AnimationItemView.class);
        catchUpViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.static_view, "field 'mStaticView' and method 'onViewClicked'");
        target.mStaticView = Utils.castView(view, R.id.static_view, "field 'mStaticView'", AnimationItemView.class);
        staticViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stack_view, "field 'mStackView' and method 'onViewClicked'");
        target.mStackView = Utils.castView(view, R.id.stack_view, "field 'mStackView'", AnimationItemView.class);
        stackViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flash_view, "field 'mFlashView' and method 'onViewClicked'");
        target.mFlashView = Utils.castView(view, R.id.flash_view, "field 'mFlashView'", AnimationItemView.class);
        flashViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.flow_view, "field 'mFlowView' and method 'onViewClicked'");
        target.mFlowView = Utils.castView(view, R.id.flow_view, "field 'mFlowView'", AnimationItemView.class);
        flowViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.breath_view, "field 'mBreathView' and method 'onViewClicked'");
        target.mBreathView = Utils.castView(view, R.id.breath_view, "field 'mBreathView'", AnimationItemView.class);
        breathViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The single-colour panel's seek bars and their value texts get no listeners here.
        target.mSbLightColor = Utils.findRequiredViewAsType(source, R.id.sb_light_color, "field 'mSbLightColor'", SeekBar.class);
        target.mSbColorSaturation = Utils.findRequiredViewAsType(source, R.id.sb_color_saturation, "field 'mSbColorSaturation'", SeekBar.class);
        target.mPtvTempSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_temp_saturation, "field 'mPtvTempSaturation'", TextView.class);
        target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_color_lightness, "field 'mSbColorLightness'", SeekBar.class);
        target.mPtvColorLightness = Utils.findRequiredViewAsType(source, R.id.ptv_color_lightness, "field 'mPtvColorLightness'", TextView.class);
        target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'mSbSpeed'", SeekBar.class);
        target.mPtvSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_speed, "field 'mPtvSpeed'", TextView.class);
        // Mix panel container, arc seek bar, mode text and circle image, all bound without
        // listeners.
        target.mRlMixMode = Utils.findRequiredViewAsType(source, R.id.rl_mix_mode, "field 'mRlMixMode'", RelativeLayout.class);
        target.mArcSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mArcSeekBar'", ArcSeekBar.class);
        target.mTvMMode = Utils.findRequiredViewAsType(source, R.id.tv_mmode, "field 'mTvMMode'", TextView.class);
        target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        // Add, minus and settings go to onViewClickedMix.
        view = Utils.findRequiredView(source, R.id.ib_add, "field 'mIbAdd' and method 'onViewClickedMix'");
        // Add and minus reach onViewClickedMix with their own view, which that handler tells apart
        // from the settings icon.
        target.mIbAdd = Utils.castView(view, R.id.ib_add, "field 'mIbAdd'", ImageButton.class);
        ibAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedMix(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_minus, "field 'mIbMinus' and method 'onViewClickedMix'");
        target.mIbMinus = Utils.castView(view, R.id.ib_minus, "field 'mIbMinus'", ImageButton.class);
        ibMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedMix(p0);
            }
        });
        // Mix panel lightness, saturation and speed bars with their value texts, bound without
        // listeners.
        target.mSbMixLightness = Utils.findRequiredViewAsType(source, R.id.sb_mix_lightness, "field 'mSbMixLightness'", SeekBar.class);
        target.mPtvMixLightness = Utils.findRequiredViewAsType(source, R.id.ptv_mix_lightness, "field 'mPtvMixLightness'", TextView.class);
        target.mSbMixSaturation = Utils.findRequiredViewAsType(source, R.id.sb_mix_saturation, "field 'mSbMixSaturation'", SeekBar.class);
        target.mPtvMixSaturation = Utils.findRequiredViewAsType(source, R.id.ptv_mix_saturation, "field 'mPtvMixSaturation'", TextView.class);
        target.mSbMixSpeed = Utils.findRequiredViewAsType(source, R.id.sb_mix_speed, "field 'mSbMixSpeed'", SeekBar.class);
        target.mPtvMixSpeed = Utils.findRequiredViewAsType(source, R.id.ptv_mix_speed, "field 'mPtvMixSpeed'", TextView.class);
        // Music panel container, bound as a field only.
        target.mRlMusicMode = Utils.findRequiredViewAsType(source, R.id.rl_music_mode, "field 'mRlMusicMode'", RelativeLayout.class);
        // The clock entry of the closed view is bound for clicks only; the activity holds no field for it.
        view = Utils.findRequiredView(source, R.id.imp_clock2, "method 'onViewClicked2'");
        // Shares onViewClicked2 with the mode row, so that handler also receives this view when
        // the closed view's clock is tapped.
        impClock2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds the target already cleared and throws.
        ColorfulLightStripActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set by the constructor is nulled so the activity keeps no views after
        // unbind.
        target.tbTitle = null;
        target.mTbBack = null;
        target.mTbSetting = null;
        target.tvState = null;
        target.tvHint = null;
        target.ivIcon = null;
        target.rvColor = null;
        target.mRvColorCustom = null;
        target.mRlClose = null;
        target.mRlOpen = null;
        target.mImpOnoffClose = null;
        target.mItemStripLenTip = null;
        target.mTvMargin = null;
        target.mImpOnoff = null;
        target.mImpSingleColor = null;
        target.mImpRgbMode = null;
        target.mImpMusic = null;
        target.mImpClock = null;
        target.mScrollViewSingleMode = null;
        target.mLlSingleMode = null;
        target.mMeteorView = null;
        target.mWaveView = null;
        target.mCatchUpView = null;
        target.mStaticView = null;
        target.mStackView = null;
        target.mFlashView = null;
        target.mFlowView = null;
        target.mBreathView = null;
        target.mSbLightColor = null;
        target.mSbColorSaturation = null;
        target.mPtvTempSaturation = null;
        target.mSbColorLightness = null;
        target.mPtvColorLightness = null;
        target.mSbSpeed = null;
        target.mPtvSpeed = null;
        target.mRlMixMode = null;
        target.mArcSeekBar = null;
        target.mTvMMode = null;
        target.mIvCircle = null;
        target.mIbAdd = null;
        target.mIbMinus = null;
        target.mSbMixLightness = null;
        target.mPtvMixLightness = null;
        target.mSbMixSaturation = null;
        target.mPtvMixSaturation = null;
        target.mSbMixSpeed = null;
        target.mPtvMixSpeed = null;
        target.mRlMusicMode = null;

        // Listeners are removed because each holds a reference to the activity.
        tbSettingView.setOnClickListener(null);
        // Each field is nulled after its listener is removed, so unbind also drops this class's
        // own view references.
        tbSettingView = null;
        impOnoffCloseView.setOnClickListener(null);
        impOnoffCloseView = null;
        itemStripLenTipView.setOnClickListener(null);
        itemStripLenTipView = null;
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        impSingleColorView.setOnClickListener(null);
        impSingleColorView = null;
        impRgbModeView.setOnClickListener(null);
        impRgbModeView = null;
        impMusicView.setOnClickListener(null);
        impMusicView = null;
        impClockView.setOnClickListener(null);
        impClockView = null;
        meteorViewView.setOnClickListener(null);
        meteorViewView = null;
        waveViewView.setOnClickListener(null);
        waveViewView = null;
        catchUpViewView.setOnClickListener(null);
        catchUpViewView = null;
        staticViewView.setOnClickListener(null);
        staticViewView = null;
        stackViewView.setOnClickListener(null);
        stackViewView = null;
        flashViewView.setOnClickListener(null);
        flashViewView = null;
        flowViewView.setOnClickListener(null);
        flowViewView = null;
        breathViewView.setOnClickListener(null);
        breathViewView = null;
        ibAddView.setOnClickListener(null);
        ibAddView = null;
        ibMinusView.setOnClickListener(null);
        ibMinusView = null;
        // The clock entry without an activity field is detached the same way as the rest.
        impClock2View.setOnClickListener(null);
        impClock2View = null;
    }
}
