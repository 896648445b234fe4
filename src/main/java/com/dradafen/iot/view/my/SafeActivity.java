/*
 * Password change screen: the user types the current password and the new one twice, and the OK
 * button runs local checks before asking the SDK's user instance to update the password. Each
 * failed check shows its own message and stops. On success the screen shows a toast and closes; on
 * error the code and message go to AppHelper.processNetworkError. A progress dialog covers the
 * request and is dismissed on both outcomes.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.InputUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperPasswordEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * 账号安全 / 修改密码: the current password and the new one typed twice; the change goes through
 * User.updateUserPassword.
 */
public class SafeActivity extends BaseActionActivity {

    SuperPasswordEditText setOldPwd;
    SuperPasswordEditText setNewPwd;
    SuperPasswordEditText setNewPwd2;
    Button btOk;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.safe_page_title));
        setRightMenuGone();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Only the two new-password fields get the filter; the current password is typed as it
        // stands.
        setNewPwd.setInputFilter(new CustomInputFilter(16));
        setNewPwd2.setInputFilter(new CustomInputFilter(16));
    }

    @Override
    protected void initListener() {
        btOk.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                changePassword();
            }
        });
        // A tap anywhere on the background closes the soft keyboard.
        findViewById(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(SafeActivity.this);
            }
        });
    }

    private void changePassword() {
        String oldPwd = setOldPwd.getEditText();
        String newPwd = setNewPwd.getEditText();
        String newPwd2 = setNewPwd2.getEditText();
        // When offline, nothing is checked and nothing is sent.
        if (!checkNetConnect(this)) return;
        if (oldPwd.isEmpty()) {
            ToastUtils.show(R.string.safe_page_old_pwd_empty);
            return;
        }
        // Each check shows its own message and returns true when the input is rejected.
        if (checkPasswordFormat(newPwd)) return;
        if (checkPasswordFormat(newPwd, newPwd2)) return;
        // This runs after both format checks. For example, old "abc123" with "abc123" typed twice
        // as new passes them and is stopped here.
        if (oldPwd.equals(newPwd)) {
            ToastUtils.show(R.string.safe_page_pwd_same);
            return;
        }
        // The dialog is shown only after every check has passed, so a rejected input never leaves
        // it open.
        showProgress(R.string.global_tip_submit_ing);
        SYSdk.getUserInstance().updateUserPassword(oldPwd, newPwd, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The SDK callback may arrive off the main thread; runOnUiThread moves the dialog,
                // toast and finish onto it.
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
