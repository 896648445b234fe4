/*
 * Wires a Switch3WirelessActivity to its layout. The constructor looks up the warning text, the
 * three key hint labels and the three key rows under a root view, and stores them into the
 * activity's fields. It then attaches click listeners to the three rows and the settings button,
 * and unbind reverses all of this. The one-argument constructor uses the window's decor view as
 * the root, so the content view must already be set. Left, right and middle rows all call
 * onViewClicked with the clicked view, while the settings button calls onSettingViewClicked with
 * no argument.
 */
package com.dradafen.iot.view.device.switch3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class Switch3WirelessActivity_ViewBinding implements Unbinder {
    private Switch3WirelessActivity target;

    /**
     * These are held apart from the activity's fields so unbind can still detach the listeners
     * after it has cleared those fields; tb_setting has no field in the activity at all.
     */
    private View rlLeftView;
    private View rlRightView;
    private View rlMiddleView;
    private View tbSettingView;

    public Switch3WirelessActivity_ViewBinding(Switch3WirelessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Switch3WirelessActivity_ViewBinding(final Switch3WirelessActivity target, View source) {
        this.target = target;

        target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
        target.mItemHintLeft = Utils.findRequiredViewAsType(source, R.id.item_hint_left, "field 'mItemHintLeft'", TextView.class);
        View view;
        // findRequiredView throws, naming the quoted field, when rl_left is missing, and castView
        // throws when the view is not a RelativeLayout. The found view stays in view, so the
        // listener below goes on the same object.
        target.mRlLeft = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'"), R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mItemHintRight = Utils.findRequiredViewAsType(source, R.id.item_hint_right, "field 'mItemHintRight'", TextView.class);
        target.mRlRight = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'"), R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mItemHintMiddle = Utils.findRequiredViewAsType(source, R.id.item_hint_middle, "field 'mItemHintMiddle'", TextView.class);
        target.mRlMiddle = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_middle, "field 'mRlMiddle' and method 'onViewClicked'"), R.id.rl_middle, "field 'mRlMiddle'", RelativeLayout.class);
        rlMiddleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onSettingViewClicked'");
        tbSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        Switch3WirelessActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of touching views
        // that are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvWarn = null;
        target.mItemHintLeft = null;
        target.mRlLeft = null;
        target.mItemHintRight = null;
        target.mRlRight = null;
        target.mItemHintMiddle = null;
        target.mRlMiddle = null;

        // Removing the listeners stops the views from holding anonymous classes that still
        // reference the activity.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
        rlMiddleView.setOnClickListener(null);
        rlMiddleView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
