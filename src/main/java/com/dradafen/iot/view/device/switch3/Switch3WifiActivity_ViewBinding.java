/*
 * Finds the switch page's views by id, stores them in the activity's fields, and routes eight
 * clicks to onViewClicked: three channel buttons, clock, timer, open-all, close-all and the
 * title-bar setting. The clickable views are also kept here, so unbind can detach their listeners
 * once the fields are cleared. The one-argument constructor looks up views under the activity's
 * window decor view.
 */
package com.dradafen.iot.view.device.switch3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;

/**
 * Binds Switch3WifiActivity's views by id and sends every button's click to onViewClicked.
 */
public class Switch3WifiActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private Switch3WifiActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the setting button has no
     * activity field and exists only here.
     */
    private View btnOnoff1View;
    private View btnOnoff2View;
    private View btnOnoff3View;
    private View impClockView;
    private View impTimerView;
    private View impOpenAllView;
    private View impCloseAllView;
    private View tbSettingView;

    public Switch3WifiActivity_ViewBinding(Switch3WifiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Switch3WifiActivity_ViewBinding(final Switch3WifiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and castView then checks the type; the
        // quoted description names the field and method in any such error.
        view = Utils.findRequiredView(source, R.id.btn_onoff_1, "field 'btnOnoff1' and method 'onViewClicked'");
        target.btnOnoff1 = Utils.castView(view, R.id.btn_onoff_1, "field 'btnOnoff1'", ImageButton.class);
        btnOnoff1View = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until the re-enable post
        // from the current click has run. This happens before the activity's own 300 ms per-view
        // check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Channel buttons 2 and 3 follow the same pattern; each listener passes the clicked view,
        // whose id onViewClicked switches on.
        view = Utils.findRequiredView(source, R.id.btn_onoff_2, "field 'btnOnoff2' and method 'onViewClicked'");
        target.btnOnoff2 = Utils.castView(view, R.id.btn_onoff_2, "field 'btnOnoff2'", ImageButton.class);
        btnOnoff2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_onoff_3, "field 'btnOnoff3' and method 'onViewClicked'");
        target.btnOnoff3 = Utils.castView(view, R.id.btn_onoff_3, "field 'btnOnoff3'", ImageButton.class);
        btnOnoff3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The clock item is bound to impTime, the field the activity hides when timing isn't
        // offered.
        view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
        target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);
        impClockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
        target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
        impTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are found and typed but get no click listener, so unbind only nulls
        // their fields.
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
        // Open-all and close-all are ImpStateItems, whose state the activity sets in openView and
        // closeView.
        view = Utils.findRequiredView(source, R.id.imp_open_all, "field 'mImpOpenAll' and method 'onViewClicked'");
        target.mImpOpenAll = Utils.castView(view, R.id.imp_open_all, "field 'mImpOpenAll'", ImpStateItem.class);
        impOpenAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imp_close_all, "field 'mImpCloseAll' and method 'onViewClicked'");
        target.mImpCloseAll = Utils.castView(view, R.id.imp_close_all, "field 'mImpCloseAll'", ImpStateItem.class);
        impCloseAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The setting button is not stored in the activity; only its click is wired, and the view
        // is kept here for unbind.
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
        Switch3WifiActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnOnoff1 = null;
        target.btnOnoff2 = null;
        target.btnOnoff3 = null;
        target.impTime = null;
        target.impTimer = null;
        target.llBg = null;
        target.tbTitle = null;
        target.mTvCountdown = null;
        target.mImpOpenAll = null;
        target.mImpCloseAll = null;

        // Each kept view loses its listener so it no longer reaches the activity through it.
        btnOnoff1View.setOnClickListener(null);
        btnOnoff1View = null;
        btnOnoff2View.setOnClickListener(null);
        btnOnoff2View = null;
        btnOnoff3View.setOnClickListener(null);
        btnOnoff3View = null;
        impClockView.setOnClickListener(null);
        impClockView = null;
        impTimerView.setOnClickListener(null);
        impTimerView = null;
        impOpenAllView.setOnClickListener(null);
        impOpenAllView = null;
        impCloseAllView.setOnClickListener(null);
        impCloseAllView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
