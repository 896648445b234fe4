/*
 * Shows the general settings page: home and room management entries, a cache item that shows the
 * app cache size, and a logout action. initView inflates and binds the items, and initVariables
 * fills in the cache size. onViewClicked, reached through the view binding, routes each tap by
 * view id. Clearing the cache and logging out each ask for confirmation in an AlertMsgDialog
 * before acting.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.DataCleanManager;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.io.File;

public class CommonSettingActivity extends BaseActionActivity {


    DeviceSettingItem siManagerHome;
    DeviceSettingItem siManagerRoom;
    DeviceSettingItem siDeviceVoice;
    DeviceSettingItem siInfo;
    /**
     * Its content text shows the current cache size, refreshed by initCache.
     */
    DeviceSettingItem siCache;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_setting);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.comm_setting_page_title));
        initBlackStatusBar();

    }

    @Override
    protected void initVariables() {
        // Needs siCache, which ButterKnife.bind assigns in initView.
        initCache();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Measures the activity's cache directory and shows the result; if measuring fails, the
     * exception is printed and the old content stays.
     */
    private void initCache() {
        File fileFile = new File(this.getCacheDir().getPath());
        try {
            siCache.setItemContent(DataCleanManager.getCacheSize(fileFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early on a fast repeat tap. Otherwise it starts the home or room manager, clears the
     * cache or logs out; the device-voice and info items do nothing.
     */
    public void onViewClicked(View view) {
        // 快速点击
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu))
            return;

        switch (view.getId()) {
            case R.id.si_manager_home:
                startActivity(HomeManagerActivity.class);
                break;
            case R.id.si_manager_room:
                startActivity(RoomManagerActivity.class);
                break;
            case R.id.si_device_voice:
                break;
            case R.id.si_info:
                break;
            case R.id.si_cache:
                clearCache();
                break;
            case R.id.tv_exit:
                logout();
                break;
        }
    }

    private void logout() {
        AlertMsgDialog alertMsgDialog = new AlertMsgDialog(this, getString(R.string.logout_hint), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only after the user confirms. On success the login screen opens; on failure
                // the error goes to the shared network-error handler.
                SYSdk.getUserInstance().logout(new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        startActivity(LoginActivity.class);
                    }

                    @Override
                    public void onError(String code, String error) {
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        });
        alertMsgDialog.show();
        alertMsgDialog.setPositiveButtonText(getString(R.string.common_btn_sure));
    }

    private void clearCache() {
        new AlertMsgDialog(this, getString(R.string.common_setting_page_tip_clear_cache), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cleans first, then re-measures through initCache so the item shows the new
                    // size; any exception skips the success toast.
                    DataCleanManager.cleanInternalCache(CommonSettingActivity.this);
                    initCache();
                    ToastUtils.show(R.string.global_tip_clean_success);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }
}
