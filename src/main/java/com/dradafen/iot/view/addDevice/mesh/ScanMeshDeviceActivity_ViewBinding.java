/*
 * Connects the mesh scan activity to its layout. The constructor finds the list, scan, failure and
 * help views under the root view and casts each one to its field's type. Four of them also get
 * debounced click handlers that call the activity's own methods with no arguments. Each clickable
 * view is also kept in a field of this class so that unbind can detach its listener; unbind then
 * clears every activity field and throws on a second call.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds the mesh scan page's views and wires its four actions: the menu opens batch adding, help
 * shows the failure page, retry scans again and the guide link opens the product help page. Every
 * id is required, so a layout missing one fails at bind time.
 */
public class ScanMeshDeviceActivity_ViewBinding implements Unbinder {
    private ScanMeshDeviceActivity target;

    /**
     * The four clickable views, kept so that unbind can detach the listener from the exact views
     * it was attached to.
     */
    private View tbMenuView;
    private View btRetryView;
    private View tvHelpView;
    private View tvSyHelpView;

    public ScanMeshDeviceActivity_ViewBinding(ScanMeshDeviceActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public ScanMeshDeviceActivity_ViewBinding(final ScanMeshDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.mRlScan = Utils.findRequiredViewAsType(source, R.id.rl_scan, "field 'mRlScan'", RelativeLayout.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
        // One lookup serves two purposes: the view fills mTbMenu and also receives the click
        // handler.
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        // castView throws if the view with this id is not a TextView, so a type change in the
        // layout shows up at bind time.
        target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // No view is passed on, so each clickable view needs its own handler method on the
                // activity.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onRetryViewClicked'");
        target.mBtRetry = Utils.castView(view, R.id.bt_retry, "field 'mBtRetry'", Button.class);
        btRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryViewClicked();
            }
        });
        // The failure views are bound here, but which of them is visible is decided by the
        // activity.
        target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'mTvFailReason'", TextView.class);
        target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
        target.mTvFailureGuide = Utils.findRequiredViewAsType(source, R.id.tv_failure_guide, "field 'mTvFailureGuide'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_help, "field 'mTvHelp' and method 'onViewHelpClicked'");
        target.mTvHelp = Utils.castView(view, R.id.tv_help, "field 'mTvHelp'", TextView.class);
        tvHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewHelpClicked();
            }
        });
        target.mRlDeviceContainer = Utils.findRequiredViewAsType(source, R.id.rl_device_container, "field 'mRlDeviceContainer'", RelativeLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        // The container is bound as a plain field with no listener; only the text view inside it,
        // tv_sy_help, reacts to clicks.
        target.mSyHelp = Utils.findRequiredViewAsType(source, R.id.sy_help, "field 'mSyHelp'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sy_help, "field 'mTvSyHelp' and method 'onSYHelpViewClicked'");
        target.mTvSyHelp = Utils.castView(view, R.id.tv_sy_help, "field 'mTvSyHelp'", TextView.class);
        tvSyHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSYHelpViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ScanMeshDeviceActivity target = this.target;
        // A second unbind finds target null and throws instead of failing on the views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above catches a repeated call.
        this.target = null;

        // Nulls every view field so that the activity no longer refers to views once they are
        // unbound.
        target.rvDevice = null;
        target.mRlScan = null;
        target.mTvState = null;
        target.mIvScan = null;
        target.mTbMenu = null;
        target.mBtRetry = null;
        target.mTvFailReason = null;
        target.mRlConfigFail = null;
        target.mTvFailureGuide = null;
        target.mTvHelp = null;
        target.mRlDeviceContainer = null;
        target.mTvTip = null;
        target.mSyHelp = null;
        target.mTvSyHelp = null;

        // Detaches each listener so that the views no longer call into the activity after unbind.
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        btRetryView.setOnClickListener(null);
        btRetryView = null;
        tvHelpView.setOnClickListener(null);
        tvHelpView = null;
        tvSyHelpView.setOnClickListener(null);
        tvSyHelpView = null;
    }
}
