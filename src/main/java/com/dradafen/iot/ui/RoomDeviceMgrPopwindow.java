/*
 * Builds the popup from R.layout.pop_room_device_mgr and sends both item taps through one
 * listener. That listener passes the tapped view to the caller's listener and then dismisses the
 * popup. The host activity's window is dimmed to half alpha from construction until dismissal.
 */
package com.dradafen.iot.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dradafen.iot.R;

/**
 * Home page menu with two items, device sorting (R.id.item_device) and room management
 * (R.id.item_room). A tap is forwarded to the caller's listener and closes the popup; the
 * activity is dimmed while the popup is open.
 */
public class RoomDeviceMgrPopwindow extends PopupWindow {
    private final Activity context;
    private final View.OnClickListener itemClick;

    public RoomDeviceMgrPopwindow(Activity context, View.OnClickListener itemClick) {
        super(context);
        this.context = context;
        this.itemClick = itemClick;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_room_device_mgr, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller tells the two items apart by the clicked view's id. Dismissing
                // afterwards also restores full window alpha through the dismiss listener.
                RoomDeviceMgrPopwindow.this.itemClick.onClick(v);
                dismiss();
            }
        };
        view.findViewById(R.id.item_device).setOnClickListener(listener);
        view.findViewById(R.id.item_room).setOnClickListener(listener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable with a background drawable lets a tap outside the
        // popup, or the back key, dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // The dim is applied here at construction, not when the popup is shown; only dismissal
        // sets alpha back to 1.
        setBackgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    private void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the activity's whole window, so everything under the popup fades.
        WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        attributes.alpha = alpha;
        context.getWindow().setAttributes(attributes);
    }
}
