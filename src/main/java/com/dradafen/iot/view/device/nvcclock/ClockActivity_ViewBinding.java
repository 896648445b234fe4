/*
 * Connects ClockActivity to its layout. It fills llEmpty and rvTime from the given view tree and
 * sets a debounced click on tb_share that calls onViewClicked. unbind clears the two fields and
 * that listener, and it can run only once.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds ClockActivity's list views by id and wires the title's add button to onViewClicked.
 */
public class ClockActivity_ViewBinding implements Unbinder {
    private ClockActivity target;

    private View tbShareView;

    public ClockActivity_ViewBinding(ClockActivity target) {
        // The one-argument form searches the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ClockActivity_ViewBinding(final ClockActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout without these views fails at bind time.
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
        tbShareView = view;
        // The debouncing listener ignores further clicks that arrive before the main thread has
        // handled the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ClockActivity target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llEmpty = null;
        target.rvTime = null;

        tbShareView.setOnClickListener(null);
        tbShareView = null;
    }
}
