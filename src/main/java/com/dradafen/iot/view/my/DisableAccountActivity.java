/*
 * Lets the user disable their account after confirming in a dialog. The confirm button only opens
 * the dialog, and the dialog's confirm action shows progress and calls the SDK. On success it
 * removes the stored account and login keys, closes the tracked activities, tears down AutoManager
 * and opens LoginActivity. On failure it hides the progress and passes the error to the shared
 * network-error handler.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorretra.applib.common.AppManager;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

public class DisableAccountActivity extends BaseActionActivity {

    /**
     * Set by the view binding during ButterKnife.bind in initView.
     */
    Button btOk;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diable_accout);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.userinfo_page_stop_account));
        initBlackStatusBar();
    }

    @Override
    protected void initListener() {
        // The button only opens the confirmation dialog. Nothing is sent to the server until the
        // dialog's own click listener runs.
        btOk.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                AlertMsgCenterDialog showTipDialog = new AlertMsgCenterDialog(DisableAccountActivity.this,getString(R.string.diable_account_dialog_content), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The success path never dismisses this progress, because it closes the
                        // activities straight away. Only the error path dismisses it.
                        showProgress(R.string.global_tip_submit_ing);
                        SYSdk.getUserInstance().accountDisable(new ResultCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                ToastUtils.show(R.string.global_tip_submit_success);
                                // Both keys are removed before any activity is closed or
                                // LoginActivity is started.
                                SPUtil.remove(App.getApp(), CacheKeys.getUserAccountCacheKey());
                                SPUtil.remove(App.getApp(), CacheKeys.getLoginSuccessKey());
                                // The activity stack is closed and AutoManager shut down before
                                // LoginActivity is launched from this activity.
                                AppManager.getInstance().finishAllActivity();
                                AutoManager.getInstance().onDestroy();
                                startActivity(LoginActivity.class);
                            }

                            @Override
                            public void onError(String error_code, String error_msg) {
                                // On error the user stays on this screen, and the code and message
                                // go to the shared handler.
                                dismissProgress();
                                AppHelper.processNetworkError(error_code, error_msg);
                            }
                        });

                    }
                });
                showTipDialog.show();
            }
        });
    }

    @Override
    protected void initVariables() {

    }
}
