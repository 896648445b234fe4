/*
 * Runs the forgotten-password screen: the user enters an account, requests a check code, then
 * submits a new password twice, and a successful reset closes the page. AppHelper.isNvcApp()
 * chooses between two setups. The NVC path takes a numeric account, hides the country row and
 * drives the OK button's look from text listeners. The other path shows a country picker and
 * limits password length. The code button and the OK button both run format checks that return
 * true to abort before calling the SYSdk user service, while codeHandler and codeRun together run
 * a countdown that locks the code button and event-bus messages update the country label.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.base.BaseHandler;
import com.lorretra.applib.utils.InputUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.SuperPasswordEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description : 找回密码界面
 */
public class FindPwdActivity extends BaseActionActivity {

    @BindView(R.id.set_account)
    SuperEditText setAccount;
    @BindView(R.id.set_code)
    SuperEditText setCode;
    @BindView(R.id.set_pwd)
    SuperEditText setPwd;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.set_pwd2)
    SuperPasswordEditText set_pwd2;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.rl_country)
    View rlCountry;
    @BindView(R.id.ll_parent)
    View parent;
    /**
     * True while the countdown chain in codeHandler is running. It is set when a code request
     * first succeeds and cleared when the count ends, so further successful requests never start a
     * second chain alongside it.
     */
    private boolean codeRun;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.find_pwd_page_title));
        initBlackStatusBar();
        setRightMenuGone();
        // Registration is what lets onEventMainThread receive the country change events below.
        registerEventBus();

        // Both branches keep the second password field visible; only the country row differs, and
        // the NVC path also skips the country check on submit.
        if (AppHelper.isNvcApp()) {
            rlCountry.setVisibility(View.GONE);
            set_pwd2.setVisibility(View.VISIBLE);
        } else {
            rlCountry.setVisibility(View.VISIBLE);
            set_pwd2.setVisibility(View.VISIBLE);
        }
        // The resource address is set before the country list is fetched. On success only the
        // country label is refreshed, and errors are ignored.
        App.getApp().initAppServerResourceAddress();
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> result) {
                AppHelper.initCountry(tvCountry);
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    @Override
    protected void initVariables() {
        // Both password fields use a text keyboard with the email-address variation, not a numeric
        // one.
        set_pwd2.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        setPwd.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);

        if (AppHelper.isNvcApp()) {
            // On the NVC path the account is numeric-only and 32 is passed to the field's own
            // filter. The button starts with the disabled image, and only the four listeners
            // attached below switch it.
            setAccount.setInputFilter(32);
            setAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
            btOk.setBackgroundResource(R.mipmap.sign_btn_in_dis);
            editTextChange(setAccount);
            editTextChange(setCode);
            editTextChange(setPwd);
            editTextChange(set_pwd2);
        } else {
            // Non-NVC accounts take free text over several lines and passwords go through
            // CustomInputFilter(16). No text listeners are attached, so the OK button's background
            // is never switched on this path.
            setAccount.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            setAccount.getEdContent().setSingleLine(false);
            AppHelper.initCountry(tvCountry);
            setPwd.setInputFilter(new CustomInputFilter(16));
            set_pwd2.setInputFilter(new CustomInputFilter(16));
        }
    }

    /**
     * The listener changes only the OK button's background, never its enabled state, so taps still
     * reach the full checks in initListener. When the edited field becomes empty the disabled
     * image is shown. When it has text, the enabled image appears only if all four trimmed fields
     * are non-empty; otherwise the image is left as it was. Example: with account, code and the
     * first password filled, typing "a" into the second password shows the enabled image, and
     * clearing it shows the disabled one again.
     */
    public void editTextChange(SuperEditText editText) {
        editText.setOnTextEditListener(new SuperEditText.OnTextEditListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String edit = editText.getEditText().toString().trim();
                if ((s.length() == 0) || TextUtils.isEmpty(edit)) {
                    btOk.setBackgroundResource(R.mipmap.sign_btn_in_dis);
                } else {
                    String account = setAccount.getEditText().trim();
                    String pwd = setPwd.getEditText().trim();
                    String code = setCode.getEditText().trim();
                    String pwd2 = set_pwd2.getEditText().trim();
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd2)) {
                        btOk.setBackgroundResource(R.mipmap.sign_btn_in);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextVisibleChanged(boolean isVisible) {
            }
        });
    }

    @Override
    protected void initListener() {
        setAccount.setOnCodeClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                // The account check returns true for a bad account, which stops the request before
                // anything is sent; NVC and other apps use separate rules.
                final String account = setAccount.getEditText().trim();
                if (AppHelper.isNvcApp()) {//Nvc APP 验证方式
                    if (checkAccountFormatNVC(account)) return;
                } else {
                    if (checkAccountFormat(account)) {
                        return;
                    }
                }
                showProgress(getString(R.string.global_tip_sending));
                // CHECK_FORGET tells the SDK this code request belongs to a password reset.
                SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_FORGET, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        ToastUtils.show(FindPwdActivity.this.getString(R.string.global_tip_send_success));
                        // The guard stops a second successful request from posting another 60
                        // while a countdown is in flight, which would make the button tick twice
                        // per second.
                        if (!codeRun) {
                            codeHandler.sendEmptyMessage(60);
                            codeRun = true;
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();
                        // Failures go to the shared network error handler, and the countdown does
                        // not start.
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = setAccount.getEditText().trim();
                final String pwd = setPwd.getEditText().trim();
                String code = setCode.getEditText();
                String pwd2 = set_pwd2.getEditText().trim();
                String country = tvCountry.getText().toString();

                // The checks run in this order: network, country (non-NVC only), account, code,
                // each password alone, then both passwords together. The first one that returns
                // true ends the click without sending anything, so its message is the one the user
                // sees.
                if (!checkNetConnect(FindPwdActivity.this))
                    return;
                if (AppHelper.isNvcApp()) {//Nvc APP验证方式
                    if (checkAccountFormatNVC(account))
                        return;
                } else {
                    if (checkCountrySelected(country)) {
                        return;
                    }
                    if (checkAccountFormat(account))
                        return;
                }
                if (checkCodeFormat(code)) {
                    return;
                }
                if (checkPasswordFormat(pwd)) {
                    return;
                }
                if (checkPasswordFormat(pwd2)) {
                    return;
                }
                if (FindPwdActivity.this.checkPasswordFormat(pwd, pwd2)) {
                    return;
                }
                showProgress(getString(R.string.global_tip_sending));
                SYSdk.getResourceManager().getCurrentCountryCode();
                // When BrandType.NVC's name equals "DD", the literal "86" is sent; otherwise the
                // SDK's current country code is used. The same value is stored as the selected
                // country after a successful reset.
                final String countryCodeString = (BrandType.NVC.getName().equals("DD") ? "86" : SYSdk.getResourceManager().getCurrentCountryCode());
                SYSdk.getUserInstance().resetPassword(account, pwd, code, countryCodeString, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_modify_success);
                        SYSdk.getResourceManager().setSelectCountry(countryCodeString);
                        FindPwdActivity.this.finish();
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();
                        // The server's error text is shown as is, and the page stays open for
                        // another try.
                        ToastUtils.show(error);
                    }
                });
            }
        });


        //国家选择
        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the country picker with the current region code under "select"; this page
                // changes tvCountry only through onEventMainThread.
                Intent intent = new Intent(FindPwdActivity.this, CountrySelectedActivity.class);
                String region = AppHelper.getCurrentRegionCode();
                intent.putExtra("select", region);
                startActivity(intent);
            }
        });


        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(FindPwdActivity.this);
            }
        });


    }

    /**
     * Counts down using the message's what field as the remaining seconds. Example:
     * sendEmptyMessage(60) arrives with what = 60; the post-decrement test compares 60 > 0, leaves
     * what at 59, shows "59s", disables the code button and posts 59 one second later. The tick
     * carrying 1 shows "0s" and posts 0. The tick carrying 0 fails the test, re-enables the button
     * with the get-code hint and clears codeRun, so the label runs from 59s down to 0s.
     */
    Handler codeHandler = new BaseHandler<FindPwdActivity>(this) {
        @Override
        public void handleMessage(Message msg, FindPwdActivity activity) {
            // BaseHandler hands in the activity, which may be null. Messages that arrive after it
            // is gone or finishing are dropped, which ends the chain without touching the views.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what-- > 0) {
                setAccount.setTvCode(msg.what+"s", false);
                setAccount.setEnable(false);
                codeHandler.sendEmptyMessageDelayed(msg.what, 1000);
            } else {
                codeRun = false;
                setAccount.setEnable(true);
                setAccount.setTvCode(getString(R.string.reg_page_hint_get_code), true);
            }
            // Logs after the decrement, so the final tick logs -1.
            LogUtil.e(TAG, "handleMessage() called with: msg = [" + msg.what + "]");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        codeHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Event 22026 hands the whole event to AppHelper to fill the label, while 22027 writes
        // event.msg straight into it; other values are ignored.
        switch (event.what) {
            case 22026://切换国家
                AppHelper.initCountryWithEvent(tvCountry, event);
                break;

            case 22027://切换国家区号
                tvCountry.setText(event.msg);
                break;
        }
    }

}
