/*
 * Looks up the merge, 2.4 GHz and 5 GHz switches, the four name and password fields and the 5 GHz
 * section in the activity's view tree and assigns them to its fields. It then routes clicks on the
 * title menu to onViewClicked. The toggles are not wired here, because the activity sets their
 * listeners in initListener. unbind clears the fields and the menu listener and may run only once.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds RouterWifiSettingsActivity's switches and fields by id and the title's save to onViewClicked.
 */
public class RouterWifiSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind throw.
     */
    private RouterWifiSettingsActivity target;

    /**
     * Only the menu view is kept, because it is the only view given a click listener here.
     */
    private View tbMenuView;

    public RouterWifiSettingsActivity_ViewBinding(RouterWifiSettingsActivity target) {
        // Binds against the window's decor view, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public RouterWifiSettingsActivity_ViewBinding(final RouterWifiSettingsActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing or the
        // view has another type, so a layout change shows up at bind time.
        target.mSsiMerge = Utils.findRequiredViewAsType(source, R.id.ssi_merge, "field 'mSsiMerge'", DeviceSettingItem.class);
        target.mSsi24g = Utils.findRequiredViewAsType(source, R.id.ssi_24g, "field 'mSsi24g'", DeviceSettingItem.class);
        target.mEt24gName = Utils.findRequiredViewAsType(source, R.id.et_24g_name, "field 'mEt24gName'", EditText.class);
        target.mEt24gPwd = Utils.findRequiredViewAsType(source, R.id.et_24g_pwd, "field 'mEt24gPwd'", EditText.class);
        target.mLl5g = Utils.findRequiredViewAsType(source, R.id.ll_5g, "field 'mLl5g'", LinearLayout.class);
        target.mSsi5g = Utils.findRequiredViewAsType(source, R.id.ssi_5g, "field 'mSsi5g'", DeviceSettingItem.class);
        target.mEt5gName = Utils.findRequiredViewAsType(source, R.id.et_5g_name, "field 'mEt5gName'", EditText.class);
        target.mEt5gPwd = Utils.findRequiredViewAsType(source, R.id.et_5g_pwd, "field 'mEt5gPwd'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RouterWifiSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSsiMerge = null;
        target.mSsi24g = null;
        target.mEt24gName = null;
        target.mEt24gPwd = null;
        target.mLl5g = null;
        target.mSsi5g = null;
        target.mEt5gName = null;
        target.mEt5gPwd = null;

        // Removes the listener so the menu view no longer holds a reference back to the activity.
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
