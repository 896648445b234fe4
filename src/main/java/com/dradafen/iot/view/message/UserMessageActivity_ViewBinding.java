/*
 * Copies UserMessageActivity's tab strip, pager and settings image into the target's fields and
 * routes settings clicks to onViewClicked. unbind clears the fields and the listener and may run
 * only once.
 */
package com.dradafen.iot.view.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;

/**
 * Binds the message page's tabs and pager and wires the settings button to onViewClicked; every
 * id is required, so a layout missing one fails at bind time.
 */
public class UserMessageActivity_ViewBinding implements Unbinder {
    private UserMessageActivity target;

    private View tbSettingView;

    public UserMessageActivity_ViewBinding(UserMessageActivity target) {
        // This form binds against the window's decor view, so it needs the content view to be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    public UserMessageActivity_ViewBinding(final UserMessageActivity target, View source) {
        this.target = target;

        View view;
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
        target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tb_setting, "field 'mTbSetting' and method 'onViewClicked'");
        target.mTbSetting = Utils.castView(view, R.id.tb_setting, "field 'mTbSetting'", ImageView.class);
        // Kept so unbind can remove the click listener from the same view.
        tbSettingView = view;
        // ButterKnife's debouncing listener ignores a click that follows another too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserMessageActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabTitle = null;
        target.vpView = null;
        target.mTbSetting = null;

        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
