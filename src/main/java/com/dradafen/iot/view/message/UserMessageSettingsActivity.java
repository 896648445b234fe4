/*
 * Shows the ignore switch from the start type at once, then corrects it from the server's message
 * info. A tap sends the opposite status. Only after the server accepts it does the screen store
 * that status, redraw the switch and post 22301 so message screens reload.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageInfoResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息设置: one switch, "do not disturb", which is the account's message ignore status (1 ignore
 * pushed messages, 0 receive them). It starts from the status the message screen passed as its
 * start type, is read again from Common.userGetMessageInfos and is changed through
 * Common.userSetIgnoreMessage.
 */
public class UserMessageSettingsActivity extends BaseActionActivity {

    DeviceSettingItem ssiIgnore;

    /**
     * 1 means ignore and 0 means receive. The switch is on only for 1; any other value shows as
     * off, and a tap then sends 1.
     */
    private int messageIgnoreStatus;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message_settings);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.message_setting_page_title));
        setRightMenuGone();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // A start type of 1 shows the switch on before the server answers.
        messageIgnoreStatus = getStartType();
        ssiIgnore.setToggleIcon(messageIgnoreStatus == 1);
        AppHelper.getUserMessage(new ResultCallBack<MessageInfoResult>() {
            @Override
            public void onSuccess(final MessageInfoResult result) {
                // A null result, like an error, keeps the value taken from the start type.
                if (result == null) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        messageIgnoreStatus = result.getMessageIgnoreStatus();
                        ssiIgnore.setToggleIcon(messageIgnoreStatus == 1);
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    @Override
    protected void initListener() {
        ssiIgnore.setToggleClickedListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                // A status of 1 sends 0 and anything else sends 1; the switch does not change
                // until the server accepts.
                setIgnoreStatus(messageIgnoreStatus == 1 ? 0 : 1);
            }
        });
    }

    private void setIgnoreStatus(final int status) {
        if (!checkNetConnect(this)) return;
        showProgress(R.string.global_tip_submit_ing);
        SYSdk.getCommonInstance().userSetIgnoreMessage(status, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // Field and switch change only on success, so a failed request leaves both
                        // as they were.
                        messageIgnoreStatus = status;
                        ssiIgnore.setToggleIcon(status == 1);
                        // Message screens that listen for 22301, such as the message list, reload
                        // on it.
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301)
                                .appendSourceFrom("MESSAGE_NEED_UPDATE UserMessageSettingsActivity#setIgnoreStatus"));
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        });
    }
}
