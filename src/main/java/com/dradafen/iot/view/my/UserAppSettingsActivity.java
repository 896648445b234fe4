/*
 * Shows two on/off rows, touch sound and touch vibration, for the user's app settings. The rows
 * first reflect settings held by SoundPoolUtil, then the server copy, which is also cached per
 * user and pushed back into SoundPoolUtil. Tapping a row sends only that field's inverted value.
 * The local copy and icon flip only after the server accepts it. Both listeners and the fetch
 * share the userAppSettings field.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.data.result.UserAppSettings;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.HashMap;
import java.util.Map;

public class UserAppSettingsActivity extends BaseActionActivity {

    DeviceSettingItem mSsiSound;
    DeviceSettingItem mSsiVibrator;
    /**
     * Current settings. While it is null, both toggles do nothing.
     */
    UserAppSettings userAppSettings;

    @Override
    protected void initVariables() {
        userAppSettings = SoundPoolUtil.getInstance(this).getUserAppSettings();
        if (userAppSettings != null) {
            // A value of 1 means on; any other value shows the row as off.
            mSsiVibrator.setToggleIcon(userAppSettings.getTouchVibration() == 1);
            mSsiSound.setToggleIcon(userAppSettings.getTouchSound() == 1);
        }

        SYSdk.getCommonInstance().getAppSetting(new ResultCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    // The cache key is the class's simple name plus the user id, for example
                    // "UserAppSettings42" for user 42. The cache and SoundPoolUtil are updated
                    // before the null check; the rows and the field change only for a non-null
                    // result. Parse errors are printed.
                    UserAppSettings userAppSettingsDefault = GsonUtils.fromJson(json, UserAppSettings.class);
                    CacheHelper.put(UserAppSettings.class.getSimpleName() + SYSdk.getCacheInstance().getUserId(), userAppSettingsDefault);
                    SoundPoolUtil.getInstance(UserAppSettingsActivity.this).resetUserAppSettings(userAppSettingsDefault);
                    if (userAppSettingsDefault != null) {
                        mSsiVibrator.setToggleIcon(userAppSettingsDefault.getTouchVibration() == 1);
                        mSsiSound.setToggleIcon(userAppSettingsDefault.getTouchSound() == 1);
                        userAppSettings = userAppSettingsDefault;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure the locally loaded settings stay on screen and in use.
                AppHelper.processNetworkError(errorCode,errorMsg);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_app_settings);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_title_setting));
        initBlackStatusBar();
    }

    @Override
    protected void initListener() {
        mSsiSound.setToggleClickedListener(v -> {
            if (userAppSettings == null) {
                return;
            }
            // The progress dialog stays up until either callback dismisses it.
            showProgress(R.string.global_tip_submit_ing);
            Map<String, String> params = new HashMap<>();
            // 1 becomes 0 and any other value becomes 1, so 0 or 2 both send "1".
            int touchSound = userAppSettings.getTouchSound()==1?0:1;
            params.put("touchSound",String.valueOf(touchSound));
            SYSdk.getCommonInstance().setAppSetting(params, new ResultCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    dismissProgress();
                    // Applies the same inversion to the local copy, which matches the sent value
                    // unless the field changed while the request was in flight.
                    userAppSettings.setTouchSound(userAppSettings.getTouchSound()==1?0:1);
                    mSsiSound.setToggleIcon(userAppSettings.getTouchSound()==1);
                    // Passes the updated settings to SoundPoolUtil so touch feedback follows the
                    // new choice.
                    SoundPoolUtil.getInstance(UserAppSettingsActivity.this).resetUserAppSettings(userAppSettings);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode,errorMsg);
                }
            });
        });
        // Same flow as the sound row, for the touchVibration field only.
        mSsiVibrator.setToggleClickedListener(v -> {
            if (userAppSettings == null) {
                return;
            }

            showProgress(R.string.global_tip_submit_ing);
            Map<String, String> params = new HashMap<>();
            int touchVibration = userAppSettings.getTouchVibration()==1?0:1;
            params.put("touchVibration",String.valueOf(touchVibration));
            SYSdk.getCommonInstance().setAppSetting(params, new ResultCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    dismissProgress();
                    userAppSettings.setTouchVibration(userAppSettings.getTouchVibration()==1?0:1);
                    mSsiVibrator.setToggleIcon(userAppSettings.getTouchVibration()==1);
                    SoundPoolUtil.getInstance(UserAppSettingsActivity.this).resetUserAppSettings(userAppSettings);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    dismissProgress();
                    AppHelper.processNetworkError(errorCode,errorMsg);
                }
            });
        });
    }
}
