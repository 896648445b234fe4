/*
 * Binds the settings screen's views to fields of SettingActivity and sends clicks on six of them
 * to three handler methods, on top of what the parent binding class binds. The constructor looks
 * up each view by id under the source view and casts it to the field's type. For each clickable
 * view, it also keeps the view and installs a debouncing listener. unbind may run only once: it
 * clears the target's fields, detaches the six listeners, and then lets the parent clear its own
 * bindings.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class SettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
    /**
     * Set to null by unbind, so a second unbind can detect that bindings are already cleared.
     */
    private SettingActivity target;
    /**
     * Each of these six views is kept only so that unbind can remove the click listener it was
     * given.
     */
    private View view2131297718;
    private View view2131297720;
    private View view2131297724;
    private View view2131297688;
    private View view2131297687;
    private View view2131297689;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        // The parent binds its own fields first, before this class binds the subclass fields.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mSsiMotorReversal = Utils.findRequiredViewAsType(source, R.id.ssi_motor_reversal, "field 'mSsiMotorReversal'", DeviceSettingItem.class);
        view = Utils.findRequiredView(source, R.id.ssi_period_time, "field 'mSsiPeriodTime' and method 'onViewClicked'");
        target.mSsiPeriodTime = Utils.castView(view, R.id.ssi_period_time, "field 'mSsiPeriodTime'", DeviceSettingItem.class);
        view2131297718 = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding the view to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSsiMemory = Utils.findRequiredViewAsType(source, R.id.ssi_memory, "field 'mSsiMemory'", DeviceSettingItem.class);
        view = Utils.findRequiredView(source, R.id.ssi_protect_eye, "field 'mSsiProtectEye' and method 'onViewClicked'");
        target.mSsiProtectEye = Utils.castView(view, R.id.ssi_protect_eye, "field 'mSsiProtectEye'", DeviceSettingItem.class);
        view2131297720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only this item is routed to onStripViewClicked rather than onViewClicked.
        view = Utils.findRequiredView(source, R.id.ssi_select_len, "field 'mSsiSelectLen' and method 'onStripViewClicked'");
        target.mSsiSelectLen = Utils.castView(view, R.id.ssi_select_len, "field 'mSsiSelectLen'", DeviceSettingItem.class);
        view2131297724 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStripViewClicked(p0);
            }
        });
        target.mTvDebugPage = Utils.findRequiredViewAsType(source, R.id.tv_debug_page, "field 'mTvDebugPage'", TextView.class);
        // The three 8key items share onPanel8keyViewClicked, which receives the clicked view and
        // must tell them apart from it.
        view = Utils.findRequiredView(source, R.id.ssi_8key_lightness, "field 'mSsi8keyLightness' and method 'onPanel8keyViewClicked'");
        target.mSsi8keyLightness = Utils.castView(view, R.id.ssi_8key_lightness, "field 'mSsi8keyLightness'", DeviceSettingItem.class);
        view2131297688 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPanel8keyViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_8key_indicator_light, "field 'mSsi8keyIndicatorLight' and method 'onPanel8keyViewClicked'");
        target.mSsi8keyIndicatorLight = Utils.castView(view, R.id.ssi_8key_indicator_light, "field 'mSsi8keyIndicatorLight'", DeviceSettingItem.class);
        view2131297687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPanel8keyViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_8key_motor, "field 'mSsi8keyMotor' and method 'onPanel8keyViewClicked'");
        target.mSsi8keyMotor = Utils.castView(view, R.id.ssi_8key_motor, "field 'mSsi8keyMotor'", DeviceSettingItem.class);
        view2131297689 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPanel8keyViewClicked(p0);
            }
        });
        target.mPanel8keyMargin = Utils.findRequiredViewAsType(source, R.id.panel_8key_margin, "field 'mPanel8keyMargin'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Calling unbind a second time fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSsiMotorReversal = null;
        target.mSsiPeriodTime = null;
        target.mSsiMemory = null;
        target.mSsiProtectEye = null;
        target.mSsiSelectLen = null;
        target.mTvDebugPage = null;
        target.mSsi8keyLightness = null;
        target.mSsi8keyIndicatorLight = null;
        target.mSsi8keyMotor = null;
        target.mPanel8keyMargin = null;

        // Removing the listeners drops the anonymous objects that captured the activity, so the
        // views no longer reach it.
        view2131297718.setOnClickListener(null);
        view2131297718 = null;
        view2131297720.setOnClickListener(null);
        view2131297720 = null;
        view2131297724.setOnClickListener(null);
        view2131297724 = null;
        view2131297688.setOnClickListener(null);
        view2131297688 = null;
        view2131297687.setOnClickListener(null);
        view2131297687 = null;
        view2131297689.setOnClickListener(null);
        view2131297689 = null;

        // The parent is unbound last, after this class has cleared everything it set.
        super.unbind();
    }
}
