/*
 * Fills TimerActivity's view fields from the layout and sends clicks on the timer button to its
 * onViewClicked. The constructor does all the binding at once. unbind reverses it by nulling the
 * fields and removing the listener, and a second unbind throws.
 */
package com.dradafen.iot.view.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * Binds the countdown page's grids and texts and wires the start/cancel button to onViewClicked;
 * every id is required, so a layout missing one fails at bind time.
 */
public class TimerActivity_ViewBinding implements Unbinder {
    private TimerActivity target;

    private View btTimerView;

    public TimerActivity_ViewBinding(TimerActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public TimerActivity_ViewBinding(final TimerActivity target, View source) {
        this.target = target;

        View view;
        target.rvTimer = Utils.findRequiredViewAsType(source, R.id.rv_timer, "field 'rvTimer'", RecyclerView.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
        target.mRvAction = Utils.findRequiredViewAsType(source, R.id.rv_action, "field 'mRvAction'", RecyclerView.class);
        // The button is looked up once and used both for the mBtTimer field and for the click
        // listener.
        view = Utils.findRequiredView(source, R.id.bt_timer, "field 'mBtTimer' and method 'onViewClicked'");
        target.mBtTimer = Utils.castView(view, R.id.bt_timer, "field 'mBtTimer'", Button.class);
        // Kept so unbind can still remove the listener after the activity's field has been
        // cleared.
        btTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
        target.mItemTimeContent = Utils.findRequiredViewAsType(source, R.id.item_time_content, "field 'mItemTimeContent'", TextView.class);
        target.mItemTimeTitle = Utils.findRequiredViewAsType(source, R.id.item_time_title, "field 'mItemTimeTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TimerActivity target = this.target;
        // The first unbind nulls target, so a second call throws here instead of touching views
        // that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTimer = null;
        target.mTvAction = null;
        target.mRvAction = null;
        target.mBtTimer = null;
        target.mItemTimeContent = null;
        target.mItemTimeTitle = null;

        btTimerView.setOnClickListener(null);
        btTimerView = null;
    }
}
