/*
 * Connects a TopLightNewActivity to its views. The constructor looks up each view under a root and
 * stores it in the activity's fields. For the on/off, mode, timer and setting entries it also
 * installs a debouncing click listener that passes the tapped view to onViewClicked. unbind undoes
 * both, nulling the activity's fields and detaching the four listeners, and may run only once per
 * binding, so the fields are usable only between construction and unbind.
 */
package com.dradafen.iot.view.device.toplight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * Binds the views of TopLightNewActivity and routes the on/off, mode, timer and settings clicks to
 * onViewClicked; every id is required, so a layout missing one fails at bind time.
 */
public class TopLightNewActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
     */
    private TopLightNewActivity target;

    /**
     * The four clickable views are kept here, apart from the activity's fields, so unbind can
     * remove their listeners; the setting entry has no activity field at all.
     */
    private View impOnoffView;
    private View impModeView;
    private View impTimerView;
    private View tbSettingView;

    /**
     * Uses the window's decor view as the search root, so views anywhere in the activity's content
     * are found; the content view must already be set or the required lookups throw.
     */
    public TopLightNewActivity_ViewBinding(TopLightNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id. Each clickable view is first found as a plain View
     * so the listener can be attached, then cast to ImpStateItem for the field; a view of another
     * type makes the cast throw, naming the field in the message.
     */
    public TopLightNewActivity_ViewBinding(final TopLightNewActivity target, View source) {
        this.target = target;

        View view;
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.llBg = Utils.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'mImpOnoff' and method 'onViewClicked'");
        target.mImpOnoff = Utils.castView(view, R.id.imp_onoff, "field 'mImpOnoff'", ImpStateItem.class);
        impOnoffView = view;
        // DebouncingOnClickListener drops a tap that comes before the main thread has re-enabled
        // clicks after the previous one, so a fast double tap reaches onViewClicked once and sends
        // one command.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_mode, "field 'mImpMode' and method 'onViewClicked'");
        target.mImpMode = Utils.castView(view, R.id.imp_mode, "field 'mImpMode'", ImpStateItem.class);
        impModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'mImpTimer' and method 'onViewClicked'");
        target.mImpTimer = Utils.castView(view, R.id.imp_timer, "field 'mImpTimer'", ImpStateItem.class);
        impTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvOffState = Utils.findRequiredViewAsType(source, R.id.iv_off_state, "field 'mIvOffState'", ImageView.class);
        target.mRlDeviceOffline = Utils.findRequiredViewAsType(source, R.id.rl_device_offline, "field 'mRlDeviceOffline'", RelativeLayout.class);
        target.mRlLightState = Utils.findRequiredViewAsType(source, R.id.rl_light_state, "field 'mRlLightState'", RelativeLayout.class);
        target.mRlOffState = Utils.findRequiredViewAsType(source, R.id.rl_off_state, "field 'mRlOffState'", RelativeLayout.class);
        target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'mSbBrightness'", SeekBar.class);
        target.mSbCct = Utils.findRequiredViewAsType(source, R.id.sb_cct, "field 'mSbCct'", SeekBar.class);
        target.mTvBrightness = Utils.findRequiredViewAsType(source, R.id.tv_brightness, "field 'mTvBrightness'", TextView.class);
        target.mTvCct = Utils.findRequiredViewAsType(source, R.id.tv_cct, "field 'mTvCct'", TextView.class);
        target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
        target.mTvOffState = Utils.findRequiredViewAsType(source, R.id.tv_off_state, "field 'mTvOffState'", TextView.class);
        // The setting entry is looked up only to attach the click listener; its description names
        // just the method, and no activity field is cleared for it in unbind.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before the field is nulled, so the rest of the method can
        // still clear the activity's views; a second call finds null and throws.
        TopLightNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.llBg = null;
        target.mImpOnoff = null;
        target.mImpMode = null;
        target.mImpTimer = null;
        target.mIvOffState = null;
        target.mRlDeviceOffline = null;
        target.mRlLightState = null;
        target.mRlOffState = null;
        target.mSbBrightness = null;
        target.mSbCct = null;
        target.mTvBrightness = null;
        target.mTvCct = null;
        target.mTvLight = null;
        target.mTvOffState = null;

        // Removing the listeners drops each anonymous listener's reference to the activity, so a
        // view that outlives the activity does not keep it reachable.
        impOnoffView.setOnClickListener(null);
        impOnoffView = null;
        impModeView.setOnClickListener(null);
        impModeView = null;
        impTimerView.setOnClickListener(null);
        impTimerView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
