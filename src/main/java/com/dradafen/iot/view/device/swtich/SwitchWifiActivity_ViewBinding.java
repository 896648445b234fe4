/*
 * Connects the switch screen's fields and click handling to the views of its layout. The
 * constructor looks up each required id under a root view and casts it into the matching target
 * field. It wires the four clickable views to the target's onViewClicked through debouncing
 * listeners and keeps its own reference to each of them. unbind reverses this by nulling every
 * target field and detaching the listeners, and it may run only once per binding.
 */
package com.dradafen.iot.view.device.swtich;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class SwitchWifiActivity_ViewBinding implements Unbinder {
    private SwitchWifiActivity target;

    private View viewImpClock;
    private View viewImpOnoff;
    private View viewImpTimer;
    private View viewTbSetting;

    public SwitchWifiActivity_ViewBinding(SwitchWifiActivity target) {
        // When only the activity is given, the window's decor view is the root, so ids are
        // searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public SwitchWifiActivity_ViewBinding(final SwitchWifiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, so a missing view fails at bind
        // time instead of showing up later as a null field. The string names the field and method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
        // The view is kept here as well because unbind nulls the target field before it removes
        // the listener.
        viewImpOnoff = view;
        // Every listener forwards the clicked view itself, so onViewClicked tells the items apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
        target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpStateItem.class);
        viewImpClock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
        target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpStateItem.class);
        viewImpTimer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These views get fields but no listeners, so unbind needs no separate reference to them.
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
        target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);

        // The settings button has no field on the target; it is bound only for its click, and
        // viewTbSetting is the only reference to it.
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        viewTbSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SwitchWifiActivity target = this.target;
        // target is cleared first, so a second call to unbind throws instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.impOnoff = null;
        target.impTime = null;
        target.impTimer = null;
        target.llBg = null;
        target.tbTitle = null;
        target.tvState = null;
        target.tvHint = null;
        target.mIvIcon = null;
        target.mIvCircle = null;
        target.mTvCountdown = null;

        // Removing the listeners releases the anonymous listener objects that hold the activity,
        // so the views no longer keep it reachable.
        viewImpOnoff.setOnClickListener(null);
        viewImpOnoff = null;
        viewImpClock.setOnClickListener(null);
        viewImpClock = null;
        viewImpTimer.setOnClickListener(null);
        viewImpTimer = null;
        viewTbSetting.setOnClickListener(null);
        viewTbSetting = null;
    }
}
