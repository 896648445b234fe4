/*
 * Binds MySettingActivity's two DeviceSettingItem rows by id and routes each row's clicks to
 * onViewClicked through a debouncing listener. For each row the constructor looks up the required
 * view, casts it into the activity field, keeps the raw view for unbinding and attaches the
 * listener. Unbind reverses this once: it nulls the activity's fields and detaches both listeners.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds MySettingActivity's two setting rows and sends their clicks to onViewClicked.
 */
public class MySettingActivity_ViewBinding implements Unbinder {
    private MySettingActivity target;

    private View siCommonSettingView;
    private View siAboutView;

    public MySettingActivity_ViewBinding(MySettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the description names both
        // the field and the method so that error message shows which binding failed.
        view = Utils.findRequiredView(source, R.id.si_common_setting, "field 'siCommonSetting' and method 'onViewClicked'");
        target.siCommonSetting = Utils.castView(view, R.id.si_common_setting, "field 'siCommonSetting'", DeviceSettingItem.class);
        // The raw view is kept so unbind can still reach it and detach the listener after the
        // activity field has been nulled.
        siCommonSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_about, "field 'siAbout' and method 'onViewClicked'");
        target.siAbout = Utils.castView(view, R.id.si_about, "field 'siAbout'", DeviceSettingItem.class);
        siAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MySettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.siCommonSetting = null;
        target.siAbout = null;

        // Detaching the listeners drops their hold on the activity, which each listener captured
        // as target.
        siCommonSettingView.setOnClickListener(null);
        siCommonSettingView = null;
        siAboutView.setOnClickListener(null);
        siAboutView = null;
    }
}
