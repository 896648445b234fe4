/*
 * Connects SwitchActivity to its layout. It finds the warning text, the key hint label and the key
 * row under the root, and assigns them to the activity. Clicks on the key row and the settings
 * button both go to onViewClicked, which tells them apart by view id, and unbind undoes all of
 * this. The one-argument form roots the lookup at the window's decor view, so the content view
 * must already be set.
 */
package com.dradafen.iot.view.device.swtich;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class SwitchActivity_ViewBinding implements Unbinder {
    private SwitchActivity target;

    private View rlLeftView;
    private View tbSettingView;

    public SwitchActivity_ViewBinding(SwitchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SwitchActivity_ViewBinding(final SwitchActivity target, View source) {
        this.target = target;

        target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
        target.mItemHintLeft = Utils.findRequiredViewAsType(source, R.id.item_hint_left, "field 'mItemHintLeft'", TextView.class);
        View view;
        target.mRlLeft = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'"), R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Settings has no field in SwitchActivity, so only its view is kept here for unbind to
        // detach.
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
        SwitchActivity target = this.target;
        // Nulling target on the first call makes a repeat unbind throw rather than touch cleared
        // views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvWarn = null;
        target.mItemHintLeft = null;
        target.mRlLeft = null;

        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
