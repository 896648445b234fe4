/*
 * ButterKnife-style binder that wires debounced clicks on cl_wisdom and cl_device to
 * ExecuteTypeSelectedActivity.onViewClicked. It assigns no fields on the activity, and it keeps
 * both views only so that unbind can remove their listeners. A second unbind throws because target
 * is cleared first.
 */
package com.dradafen.iot.view.auto.execute;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ExecuteTypeSelectedActivity_ViewBinding implements Unbinder {
    private ExecuteTypeSelectedActivity target;

    private View wisdomView;
    private View deviceView;

    public ExecuteTypeSelectedActivity_ViewBinding(ExecuteTypeSelectedActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public ExecuteTypeSelectedActivity_ViewBinding(final ExecuteTypeSelectedActivity target, View source) {
        this.target = target;

        View view;
        // Both ids are required, so the layout must contain them or construction throws.
        view = Utils.findRequiredView(source, R.id.cl_wisdom, "method 'onViewClicked'");
        wisdomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_device, "method 'onViewClicked'");
        deviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ExecuteTypeSelectedActivity target = this.target;
        // Clearing target first makes any later unbind call fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        wisdomView.setOnClickListener(null);
        wisdomView = null;
        deviceView.setOnClickListener(null);
        deviceView = null;
    }
}
