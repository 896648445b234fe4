/*
 * Drives account registration: initView sets and binds the layout, initVariables configures the
 * fields, and initListener wires a send-code action, the register button and the region picker. A
 * successful code send starts codeHandler, which counts down from 60 on the account field's code
 * button, while codeRun blocks a second countdown. The register click validates the fields in a
 * fixed order before calling SDK register. It then caches the login state and opens MainActivity,
 * or opens LoginActivity when no token comes back. Region text comes from the SDK country list and
 * from EventBus events handled on the main thread.
 */
package com.dradafen.iot.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.base.BaseHandler;
import com.lorretra.applib.utils.InputUtils;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.CountrySelectedActivity;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.UserModel;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

public class RegisterActivity extends BaseActionActivity {


    public static final String NVC_USER_AGREEMENT_CN = "http://brand-cloud.example/brand_user_agreement.html";
    public static final String NVC_PRIVACY_CN = "http://brand-cloud.example/brand_privacy.html";
    public static final String SYKJ_USER_AGREEMENT_CN = "http://agreement-host.example/mesh_smart_user_agreement.html";
    public static final String SYKJ_PRIVACY_CN = "http://agreement-host.example/mesh_smart_privacy.html";
    /**
     * The %s is filled with a language code in onViewClicked to pick the help page.
     */
    public static final String SYKJ_CODE_CN = "http://agreement-host.example/code_%s.html";
    public static final String SYKJ_FREQUENCY_CN = "http://agreement-host.example/judgment_wifi_frequency_%s.html";


    /**
     * These views are package-private because RegisterActivity_ViewBinding assigns them directly
     * during ButterKnife.bind in initView; they are null before that call and after unbind.
     */
    SuperEditText setAccount;
    SuperEditText setCode;
    SuperEditText setPwd;
    SuperEditText setPwdAffirm;
    Button btRegister;
    TextView tvProtocol;
    CheckBox mCbAgree;
    TextView mTvCantGetCode;
    TextView tvCountry;
    View rlCountry;

    /**
     * True while a resend countdown runs; set after a successful code request and cleared when
     * codeHandler reaches the end, so repeated successes never queue a second countdown.
     */
    private boolean codeRun;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, since the binding looks up every
        // field in the window's view tree and fails if one is missing.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.reg_page_hint_register));
        initBlackStatusBar();
        // Registering with EventBus is what lets onEventMainThread receive the region events.
        registerEventBus();
        setRightMenuGone();

        // In NVC mode the region row is hidden and the button starts with the disabled image,
        // which editTextChange later swaps once all four fields hold text.
        if (AppHelper.isNvcApp()) {
            rlCountry.setVisibility(View.GONE);
            btRegister.setBackgroundResource(R.mipmap.sign_btn_in_dis);
        }

        App.getApp().initAppServerResourceAddress();

        // Only a successful country-list load fills tvCountry; on error the callback does nothing,
        // so the region text keeps whatever the layout or an event put there.
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> resourceInfoList) {
                AppHelper.initCountry(tvCountry);
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    @Override
    protected void initVariables() {
        setPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setPwdAffirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        initProtocol();
        if (AppHelper.isNvcApp()) {
            // NVC accounts use numeric input, and the four fields get listeners that keep the
            // button image in step with their contents; the other mode has no such wiring.
            setAccount.setInputFilter(32);
            setAccount.setInputType(InputType.TYPE_CLASS_NUMBER);

            editTextChange(setAccount);
            editTextChange(setCode);
            editTextChange(setPwd);
            editTextChange(setPwdAffirm);
        } else {
            // Other builds accept email-style text and let the account wrap across lines; SYKJ
            // custom builds also fill the region label at once, without waiting for the country
            // list.
            setAccount.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE |
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            setAccount.getEdContent().setSingleLine(false);
            if (AppHelper.isSYKJCustomApp()) {
                AppHelper.initCountry(tvCountry);
            }
        }

        setPwd.setInputFilter(new CustomInputFilter(16));
        setPwdAffirm.setInputFilter(new CustomInputFilter(16));
    }

    /**
     * Attaches a listener that recomputes the button image on every change to this field. Only the
     * background changes; the button stays clickable either way, so the click handler still
     * validates everything.
     */
    public void editTextChange(final SuperEditText editText) {
        editText.setOnTextEditListener(new SuperEditText.OnTextEditListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editText1 = editText.getEditText().toString().trim();
                // An empty edited field shows the disabled image at once; otherwise the enabled
                // image appears only when all four fields are non-empty after trimming. Example:
                // with the account and code filled and the password empty, typing into the code
                // field leaves the image unchanged.
                if (s.length() == 0 || TextUtils.isEmpty(editText1)) {
                    btRegister.setBackgroundResource(R.mipmap.sign_btn_in_dis);
                } else {
                    String account = setAccount.getEditText().trim();
                    String pwd = setPwd.getEditText().trim();
                    String code = setCode.getEditText().trim();
                    String pwdAffirm = setPwdAffirm.getEditText().trim();
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(code)
                            && !TextUtils.isEmpty(pwdAffirm)) {
                        btRegister.setBackgroundResource(R.mipmap.sign_btn_in);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextVisibleChanged(boolean isVisible) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Builds the consent line from text_protocol1, a blank, the agreement link, a blank,
     * text_protocol3, a blank and the privacy link. Each link span covers its entire string and
     * opens WebviewActivity with a title and a page address, but only when a network connection is
     * present.
     */
    protected void initProtocol() {

        SpannableString agreement = new SpannableString(getString(R.string.text_protocol2));
        agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!checkNetConnect(RegisterActivity.this)) return;
                Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent.putExtra("title", getString(R.string.text_protocol_title));
                // The brand name test picks the NVC page when it matches "DD" and the SYKJ page
                // otherwise; the same test chooses the privacy page below and the country code at
                // registration.
                if ("DD".equals(BrandType.NVC.getName())) {
                    intent.putExtra("url", NVC_USER_AGREEMENT_CN);
                } else {
                    String url = SYKJ_USER_AGREEMENT_CN;
                    intent.putExtra("url", url);
                    LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                }
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        }, 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString private_protocol = new SpannableString(getString(R.string.text_protocol4));
        private_protocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!checkNetConnect(RegisterActivity.this)) return;
                Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent.putExtra("title", getString(R.string.text_private_title));
                if ("DD".equals(BrandType.NVC.getName())) {
                    intent.putExtra("url", NVC_PRIVACY_CN);
                } else {
                    String url = SYKJ_PRIVACY_CN;
                    intent.putExtra("url", url);
                    LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
                }
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        }, 0, private_protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvProtocol.setText(R.string.text_protocol1);
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(agreement);
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(getString(R.string.text_protocol3));
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(private_protocol);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links render but do
        // nothing. The transparent highlight hides the colored box shown while a link is pressed.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void initListener() {
        // A true result from the account check means a bad account and ends the click. A region
        // label still equal to the select-region prompt means no region was chosen.
        setAccount.setOnCodeClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                String account = setAccount.getEditText().trim();
                if (AppHelper.isNvcApp() ?
                        checkAccountFormatNVC(account) :
                        checkAccountFormat(account)) {
                    return;
                }
                if (tvCountry.getText().toString().equalsIgnoreCase(App.getApp().getString(R.string.login_page_select_region))) {
                    ToastUtils.show(R.string.login_page_select_region);
                    return;
                }
                showProgress(getString(R.string.global_tip_sending));
                SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        dismissProgress();
                        ToastUtils.show(getString(R.string.global_tip_send_success));
                        // A successful send starts the countdown only when none is running;
                        // message 60 is the number of seconds to count.
                        if (!codeRun) {
                            codeHandler.sendEmptyMessage(60);
                            codeRun = true;
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });

        // Checks run in this order: network, region, account, code, password, confirmation
        // present, match, then the agreement box. The first failing check shows its message and
        // stops. The account is trimmed but the passwords are compared exactly as typed, so a
        // trailing space only in the confirmation reaches the mismatch toast.
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String account = setAccount.getEditText().trim();
                final String pwd = setPwd.getEditText();
                String pwdAffirm = setPwdAffirm.getEditText();
                String code = setCode.getEditText();
                String country = tvCountry.getText().toString();

                if (!checkNetConnect(RegisterActivity.this)) return;

                if (checkCountrySelected(country)) return;

                if (AppHelper.isNvcApp() ?
                        checkAccountFormatNVC(account) :
                        checkAccountFormat(account)) {
                    return;
                }

                if (checkCodeFormat(code)) return;

                if (checkPasswordFormat(pwd)) return;

                if (pwdAffirm.isEmpty()) {
                    ToastUtils.show(getString(R.string.global_tip_confirm_pwd_not_null));
                    return;
                }

                if (!pwd.equals(pwdAffirm)) {
                    ToastUtils.show(getString(R.string.global_tip_pwd_not_match));
                    return;
                }

                if (!mCbAgree.isChecked()) {
                    ToastUtils.show(R.string.global_tip_agr_protocol);
                    return;
                }

                SYSdk.getResourceManager().getCurrentCountryCode();
                // When the NVC brand name equals "DD" the country code is fixed at 86; otherwise
                // the SDK's current country code is sent. The value is final so onSuccess can
                // store it as the selected country.
                final String countryCode = BrandType.NVC.getName().equals("DD") ? "86" : SYSdk.getResourceManager().getCurrentCountryCode();
                showProgress(getString(R.string.global_tip_reg_ing));
                SYSdk.getUserInstance().register(account, pwd, code, countryCode, LanguageUtils.getTimezoneID(), new ResultCallBack<UserModel>() {
                    @Override
                    public void onSuccess(UserModel userModel) {
                        dismissProgress();
                        // A token in the result counts as signed in: the login flag, the account
                        // and the remember flag go into shared preferences, the country is stored,
                        // and MainActivity opens. Without a token LoginActivity opens instead;
                        // both paths finish this screen.
                        if (userModel != null && userModel.getLoginToken() != null) {
                            SPUtil.put(App.getApp(), CacheKeys.getLoginSuccessKey(), true);
                            SPUtil.put(App.getApp(), CacheKeys.getUserAccountCacheKey(), account);
                            SPUtil.put(App.getApp(), CacheKeys.getLoginRememberCacheKey(account), true);
                            SYSdk.getResourceManager().setSelectCountry(countryCode);
                            ToastUtils.show(getString(R.string.global_tip_login_success));
                            Intent intent = new Intent(mContext, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        dismissProgress();
                        ToastUtils.show(error);
                        // Every error shows the server message, and error code 10111 also clears
                        // the code field so a new code must be entered.
                        if ("10111".equalsIgnoreCase(errorCode)) {
                            setCode.setEditText("");
                        }
                    }
                });
            }
        });

        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, CountrySelectedActivity.class);
                // The current region code is passed to CountrySelectedActivity as the "select"
                // extra.
                String region = AppHelper.getCurrentRegionCode();
                intent.putExtra("select", region);
                startActivity(intent);
            }
        });
        // Tapping the layout background hides the soft keyboard.
        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(RegisterActivity.this);
            }
        });

    }

    // Resend countdown: msg.what carries the remaining seconds, re-posted once per second.
    Handler codeHandler = new BaseHandler<RegisterActivity>(this) {
        // Counts down by decrementing msg.what before re-posting it. Starting from 60, the first
        // message shows 59s and posts 59, and so on until message 1 shows 0s and posts 0. Message
        // 0 fails the test, so codeRun is cleared, the field is re-enabled and the get-code label
        // returns. Messages that arrive after the activity starts finishing are dropped, which
        // ends the chain.
        @Override
        public void handleMessage(Message msg, RegisterActivity mActivity) {
            if (mActivity != null && !mActivity.isFinishing()) {
                if (msg.what-- > 0) {
                    setAccount.setTvCode(msg.what + "s", false);
                    setAccount.setEnable(false);
                    codeHandler.sendEmptyMessageDelayed(msg.what, 1000);
                } else {
                    codeRun = false;
                    setAccount.setEnable(true);
                    setAccount.setTvCode(getString(R.string.reg_page_hint_get_code),true);
                }
                LogUtil.e(TAG, "handleMessage() called with: msg = [" + msg.what + "]");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only queued messages whose what is 0 are removed here; a countdown message holding
        // another value is left to the finishing check in handleMessage.
        codeHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        switch (msg.what) {
            case 22026:
                AppHelper.initCountryWithEvent(tvCountry, msg);
                break;
            case 22027:
                String country = msg.msg;
                tvCountry.setText(country);
                break;
        }
    }

    /**
     * RegisterActivity_ViewBinding binds this to the can't-get-code text. The title drops both
     * ASCII and full-width question marks, and the page address fills SYKJ_CODE_CN with the
     * language from LanguageUtils, passing Locale.ENGLISH. Unlike the consent links, no network
     * check is made here.
     */
    public void onViewClicked() {
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", getString(R.string.reg_page_cant_get_code).replace("?","").replace("？",""));
        String language = LanguageUtils.getLanguage2(App.getApp());
        String url = AppHelper.format(Locale.ENGLISH, SYKJ_CODE_CN, language);
        intent.putExtra("url", url);
        LogUtil.d(TAG, "onViewClicked() called with: url = [" + url + "]");
        startActivity(intent);

    }
}
