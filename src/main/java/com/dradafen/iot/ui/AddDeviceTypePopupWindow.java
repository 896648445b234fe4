/*
 * Shows a dimming popup that offers up to three ways to add a device, and hides the Bluetooth
 * choice when it is not available. The constructor inflates the layout, binds the views, stores
 * the caller's listener and host activity, then wires the items and sets up the window. A tap on
 * any item passes the clicked view to the one shared listener, so the caller tells the choices
 * apart by view id, and then closes the popup. The host window is dimmed during construction, and
 * the dismiss listener restores it to full opacity.
 */
package com.dradafen.iot.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;

public class AddDeviceTypePopupWindow extends PopupWindow {

    @BindView(R.id.item_ble)
    TextView mItemBle;
    @BindView(R.id.item_wifi)
    TextView mItemWifi;
    @BindView(R.id.item_ap)
    TextView mItemAp;
    @BindView(R.id.rl_parent)
    RelativeLayout mRlParent;

    private final View view;

    private Activity context;
    private boolean hasBluetooth;

    public AddDeviceTypePopupWindow(final Activity context, boolean hasBluetooth, View.OnClickListener itemClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the inflated view gets no parent layout params, and it is later handed
        // to setContentView as is.
        view = inflater.inflate(R.layout.pop_add_gateway_device_type, null);
        ButterKnife.bind(this, view);

        this.itemClick = itemClick;
        this.context = context;
        this.hasBluetooth = hasBluetooth;
        initView();
        initPopWindow();
    }

    /**
     * Without Bluetooth the BLE item is removed from layout and the panel switches to the
     * two-option background image.
     */
    private void initView() {
        if (!hasBluetooth) {
            mItemBle.setVisibility(View.GONE);
            mRlParent.setBackgroundResource(R.mipmap.bg_config_two_method);
        }

        mItemBle.setOnClickListener(view -> {
            itemClick.onClick(view);
            dismiss();
        });
        mItemWifi.setOnClickListener(view -> {
            itemClick.onClick(view);
            dismiss();
        });
        mItemAp.setOnClickListener(view -> {
            itemClick.onClick(view);
            dismiss();
        });
    }

    private View.OnClickListener itemClick;
    private void initPopWindow() {
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setBackgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                AddDeviceTypePopupWindow.this.setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the host activity's whole window, not the popup's; 0.5f dims it and 1f
     * restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
