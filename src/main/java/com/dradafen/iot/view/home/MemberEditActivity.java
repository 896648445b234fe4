/*
 * Shows one home member, passed in the "member" extra, and lets the current user rename them,
 * change their admin state or remove them, as roles allow. updateViews works out three permissions
 * from whether the member is the current user and from both users' roles. initViewWithAuth then
 * shows, hides and wires views to match. Save sends the name and userType to the SDK, and delete
 * asks for confirmation first. An EventMember with code 3 updates the shown member in place when
 * both the user and home ids match. The success paths post event 22228 or 22230 and close the
 * screen.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.event.EventMember;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.manager.model.HomeModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberEditActivity extends BaseActionActivity implements View.OnClickListener {
    TextView mTbMenu;
    ImageView mIvAdmin;
    Button mBtnDelete;
    RelativeLayout mRlAdmin;
    DeviceSettingItem mSsiName;
    DeviceSettingItem mSsiAccount;
    /**
     * Comes from the serializable "member" extra; member-update events change its fields in place.
     */
    MemberInfo mMemberInfo;
    HomeModel mHomeModel;
    private int homeId;
    private int userId;
    /**
     * Loaded from the member and toggled locally until save; 9 shows the closed icon and any other
     * value shows the open one.
     */
    private int userType = 9;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_edit);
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
        mMemberInfo = (MemberInfo) getIntent().getSerializableExtra("member");
        // The screen closes without drawing anything if either the member or the cached home is
        // missing.
        if (null == mMemberInfo || null == mHomeModel) {
            finish();
            return;
        }
        updateViews();
    }

    /**
     * Fills the name and account rows, copies userType and userId from mMemberInfo, then derives
     * the permissions. It runs again on every matching update event, so every view state it sets
     * must be set on each pass.
     */
    private void updateViews() {
        mSsiName.setItemContent(mMemberInfo.getMemberName());
        mSsiAccount.setItemContent(mMemberInfo.getMemberAccount());
        mSsiAccount.setItemNextGone(false);
        userType = mMemberInfo.getUserType();
        userId = mMemberInfo.getUserId();
        int curUserId = SYSdk.getCacheInstance().getUserId();
        boolean isSelf = curUserId == userId;

        // Editing starts as true only for the user's own entry, so a user who is neither super
        // admin nor admin can rename only themselves, and so can an admin looking at their own entry.
        boolean isEditable = isSelf;
        boolean isAdminToggleable = false;
        boolean isDeletable = false;

        // A super admin can edit anyone and can toggle or remove anyone but themselves. An admin
        // can edit others unless they are super admin, and can remove only plain members. Anyone
        // else can edit only themselves. Example: an admin viewing another admin gets edit only,
        // with no toggle and no delete.
        if (mHomeModel.isSuperAdmin()) {
            isEditable = true;
            isAdminToggleable = !isSelf; // 不能修改自己的管理员状态
            isDeletable = !isSelf; // 不能踢除自己的帐户
        } else if (mHomeModel.isAdmin()) {
            // 若当前用户为管理员但非超级管理员
            if (!isSelf) {
                if (mMemberInfo.isSuperAdmin()) {
                    // 若为超级管理员 则什么都不能操作
                    isEditable = false;
                } else if (!mMemberInfo.isAdmin()) {
                    //被管理者不是超级管理员也不是管理员，则可以进行编辑
                    isEditable = true;
                    isDeletable = true;
                } else {
                    //被管理者是管理员，可以进行编辑（不可以提出家庭）
                    isEditable = true;
                }
            }
        }
        // The icon follows the member's type even when the toggle row is hidden.
        mIvAdmin.setImageResource(userType == 9 ? R.mipmap.ic_close : R.mipmap.ic_open);
        initViewWithAuth(isEditable, isAdminToggleable, isDeletable);
    }

    /**
     * Listeners are set to null as well as to this, so when a later update takes a permission
     * away, the click handler goes too and not just the look.
     */
    private void initViewWithAuth(boolean isEditable, boolean isAdminToggleable, boolean isDeletable) {
        // 只有具备编辑权限时才能点击保存
        if (isEditable) {
            // The save menu appears only when editing is allowed; otherwise only the title is set.
            setTitleAndMenu(getString(R.string.detail_member_page_Title), getString(R.string.common_btn_save));
        } else {
            setTitleBar(getString(R.string.detail_member_page_Title));
        }
        // 若具备编辑权限则可以修改昵称
        mTbMenu.setOnClickListener(isEditable ? this : null);
        mSsiName.setOnClickListener(isEditable ? this : null);
        mSsiName.setItemNextGone(isEditable);

        // 若不是超级管理员则不显示设置管理员权限
        mRlAdmin.setVisibility(isAdminToggleable ? View.VISIBLE : View.GONE);
        mIvAdmin.setOnClickListener(isAdminToggleable ? this : null);

        //是否可以剔除该成员
        mBtnDelete.setOnClickListener(isDeletable ? this : null);
        // When the member can't be removed, the delete button is both unhooked and hidden.
        mBtnDelete.setVisibility(isDeletable ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_admin:
                userType = userType == 9 ? 1 : 9;
                mIvAdmin.setImageResource(userType == 9 ? R.mipmap.ic_close : R.mipmap.ic_open);
                break;
            case R.id.tb_menu:
                save();
                break;
            case R.id.btn_delete:
                delete();
                break;
            case R.id.ssi_name:
                showChangeNameDialog();
                break;
        }
    }

    /**
     * 弹出编辑昵称的Dialog
     */
    private void showChangeNameDialog() {
        // The dialog opens with the current name filled in. An accepted name only changes the row;
        // nothing is sent until save.
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, mSsiName.getContent());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String text) {
                // Empty input shows a tip and keeps the dialog open.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
                // A name that the length check rejects also keeps the dialog open, with a separate
                // tip.
                if (CheckPhoneUtil.checkIfExceedMaxLength(text, "DD")){
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                alertEditDialog.dismiss();
                mSsiName.setItemContent(text);
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        int what = event.what;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMember event) {
        switch (event.getWhat()) {
            case 3:
                // 更新成员信息
               try{
                   // If the payload is not a NotifyBean, the cast throws; the catch below logs it
                   // and the screen keeps its state.
                   NotifyBean notifyBean = (NotifyBean) event.getObject();
                   // Both the user id and the home id must match, so an update for the same user
                   // in another home is ignored.
                   if (mMemberInfo != null && mMemberInfo.getUserId() == notifyBean.getUserId() && homeId == notifyBean.getHid()) {
                       mMemberInfo.setMemberName(notifyBean.getUserName());
                       mMemberInfo.setUserType(notifyBean.getUserType());
                       updateViews();
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
                break;
            case 5:
                int delUserId = 0;
                try {
                    delUserId = (Integer) event.getObject();
                    if (mMemberInfo != null && mMemberInfo.getUserId() == delUserId) {
                        delUserId = mMemberInfo.getUserId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the name from the row, which may have been changed in the dialog, and sends it with
     * homeId, userId and the possibly toggled userType.
     */
    private void save() {
        String name = mSsiName.getContent();
        // Allowed lengths are 1 to 30: a 30-character name passes, while an empty or 31-character
        // name shows the range tip.
        if (TextUtils.isEmpty(name) || name.length() > 30){
            ToastUtils.show(R.string.global_tip_text_range);
            return;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.detail_family_page_input_name);
            return;
        }
        showProgress(R.string.global_tip_modify_ing);
        SYSdk.getMemberInstance().updateHomeMember(homeId, userId, name, userType, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                // Event 22228 is posted before the screen closes, so subscribers see the change
                // first.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22228));
                ToastUtils.show(R.string.global_tip_modify_success);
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
     * Nothing is removed here; only the dialog's confirm action calls doDelete.
     */
    public void delete() {
        AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext, R.string.detail_member_page_delete_tip,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDelete();
                    }
                });
        alertMsgDialog.show();
    }


    /**
     * Announces the removal with a toast, then asks the SDK to remove userId from homeId. On
     * success, event 22230 carries that id as an Integer and the screen closes.
     */
    private void doDelete() {
        ToastUtils.show(R.string.global_tip_delete_ing);
        SYSdk.getMemberInstance().deleteHomeMember(homeId, userId, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_delete_success);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22230).append(Integer.valueOf(userId)));
                finish();
            }

            @Override
            public void onError(String errCode, String msg) {
                // On failure the screen stays open and the SDK error goes to the shared
                // network-error handler.
                AppHelper.processNetworkError(errCode, msg);
            }
        });
    }
}
