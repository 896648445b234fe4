/*
 * Shows one home's details: name, location, a room/device summary and the member list, with
 * actions to rename, add members, manage rooms, show a QR code, and delete or leave the home.
 * initVariables reads the home id from the intent, takes the HomeModel from the SDK cache, fills
 * the rows and requests fresh details. parseResponse copies the reply into that model, marks which
 * members the current user may edit, and refreshes the list. Main-thread event bus messages keep
 * the screen in step with changes made elsewhere. Rename and delete post their own messages so
 * other screens reload.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventMember;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.MemberAdapter;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 更多 设置 家庭详情页面
 */
public class HomeDetailsActivity extends BaseActionActivity {
    /**
     * HomeDetailsActivity_ViewBinding assigns these fields when ButterKnife.bind runs. They are
     * package-private so that binding can write them, and they are null before bind and after
     * unbind.
     */
    Button mBtnDelete;
    ImageView mItemIcon1;
    RecyclerView rv;
    SettingItem mSiHomeLocation;
    SettingItem mSiHomeName;
    SettingItem mSiHomeQrcode;
    SettingItem mSiRoomMgr;
    /**
     * Home id from the "homeId" intent extra. 0 means the extra was absent, and initVariables then
     * finishes the screen.
     */
    private int hid;
    /**
     * Cached model of the shown home. parseResponse and saveName write fresh values into it. The
     * role checks that gate buttons and member editing all read it: isSuperAdmin, isAdmin,
     * isMember and getUserType.
     */
    private HomeModel curHomeModel;

    /**
     * Created once in initVariables. The null guard keeps a re-run from onEventMainThread from
     * adding a second layout manager and item decoration to rv.
     */
    MemberAdapter mMemberAdapter;
    private boolean firstInit;
    /**
     * Empty list the adapter starts with; parseResponse hands the adapter the reply's list through
     * setNewData.
     */
    private List<MemberInfo> mMemberInfos = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_details);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.detail_family_page_title));
        initBlackStatusBar();
        registerEventBus();
    }


    @Override
    protected void initVariables() {
        hid = getIntent().getIntExtra("homeId", 0);
        // If the id is missing or the home is not in the cache, the screen closes before any view
        // is filled.
        curHomeModel = SYSdk.getCacheInstance().getHomeForId(hid);
        if (hid == 0 || curHomeModel == null) {
            finish();
            return;
        }

        mSiHomeName.setItemHint(curHomeModel.getHomeName());
        mSiHomeLocation.setItemHint(curHomeModel.getHomeLocation());
        mSiHomeLocation.setItemNextGone(false);
        mSiHomeLocation.setItemHintMargin(20);

        String roomString = getRoomString(curHomeModel);
        mSiRoomMgr.setItemHint(roomString);

        if (mMemberAdapter == null) {
            mMemberAdapter = new MemberAdapter(R.layout.item_home_member, mMemberInfos);
            rv.setLayoutManager(new CustomLinearLayoutManager(HomeDetailsActivity.this));
            rv.setAdapter(mMemberAdapter);
            rv.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(HomeDetailsActivity.this, 10.0F)));
        }

        // A user who is not the super admin can only leave the home, so the button is relabelled.
        // doDelete picks the matching progress and toast texts.
        if (!curHomeModel.isSuperAdmin()) {
            mBtnDelete.setText(getString(R.string.detail_family_page_exit_family));
        }
        LogUtil.i(TAG, "curHomeModel:" + curHomeModel + "hid:" + hid);
        // User types 1 and 0 show the add-member icon, hide the name row's next arrow and use an 8
        // margin. Every other type hides the icon, shows the arrow and uses a 20 margin.
        // parseMerber repeats this after a refresh, because parseResponse may change the user
        // type.
        if (curHomeModel.getUserType() == 1 || curHomeModel.getUserType() == 0) {
            mItemIcon1.setVisibility(View.VISIBLE);
            mSiHomeName.setItemNextGone(true);
            mSiHomeName.setItemHintMargin(8);
        } else {
            mSiHomeName.setItemNextGone(false);
            mSiHomeName.setItemHintMargin(20);
            mItemIcon1.setVisibility(View.GONE);
        }
        // Asynchronous request; the rows keep showing cached values until parseResponse replaces
        // them.
        getHomeDetails();
        // 9 是游客模式
        if (curHomeModel.getUserType() == 9) {
            mSiHomeQrcode.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a hint of the form "<room text>/<devices> <device word>". One is taken off any
     * positive room count first. For example, 3 rooms and 5 devices give the room pattern
     * formatted with 2, then "/5", a blank and the device word. A count of 0 stays 0. The room
     * pattern from AppHelper.getRoomTranslate is formatted in the English locale.
     */
    private String getRoomString(HomeModel homeModel) {
        int roomCount;
        if (homeModel.getRoomCount() >= 1) {
            roomCount = homeModel.getRoomCount() - 1;
        } else {
            roomCount = homeModel.getRoomCount();
        }
        String roomHint = AppHelper.format(Locale.ENGLISH, AppHelper.getRoomTranslate(roomCount), roomCount);
        int deviceCount = homeModel.getDeviceCount();
        roomHint = roomHint + "/" + deviceCount + App.getApp().getString(R.string.blank_space) + AppHelper.getDeviceTranslate(deviceCount);
        return roomHint;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void getHomeDetails() {
        // A null reply is ignored and the cached values stay. Errors go to
        // AppHelper.processNetworkError and leave the screen unchanged.
        SYSdk.getHomeInstance().getHomeDetails(hid, new ResultCallBack<HomeInfo>() {
            @Override
            public void onSuccess(HomeInfo homeInfo) {
                if (homeInfo == null) {
                    return;
                }
                parseResponse(homeInfo);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Reapplies the user-type layout of the add icon and the name row from curHomeModel.
     * parseResponse calls it last, after the user type may have changed.
     */
    public void parseMerber() {
        LogUtil.i(TAG, "curHomeModel:" + curHomeModel + "hid:" + hid);
        if (curHomeModel.getUserType() == 1 || curHomeModel.getUserType() == 0) {
            mItemIcon1.setVisibility(View.VISIBLE);
            mSiHomeName.setItemNextGone(true);
            mSiHomeName.setItemHintMargin(8);
        } else {
            mSiHomeName.setItemNextGone(false);
            mSiHomeName.setItemHintMargin(20);
            mItemIcon1.setVisibility(View.GONE);
        }
    }

    /**
     * Copies status, name, location, counts, creation date and user type into the cached model, so
     * later role checks use the server's values.
     */
    private void parseResponse(HomeInfo homeInfo) {
        curHomeModel.setStatus(homeInfo.getStatus());
        curHomeModel.setHomeLocation(homeInfo.getHomeLocation());
        curHomeModel.setHomeName(homeInfo.getHomeName());
        curHomeModel.setDeviceCount(homeInfo.getDeviceCount());
        curHomeModel.setRoomCount(homeInfo.getRoomCount());
        curHomeModel.setCreateDate(homeInfo.getCreateDate());
        curHomeModel.setUserType(homeInfo.getUserType());

        List<MemberInfo> memberInfoList = homeInfo.getMemberList();
        // Edit rights per member: a super admin may edit everyone. An admin may edit anyone who is
        // not a super admin. Any other user may edit only the entry whose user id matches the
        // logged-in id in the SDK cache. The item click listener ignores entries without this
        // flag.
        for (MemberInfo memberModel : memberInfoList) {
            if (curHomeModel.isSuperAdmin()) {
                memberModel.setEditable(true);
            } else {
                if (curHomeModel.isAdmin()) {
                    memberModel.setEditable(!memberModel.isSuperAdmin());
                } else {
                    memberModel.setEditable(SYSdk.getCacheInstance().getUserId() == memberModel.getUserId());
                }
            }
        }
        // The list is replaced only when isEquals reports that the two lists differ, so an
        // unchanged member set is not redrawn.
        if (!isEquals(memberInfoList, mMemberAdapter.getData())) {
            mMemberAdapter.setNewData(memberInfoList);
        }
        mSiHomeName.setItemHint(curHomeModel.getHomeName());
        mSiHomeLocation.setItemHint(curHomeModel.getHomeLocation());
        parseMerber();
    }

    @Override
    protected void initListener() {
        // Needs mMemberAdapter from initVariables. Tapping an editable member opens
        // MemberEditActivity with the member and the home id. Missing or non-editable entries do
        // nothing.
        mMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberInfo memberModel = (MemberInfo) adapter.getItem(position);
                if (memberModel == null || !memberModel.isEditable()) return;
                Intent intent = new Intent(HomeDetailsActivity.this, MemberEditActivity.class);
                intent.putExtra("member", memberModel);
                intent.putExtra("homeId", curHomeModel.getHomeId());
                startActivity(intent);
                LogUtil.d(TAG, "curHomeModel.getUserType() =" + curHomeModel.getUserType());
            }
        });
    }


    /**
     * Messages 10002, 10006, 22225 and 22226 first check that the home is still cached and close
     * the screen if it is not; otherwise they refresh the room/device hint. 10006 also reruns
     * initVariables and initListener, which reload the cached model and replace the click listener
     * without recreating the adapter. 22228 and 22231 fetch details again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        switch (msg.what) {
            case 10002:
            case 10006:
            case 22225:
            case 22226:
                // 家庭已不存在时关闭该页面
                if (SYSdk.getCacheInstance().getHomeForId(hid) == null) {
                    finish();
                    return;
                }
                String roomString = getRoomString(curHomeModel);
                mSiRoomMgr.setItemHint(roomString);
                if (msg.what == 10006) {
                    initVariables();
                    initListener();
                }
                break;
            case 22228:
            case 22231:
                getHomeDetails();
                break;
            case 22230://移除了家庭成员
                try {
                    // The message object is expected to be the removed member's user id. Any other
                    // type throws ClassCastException, which is caught and printed so the handler
                    // still returns normally.
                    Integer object = (Integer) msg.object;
                    mMemberAdapter.removeMemberByUserId(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMember msg) {
        msg.getWhat();
    }

    public void onViewClickedAdd() {
        // Users for whom isMember is true cannot add members; everyone else opens
        // MemberAddActivity for this home.
        if (curHomeModel.isMember()) return;
        Intent intent = new Intent(this, MemberAddActivity.class);
        intent.putExtra("homeId", curHomeModel.getHomeId());
        startActivity(intent);
    }

    public void onViewClicked() {
        // The last remaining home cannot be deleted: the user gets a toast instead. Otherwise a
        // confirmation dialog, worded for a super admin or for another user, calls doDelete on
        // confirm.
        if (AppHelper.getHomeList().size() == 1) {
            ToastUtils.show(R.string.detail_family_page_delete_tip);
            return;
        }
        new AlertMsgDialog(mContext,
                curHomeModel.isSuperAdmin() ? R.string.detail_family_page_delete_tip1 : R.string.detail_family_page_delete_tip2,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDelete();
                    }
                }).show();
    }

    /**
     * Super admins remove the home and others leave it. Both go through the same deleteHome call;
     * only the progress and toast texts differ.
     */
    private void doDelete() {
        if (curHomeModel.isSuperAdmin()) {
            showProgress(R.string.global_tip_remove_ing);
        } else {
            showProgress(R.string.global_tip_exit_ing);
        }

        SYSdk.getHomeInstance().deleteHome(hid, new ResultCallBack<Integer>() {
            @Override
            public void onSuccess(Integer startHome) {
                dismissProgress();
                // Posted before finish so that listeners such as HomeManagerActivity rebuild their
                // home list.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22229));
                if (curHomeModel.isSuperAdmin()) {
                    ToastUtils.show(R.string.global_tip_remove_success);
                } else {
                    ToastUtils.show(R.string.global_tip_exit_success);
                }
                // A non-zero result is used as a home id. Message 22227 carries that home as
                // looked up in the cache. With 0, nothing is posted.
                if(startHome != 0)
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22227).append(SYSdk.getCacheInstance().getHomeForId(startHome)));
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    public void onViewRoomMgrClicked() {
        Intent intent = new Intent(this, RoomManagerActivity.class);
        intent.putExtra("homeId", curHomeModel.getHomeId());
        startActivity(intent);
    }

    public void onViewHomeNameClicked() {
        // Users for whom isMember is true cannot rename the home.
        if (curHomeModel.isMember()) return;
        showNameDialog();
    }

    /**
     * 展示编辑名称对话框
     */
    private void showNameDialog() {
        // The dialog opens with the current name. Input that is empty, only whitespace, or
        // rejected by CheckPhoneUtil.checkIfExceedMaxLength gets a toast and leaves the dialog
        // open. Valid input closes the dialog, writes the name into the row and calls saveName.
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext,
                getString(R.string.add_family_page_edit_name), mSiHomeName.getItemHint());
        alertEditDialog.setClickOkCancel(false);
        alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
            @Override
            public void onText(String content) {
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                    ToastUtils.show(R.string.global_enter_name_tip);
                    return;
                }
                if (CheckPhoneUtil.checkIfExceedMaxLength(content, "DD")) {
                    ToastUtils.show(R.string.global_exceed_max_len_tips);
                    return;
                }
                alertEditDialog.dismiss();
                mSiHomeName.setItemHint(content);
                saveName();
            }
        });
        alertEditDialog.setView(new EditText(mContext));
        alertEditDialog.show();

    }

    /**
     * 保存家庭名称
     */
    private void saveName() {
        // The name is read back from the row, so the row hint must be set before this runs. On
        // success the cached model takes the name and message 22031 is posted, which makes
        // HomeManagerActivity rebuild its list.
        String homeName = mSiHomeName.getItemHint();
        if (TextUtils.isEmpty(homeName)) {
            ToastUtils.show(R.string.add_family_page_input_name);
            return;
        }
        showProgress(R.string.global_tip_modify_ing);
        SYSdk.getHomeInstance().updateHomeInfo(curHomeModel.getHomeId(), mSiHomeName.getItemHint(), "", new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                curHomeModel.setHomeName(homeName);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22031));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Compares the lists as sets, each containing all of the other, using MemberInfo.equals. Order
     * and repeats do not matter, so [A, B] and [B, A, A] count as equal. If either list is null
     * the result is true, so parseResponse skips setNewData.
     */
    public static boolean isEquals(List<MemberInfo> mListMember, List<MemberInfo> memberInfos) {
        if (mListMember != null && memberInfos != null) {
            if (mListMember.containsAll(memberInfos) && memberInfos.containsAll(mListMember)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public void onViewQRClicked() {
        Intent intent = new Intent(this, HomeQRCodeActivity.class);
        intent.putExtra("homeId", curHomeModel.getHomeId());
        startActivity(intent);
    }
}
