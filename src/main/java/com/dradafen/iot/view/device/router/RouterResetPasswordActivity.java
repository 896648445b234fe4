/*
 * Collects the current and new admin password from three text fields, checks them locally and, on
 * the title bar's save click, sends them for the router identified by the control model id. A
 * progress dialog covers the request. Success shows a toast and closes the screen, and failure
 * hands the code and message to AppHelper.processNetworkError. The base class's device-state
 * notifications are ignored here.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.router.RouterCmd;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

/**
 * 修改路由器管理密码: the current admin password and the new one typed twice, sent with
 * RouterCmd.updateRoutePwd. The router then asks for the new password at the next login.
 */
public class RouterResetPasswordActivity extends BaseRouterActivity {

    EditText mEtOldPwd;
    EditText mEtNewPwd;
    EditText mEtNewPwd2;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_reset_password);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.router_pwd_page_title), getString(R.string.common_btn_save));
        initBlackStatusBar();
        // Countdown refreshing is turned off, since notifyDeviceCountDown does nothing on this
        // screen.
        isNeedToRefreshCountDown = false;
    }

    @Override
    protected void initListener() {
    }

    @Override
    void onLoginSuccess() {
    }

    public void onViewClicked(View view) {
        // Drops a repeated click on the same view id that ButtonFastUtil judges too quick, so one
        // tap cannot send the change twice.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        if (view.getId() == R.id.tb_menu) {
            save();
        }
    }

    private void save() {
        String oldPwd = mEtOldPwd.getText().toString();
        String newPwd = mEtNewPwd.getText().toString();
        String newPwd2 = mEtNewPwd2.getText().toString();
        // Checks run in this order and stop at the first failure; the text is not trimmed, so a
        // password made of spaces passes the empty checks.
        if (oldPwd.isEmpty()) {
            ToastUtils.show(R.string.safe_page_old_pwd_empty);
            return;
        }
        if (newPwd.isEmpty()) {
            ToastUtils.show(R.string.global_tip_pwd_not_null);
            return;
        }
        // An empty confirmation with a non-empty new password fails here as a mismatch, e.g. new
        // "abc" against confirmation "".
        if (!newPwd.equals(newPwd2)) {
            ToastUtils.show(R.string.global_tip_pwd_not_match);
            return;
        }
        showProgress(R.string.global_tip_saving);
        RouterCmd.updateRoutePwd(mIControlModel.getControlModelId(), oldPwd, newPwd, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // UI work is posted with runOnUiThread so the progress dialog, toast and finish
                // run on the main thread whatever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_modify_success);
                        finish();
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed before the error is reported so it does not stay on
                        // screen; the form stays open for another try.
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });
    }

    @Override
    protected void notifyDeviceState() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceCountDown(CountDownModel countDownModel) {
    }

    @Override
    protected void notifyDeviceInfo() {
    }
}
