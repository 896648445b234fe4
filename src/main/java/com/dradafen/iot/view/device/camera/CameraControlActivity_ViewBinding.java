/*
 * Connects CameraControlActivity's fields to the views of its layout and routes clicks on the
 * live, mirror, info and settings views to the one onViewClicked, which switches on the view id.
 * The constructor must run after the content view is set, because every lookup is required and
 * throws when an id is absent or has the wrong type. unbind reverses the work exactly once: it
 * drops the activity, nulls its fields and detaches the listeners it added.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * Binds CameraControlActivity's rows by id and sends their clicks to onViewClicked.
 */
public class CameraControlActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private CameraControlActivity target;

    /**
     * Kept only so unbind can reach the views that got listeners; the settings view has no field
     * in the activity.
     */
    private View ssiLiveView;
    private View ssiMirrorView;
    private View ssiInfoView;
    private View tbSettingView;

    public CameraControlActivity_ViewBinding(CameraControlActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public CameraControlActivity_ViewBinding(final CameraControlActivity target, View source) {
        this.target = target;

        // The string names the field in the exception thrown for a missing id.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ssi_live, "field 'mSsiLive' and method 'onViewClicked'");
        target.mSsiLive = Utils.castView(view, R.id.ssi_live, "field 'mSsiLive'", DeviceSettingItem.class);
        ssiLiveView = view;
        // Every click on these rows, whatever the view, goes to onViewClicked(View), which decides
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The toggle rows get no listener here; the activity adds toggle listeners in
        // initListener.
        target.mSsiLight = Utils.findRequiredViewAsType(source, R.id.ssi_light, "field 'mSsiLight'", DeviceSettingItem.class);
        target.mSsiRecord = Utils.findRequiredViewAsType(source, R.id.ssi_record, "field 'mSsiRecord'", DeviceSettingItem.class);
        target.mSsiTrack = Utils.findRequiredViewAsType(source, R.id.ssi_track, "field 'mSsiTrack'", DeviceSettingItem.class);
        view = Utils.findRequiredView(source, R.id.ssi_mirror, "field 'mSsiMirror' and method 'onViewClicked'");
        target.mSsiMirror = Utils.castView(view, R.id.ssi_mirror, "field 'mSsiMirror'", DeviceSettingItem.class);
        ssiMirrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_info, "field 'mSsiInfo' and method 'onViewClicked'");
        target.mSsiInfo = Utils.castView(view, R.id.ssi_info, "field 'mSsiInfo'", DeviceSettingItem.class);
        ssiInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for its click only; the activity keeps no field for the settings button.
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
        CameraControlActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulled so the activity stops holding the views after unbind.
        target.tbTitle = null;
        target.mTvState = null;
        target.mSsiLive = null;
        target.mSsiLight = null;
        target.mSsiRecord = null;
        target.mSsiTrack = null;
        target.mSsiMirror = null;
        target.mSsiInfo = null;

        // Each listener captures the activity, so it is removed along with the view reference.
        ssiLiveView.setOnClickListener(null);
        ssiLiveView = null;
        ssiMirrorView.setOnClickListener(null);
        ssiMirrorView = null;
        ssiInfoView.setOnClickListener(null);
        ssiInfoView = null;
        tbSettingView.setOnClickListener(null);
        tbSettingView = null;
    }
}
