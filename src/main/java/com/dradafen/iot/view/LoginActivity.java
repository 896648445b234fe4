/*
 * Login screen set up across the base activity's initView, initVariables and initListener hooks:
 * the layout and region data, then the input rules and the remembered account, then the click
 * handlers. Login checks the network, region, account format and password in that order and stops
 * at the first failure. It then calls the SDK with the account, the password and a region code. On
 * success it stores the login flag, the account and its remember choice, sets the SDK's region and
 * opens MainActivity. On failure the error goes to AppHelper.processNetworkError. Region changes
 * arrive through EventBus.
 */
package com.dradafen.iot.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.InputUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.SuperPasswordEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.CountrySelectedActivity;
import com.dradafen.iot.view.my.FindPwdActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.UserModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面: account and password, the region the account belongs to, links to register and to
 * password recovery. A successful login marks the user logged in and opens MainActivity.
 */
public class LoginActivity extends BaseActionActivity {

    /**
     * These fields are filled by LoginActivity_ViewBinding when ButterKnife.bind runs in initView.
     * They are null before that and again after unbind.
     */
    SuperEditText setAccount;
    SuperPasswordEditText setPwd;
    Button btLogin;
    CheckBox mCbRemember;
    TextView tvRegister;
    TextView tvForgetPwd;
    TextView tvCountry;
    View rlCountry;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initBlackStatusBar();
        // Needed for the @Subscribe handler below to receive region updates.
        registerEventBus();

        // The NVC build has a fixed region, so the region row is hidden there.
        if (AppHelper.isNvcApp()) {
            rlCountry.setVisibility(View.GONE);
        }
        // Resource addresses are set before the region list request depends on them.
        App.getApp().initAppServerResourceAddress();
        // The returned list is not used here. Success only refreshes the region label through
        // AppHelper, and failure is only logged.
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> resourceInfoList) {
                AppHelper.initCountry(tvCountry);
            }

            @Override
            public void onError(String errorCode, String error) {
                LogUtil.d(TAG, "getCountryResourceList onError() called with: errorCode = [" + errorCode + "], error = [" + error + "]");
            }
        });
    }

    @Override
    protected void initVariables() {
        // NVC builds take digits only in the account field and apply an input filter of 32. Other
        // builds take e-mail style text and fill the region label right away.
        if (AppHelper.isNvcApp()) {
            setAccount.setInputFilter(32);
            setAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            setAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            AppHelper.initCountry(tvCountry);
        }
        setPwd.setInputFilter(new CustomInputFilter(16));

        // The last account is filled in when the user chose to remember it.
        String account = (String) SPUtil.get(App.getApp(), CacheKeys.getUserAccountCacheKey(), "");
        // The remember flag is stored per account, so only the last logged-in account can be
        // prefilled. If that account logged in with the box unchecked, the box starts unchecked
        // and the field stays empty. An empty stored account skips the flag lookup entirely.
        boolean remember = !TextUtils.isEmpty(account)
                && (Boolean) SPUtil.get(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), false);
        mCbRemember.setChecked(remember);
        if (remember) {
            setAccount.setEditText(account);
        }
    }

    @Override
    protected void initListener() {
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, CountrySelectedActivity.class);
                // Sends the current region code under the extra "select". The choice comes back as
                // an EventBus message, not as an activity result.
                intent.putExtra("select", AppHelper.getCurrentRegionCode());
                startActivity(intent);
            }
        });
        // Tapping the page background hides the soft keyboard.
        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(LoginActivity.this);
            }
        });
    }

    private void login() {
        // The account is trimmed, but the password is used exactly as typed, so leading or
        // trailing spaces in it count.
        final String account = setAccount.getEditText().trim();
        String pwd = setPwd.getEditText();
        String country = tvCountry.getText().toString();

        // checkNetConnect signals failure with false, while the region and account checks signal
        // it with true. Any failure ends the login before the progress is shown.
        if (!checkNetConnect(this)) return;
        // NVC builds skip the region check, in line with their hidden region row.
        if (!AppHelper.isNvcApp() && checkCountrySelected(country)) return;
        if (AppHelper.isNvcApp() ? checkAccountFormatNVC(account) : checkAccountFormat(account)) return;
        if (pwd.isEmpty()) {
            ToastUtils.show(getString(R.string.global_tip_pwd_not_null));
            return;
        }

        // Same region rule as registration: the "DD" brand always uses 86.
        final String countryCode = BrandType.NVC.getName().equals("DD") ? "86" : SYSdk.getResourceManager().getCurrentCountryCode();
        // Captured at tap time, so the stored remember choice is the one shown when login was
        // pressed.
        final boolean remember = mCbRemember.isChecked();
        // Both the success and the error callback dismiss this progress.
        showProgress(getString(R.string.login_page_login_ing));
        SYSdk.getUserInstance().login(account, pwd, countryCode, new ResultCallBack<UserModel>() {
            @Override
            public void onSuccess(UserModel userModel) {
                // The UI and storage work is posted to the main thread rather than assuming which
                // thread the SDK calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // The account is saved whether or not remember was checked. The flag saved
                        // under that account's key decides whether it is prefilled next time.
                        SPUtil.put(App.getApp(), CacheKeys.getLoginSuccessKey(), true);
                        SPUtil.put(App.getApp(), CacheKeys.getUserAccountCacheKey(), account);
                        SPUtil.put(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), remember);
                        // The SDK's region is set to the same code that was used for this login.
                        SYSdk.getResourceManager().setSelectCountry(countryCode);
                        ToastUtils.show(getString(R.string.global_tip_login_success));
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen, so going back from MainActivity does
                        // not return here.
                        finish();
                    }
                });
            }

            @Override
            public void onError(final String errorCode, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        LogUtil.d(TAG, "login onError() called with: errorCode = [" + errorCode + "], error = [" + error + "]");
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });
    }

    /**
     * Called by the view binding for the register and forgot-password links. Any other id falls
     * through and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget_pwd:
                startActivity(FindPwdActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        // Region choices come back from CountrySelectedActivity as 22026 / 22027.
        switch (msg.what) {
            case 22026:
                // For 22026 AppHelper reads the region from the event into the label. For 22027
                // the event's text is shown as it is.
                AppHelper.initCountryWithEvent(tvCountry, msg);
                break;
            case 22027:
                tvCountry.setText(msg.msg);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The login screen is the root when logged out; back leaves the app.
        finish();
    }
}
