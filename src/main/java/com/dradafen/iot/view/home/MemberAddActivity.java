/*
 * A form for adding a member to a home by name and account. initVariables loads the home from the
 * SDK cache using the "homeId" extra and closes the screen if it is missing. It also hides the
 * admin row when the user is not super admin and sets up the two input fields. Tapping the admin
 * icon flips userType between 9 and 1. The save menu checks the fields and sends the add request
 * with that type; on success it posts event 22231, shows a toast and closes. An event with code
 * 10006 closes the screen if the home has left the cache.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.manager.model.HomeModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberAddActivity extends BaseActionActivity implements TextWatcher {
    TextView mTbMenu;
    SuperEditText mTvName;
    SuperEditText mTvAccount;
    ImageView mIvAdmin;
    TextView mTvDesp;
    RelativeLayout mRlAdmin;
    TextView mItemAuthDesp;
    private int homeId;
    private HomeModel mHomeModel;
    /**
     * Starts at 9, which shows the closed icon, and the admin toggle switches it to 1 and back.
     * When the admin row is hidden for a user who is not super admin, it stays 9 and save sends 9.
     */
    private int userType = 9;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_add);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // If the extra is missing, the field's current value, 0 on first run, is used as the
        // fallback.
        homeId = getIntent().getIntExtra("homeId", homeId);
        mHomeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        if (null == mHomeModel) {
            finish();
            return;
        }
        setTitleAndMenu(getString(R.string.detail_family_page_add_member), getString(R.string.common_btn_save));
        // 若当前登陆用户不是超级管理员则隐藏设置管理员布局
        if (!mHomeModel.isSuperAdmin()) {
            // The toggle row and its description are hidden together.
            mRlAdmin.setVisibility(View.GONE);
            mItemAuthDesp.setVisibility(View.GONE);
        }
        // Each field gets its own filter instance, and the new array replaces any filters already
        // set.
        mTvName.getEdContent().setFilters(new InputFilter[]{new CustomInputFilter()});
        mTvAccount.getEdContent().setFilters(new InputFilter[]{new CustomInputFilter()});
        // The email variation picks the keyboard layout; the multi-line flag together with
        // setSingleLine(false) lets long input wrap onto more lines.
        mTvName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mTvName.getEdContent().setSingleLine(false);
        mTvAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mTvAccount.getEdContent().setSingleLine(false);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Reads both fields and checks them, then shows progress and sends the add request. The
     * progress is dismissed on both success and error.
     */
    private void save() {
        String name = mTvName.getEditText();
        // The name must be 1 to 30 characters: an empty name or a 31-character name both show the
        // range tip and stop here.
        if (TextUtils.isEmpty(name) || name.length() > 30){
            ToastUtils.show(R.string.global_tip_text_range);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.detail_family_page_input_name);
            return;
        }
        String account = mTvAccount.getEditText();
        // The account is only checked for being non-empty; its format is left to the server.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(R.string.detail_family_page_input_email);
            return;
        }
        showProgress(R.string.share_device_page_adding);
        SYSdk.getMemberInstance().addHomeShareMember(homeId, account, name,
                userType, new ResultCallBack<SharedDeviceResult>() {
                    @Override
                    public void onSuccess(SharedDeviceResult result) {
                        dismissProgress();
                        // Any subscriber to event 22231 is told before this screen closes.
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22231));
                        ToastUtils.show(R.string.share_device_page_add_success);
                        finish();
                    }

                    @Override
                    public void onError(String errCode, String msg) {
                        dismissProgress();
                        AppHelper.processNetworkError(errCode, msg);
                    }
                });
    }


    /**
     * The binding class wires this to tb_menu and iv_admin; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_admin:
                // 9 becomes 1, and any other value becomes 9; the icon then follows the new value.
                userType = userType == 9 ? 1 : 9;
                mIvAdmin.setImageResource(userType == 9 ? R.mipmap.ic_close : R.mipmap.ic_open);
                break;
            case R.id.tb_menu:
                save();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 10006:
                HomeModel home = SYSdk.getCacheInstance().getHomeForId(homeId);
                // Only the home's presence is checked; otherwise the form keeps what was typed.
                if (null == home) finish();
                break;

            default:
                break;
        }
    }


}
