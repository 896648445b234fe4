/*
 * Settings screen with two rows, common settings and About, each opening its own screen when
 * tapped. ButterKnife.bind wires the rows and their clicks through the generated binding, which is
 * why the variable and listener hooks stay empty.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;

/**
 * 设置 (the NVC build's "My" settings entry, in place of About): common settings (home and room
 * management, cache, logout) and About.
 */
public class MySettingActivity extends BaseActionActivity {

    DeviceSettingItem siCommonSetting;
    DeviceSettingItem siAbout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_setting);
        // Must follow setContentView, because the binding looks the rows up in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_title_setting));
        setRightMenuGone();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initListener() {
    }

    public void onViewClicked(View view) {
        // Drops a repeat tap on the same id inside ButtonFastUtil's interval, on top of the
        // binding's own debouncing, so one tap cannot open two screens.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.si_common_setting:
                startActivity(CommonSettingActivity.class);
                break;
            case R.id.si_about:
                startActivity(AboutActivity.class);
                break;
        }
    }
}
