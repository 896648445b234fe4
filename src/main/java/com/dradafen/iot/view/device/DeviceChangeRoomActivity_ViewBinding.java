/*
 * View binding for DeviceChangeRoomActivity: it looks up rv_room into the activity's rvRoom field
 * and wires tb_menu clicks to onViewClicked through a debouncing listener. unbind drops the
 * target, the field and the listener.
 */
package com.dradafen.iot.view.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DeviceChangeRoomActivity_ViewBinding implements Unbinder {
    private DeviceChangeRoomActivity target;

    /**
     * The tb_menu view is kept so unbind can remove its click listener.
     */
    private View view7f0905ff;

    public DeviceChangeRoomActivity_ViewBinding(DeviceChangeRoomActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceChangeRoomActivity_ViewBinding(final DeviceChangeRoomActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error that findRequiredViewAsType raises
        // when the view is missing.
        target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        view7f0905ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DeviceChangeRoomActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRoom = null;

        view7f0905ff.setOnClickListener(null);
        view7f0905ff = null;
    }
}
