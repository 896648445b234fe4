/*
 * Shows the not-gateway layout with the add-device title and a black status bar; it sets up no
 * listeners and no variables.
 */
package com.dradafen.iot.view.addDevice;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

public class NotGatewayDeviceActivity extends BaseActionActivity {
    TextView mTvTip;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_not_gateway);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.add_device_page_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {

    }
}
