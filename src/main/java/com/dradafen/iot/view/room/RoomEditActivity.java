/*
 * Runs one screen in three modes, chosen by roomEditType: add a room (3), edit an existing room's
 * name, icon and devices (1), or view the default room's devices read-only (2). initVariables
 * reads the home and room ids from the intent, SPUtil and the SDK cache, and fills beanList with
 * devices from the edited room and the default room. It ends by taking a snapshot of name, icon,
 * checked count and checked names, which later clicks compare against to decide when to highlight
 * or skip saving. Saving is two chained SDK calls: addRoom or updateRoomInfo, then addDeviceToRoom
 * with the map built by getRoomDeviceMap. The flags isCommiting and isEdited stop the
 * cache-refresh event from rebuilding the list during a save or after the user has changed the
 * selection.
 */
package com.dradafen.iot.view.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CheckPhoneUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.adpter.RoomEditAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间编辑
 */
public class RoomEditActivity extends BaseActionActivity {

    DeviceSettingItem ssiName;
    DeviceSettingItem ssiIcon;
    TextView tvHint;
    RecyclerView rvDevice;
    TextView tbMenu;

    /**
     * Index into IconManager.room_icons and the StringManager room arrays; -1 means the icon name
     * "ic_defaultroom" is sent when saving.
     */
    int curIconIndex = -1;
    RoomEditAdapter mAdapter;
    /**
     * Shared by reference with mAdapter, so toggling itemCheck on a bean changes what
     * getRoomDeviceMap later reads.
     */
    List<ItemBean> beanList = new ArrayList<>();
    int editRoomId;
    int roomNormalId;
    /**
     * Set from getStartType(): 3 adds a room, 1 edits editRoomId, and 2 shows the default room
     * with nothing selectable.
     */
    int roomEditType;
    int homeId;
    HomeModel homeModel;


    /**
     * Passed to addDeviceToRoom only to choose which extra event is posted after success.
     */
    int ROOM_ACTION_ADD = 0;
    int ROOM_ACTION_UPDATE = 1;
    /**
     * isCommiting is true from the start of a save until a callback ends it; isEdited is set on
     * the first device toggle and is not reset in this class.
     */
    private AtomicBoolean isCommiting = new AtomicBoolean(false);
    private AtomicBoolean isEdited = new AtomicBoolean(false);
    /**
     * Snapshot taken at the end of initVariables and compared against the current values to decide
     * button color and whether to skip a save.
     */
    String PreRoomName;
    String PreRoomIcon;
    int checkSize;
    List<String> preChecklist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers tip dialog type 10, the same value getModelType() returns, before
        // super.onCreate runs.
        getShowTipDialogTypes().add(10);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind looks views up, and registerEventBus is
        // needed for the two @Subscribe handlers to receive events.
        setContentView(R.layout.activity_room_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        // initVariables also reruns on event 10006, so the list is cleared first; without this
        // every refresh would duplicate the rows.
        beanList.clear();
        roomEditType = getStartType();
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        roomNormalId = SYSdk.getCacheInstance().getDefaultRoomId(homeId);
        LogUtil.i(TAG, "roomNormalId:" + roomNormalId + "roomEditType:" + roomEditType);
        homeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        // A home missing from the cache closes the screen before any view is filled.
        if (homeModel == null) {
            LogUtil.e(TAG, "initVariables homeModel==null");
            finish();
            return;
        }
        initTitle();
        String name = "";
        int iconId = 0;
        if (roomEditType == 3) {
            tbMenu.setText(R.string.common_btn_save);
            // In add mode the icon index comes from the value stored before this screen opened
            // (default 0), and the suggested name comes from the add-strings array at that same
            // index.
            curIconIndex = (int) SPUtil.get(App.getApp(), "data_room_edit_icon_index", 0);
            if (curIconIndex != -1) {
                name = StringManager.getInstance().getRoomAddStrings()[curIconIndex];
                iconId = IconManager.room_icons[curIconIndex];
            } else {
                name = getString(R.string.room_manager_name_24);
                iconId = R.mipmap.ic_room;
            }
            //新增 房间
            initRoomData(roomNormalId, true, true);
        } else if (roomEditType == 1) {
            // In the Nvc app variant the save text starts in the hint color and switches to the
            // selected color once something changes.
            tbMenu.setTextColor(AppHelper.isNvcApp() ? getResources().getColor(R.color.text_hint) : getResources().getColor(R.color.text_select));

            boolean canEdit = true;
            // Members see the room read-only: both items are disabled, the save menu is hidden,
            // and canEdit=false disables every row.
            if (homeModel.isMember()) {
                //不可编辑
                canEdit = false;
                ssiIcon.setEnabled(false);
                ssiName.setEnabled(false);
                ssiName.setItemNextGone(false);
                ssiIcon.setItemNextGone(false);
                ssiIcon.setItemIconRightMargin(17);
                tbMenu.setVisibility(View.GONE);
            } else {
                ssiIcon.setEnabled(true);
                ssiName.setEnabled(true);
                ssiName.setItemNextGone(true);
                ssiIcon.setItemNextGone(true);
                tbMenu.setVisibility(View.VISIBLE);
                ssiIcon.setItemIconRightMargin(36);
                tbMenu.setText(R.string.common_btn_save);
            }
            //修改 房间 名称 图标
            editRoomId = (int) SPUtil.get(App.getApp(), "data_room_edit_id", 0);
            RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(editRoomId);
            if (roomModel != null) {
                name = AppHelper.getRoomName(roomModel.getRoomId());
                iconId = IconManager.getRoomIcon(roomModel.getRoomIcon());
                curIconIndex = IconManager.getRoomIconIndex(roomModel.getRoomIcon());
            }
            // The edited room's devices are loaded checked and the default room's devices
            // unchecked; the second call re-sorts the whole list, so both groups end up
            // interleaved by createTime.
            initRoomData(editRoomId, canEdit, true);
            initRoomData(roomNormalId, canEdit, true);
        } else if (roomEditType == 2) {
            // 默认房间 不可编辑
            ssiIcon.setEnabled(false);
            ssiName.setEnabled(false);
            RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(roomNormalId);
            if (roomModel != null) {
                name = AppHelper.getRoomName(roomModel.getRoomId());
                iconId = IconManager.getRoomIcon(roomModel.getRoomIcon());
            }
            initRoomData(roomNormalId, false, false);
            ssiName.setItemNextGone(false);
            ssiIcon.setItemNextGone(false);
            ssiIcon.setItemIconRightMargin(17);
        }

        ssiName.setItemContent(name);
        ssiIcon.setItemIcon(iconId);

        mAdapter = new RoomEditAdapter(beanList);
        rvDevice.setAdapter(mAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        if (roomEditType == 2) {
            // The default room shows the count of all its devices, while the other modes show how
            // many rows are checked.
            tvHint.setText(AppHelper.format(Locale.ENGLISH, getString(R.string.default_room_device_num), beanList.size()));
        } else {
            tvHint.setText(getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space) + mAdapter.getCheckSize() + getString(R.string.blank_space) + AppHelper.getDeviceTranslate(mAdapter.getCheckSize()));
        }
        PreRoomName = ssiName.getContent();
        // Derived the same way as the icon name sent on save, so a later comparison with
        // PreRoomIcon matches exactly when the icon is unchanged.
        PreRoomIcon = curIconIndex == -1 ? "ic_defaultroom" : StringManager.getInstance().getRoomIconStrings()[curIconIndex];
        checkSize = mAdapter.getCheckSize();
        preChecklist = mAdapter.getCheckListDevName();

    }


    private void initTitle() {
        if (roomEditType == 3) {
            setTitleBar(getString(R.string.room_add_page_title));
        } else {
            if (homeModel.isMember()) {
                setTitleBar(getString(R.string.room_add_page_room_details));
            } else {
                setTitleBar(getString(R.string.room_add_page_edit_room));
            }
        }
    }

    /**
     * Appends one bean per cached device of roomId; a room missing from the cache adds nothing.
     * Non-admin devices are always disabled whatever canCheck says, and every hint shows the
     * default room's name.
     */
    private void initRoomData(int roomId, boolean canCheck, boolean itemVisible) {
        RoomModel model = SYSdk.getCacheInstance().getRoomForId(roomId);
        if (model != null) {
            List<DeviceModel> list = SYSdk.getCacheInstance().getDeviceList(homeId, roomId);
            for (DeviceModel deviceModel : list) {
                ItemBean itemBean = new ItemBean();
                itemBean.id = deviceModel.getDeviceId();
                if (!deviceModel.isAdmin()) {
                    //没有权限的设备不可选中
                    itemBean.itemEnable = false;
                } else {
                    itemBean.itemEnable = canCheck;
                }
                itemBean.itemIcon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
                itemBean.itemTitle = AppHelper.getDeviceName(deviceModel);
                if (AppHelper.isNvcApp()) {
                    // In the Nvc variant a default room named "默认" shows a localized label instead
                    // of its stored name.
                    if (SYSdk.getCacheInstance().getRoomForId(roomNormalId).getRoomName().equals("默认")) {
                        itemBean.itemHint = "[ " + getResources().getString(R.string.room_name_default1) + " ]";
                    } else {
                        itemBean.itemHint = "[ " + SYSdk.getCacheInstance().getRoomForId(roomNormalId).getRoomName() + " ]";
                    }
                } else {
                    itemBean.itemHint = "[ " + AppHelper.getRoomName(roomNormalId) + " ]";
                }
                // Example: loading editRoomId=5 with roomNormalId=1 gives checked rows, and
                // loading room 1 gives unchecked rows.
                itemBean.itemCheck = roomId != roomNormalId;
                itemBean.itemVisible = itemVisible;
                itemBean.createTime = deviceModel.getCreateTime();
                beanList.add(itemBean);
            }
            // Sorts all of beanList, including rows added by earlier calls.
            sortItem(beanList);
        }
    }

    /**
     * Orders beans by ascending createTime using explicit comparisons, so large time differences
     * cannot overflow as a subtraction would; equal times keep their order because
     * Collections.sort is stable.
     */
    public void sortItem(List<ItemBean> beanList) {

        //排序
        Collections.sort(beanList, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean o1, ItemBean o2) {
                if (o1.createTime > o2.createTime) {
                    return 1;
                }
                if (o1.createTime < o2.createTime) {
                    return -1;
                }
                return 0;
            }
        });
    }

    @Override
    protected void initListener() {
        // Clicks do nothing in mode 2 or on disabled rows; otherwise they flip itemCheck and
        // refresh the count hint and that row.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (roomEditType != 2) {
                    ItemBean itemBean = (ItemBean) mAdapter.getData().get(position);
                    LogUtil.d(TAG, "onItemClick() called with: itemBean = [" + itemBean + "]");
                    if (!itemBean.itemEnable) {
                        return;
                    }
                    // Set before the toggle so that a later 10006 event does not rebuild the list
                    // and discard the user's selection.
                    isEdited.set(true);
                    itemBean.itemCheck = !itemBean.itemCheck;
                    String hint = getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space) + mAdapter.getCheckSize() + getString(R.string.blank_space) + AppHelper.getDeviceTranslate(mAdapter.getCheckSize());
                    tvHint.setText(hint);
                    mAdapter.notifyItemChanged(position);
                    // Highlights save only when the checked count differs from the snapshot;
                    // unchecking one row and checking another keeps the count equal and leaves the
                    // color unchanged.
                    if (checkSize != mAdapter.getCheckSize()) {
                        tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                    }
                }
            }
        });
    }

    /**
     * Called by the view binding for the name item, the icon item and the save menu; a fast repeat
     * click on the same view id is dropped.
     */
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.ssi_name:
                AlertEditDialog alertEditDialog = new AlertEditDialog(mContext, ssiName.getContent());
                alertEditDialog.setClickOkCancel(false);
                alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                    @Override
                    public void onText(String text) {
                        // A blank or whitespace-only name shows a toast and keeps the dialog open;
                        // the dialog is dismissed only after both checks pass.
                        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                            ToastUtils.show(R.string.global_enter_name_tip);
                            return;
                        }
                        if (CheckPhoneUtil.checkIfExceedMaxLength(text, "DD")) {
                            ToastUtils.show(R.string.global_exceed_max_len_tips);
                            return;
                        }
                        alertEditDialog.dismiss();
                        ssiName.setItemContent(text);
                        //名字和原来不一样
                        if (!PreRoomName.equals(text)) {
                            tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                        }
                    }
                });
                alertEditDialog.setView(new EditText(mContext));
                alertEditDialog.show();
                break;
            case R.id.ssi_icon:
                // RoomIconActivity reads the current index from this key, and onActivityResult
                // reads the chosen index back from the same key under request code 10000.
                SPUtil.put(mContext, "data_room_edit_icon_index", curIconIndex);
                Intent intent = new Intent(mContext, RoomIconActivity.class);
                intent.putExtra("intentCode", editRoomId);
                startActivityForResult(intent, 10000);
                break;
            case R.id.tb_menu:
                String roomName = ssiName.getContent();
                if (roomName.isEmpty()) {
                    ToastUtils.show(getString(R.string.room_edit_page_input_room_name));
                    return;
                }
                // Computed the same way as PreRoomIcon, so comparisons and the sent value agree.
                String roomIcon = curIconIndex == -1 ? "ic_defaultroom" : StringManager.getInstance().getRoomIconStrings()[curIconIndex];
                if (roomEditType == 3) {
                    showProgress(getString(R.string.global_tip_saving));
                    isCommiting.set(true);
                    // On success the devices are assigned to the new room's id; a null model ends
                    // the save with no toast and leaves the screen open.
                    SYSdk.getRoomInstance().addRoom(homeId, roomName, roomIcon, new ResultCallBack<RoomModel>() {

                        @Override
                        public void onSuccess(RoomModel model) {
                            if (model == null) {
                                dismissProgress();
                                isCommiting.set(false);
                            } else {
                                addDeviceToRoom(getRoomDeviceMap(model.getRoomId()), ROOM_ACTION_ADD);
                            }
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            dismissProgress();
                            AppHelper.processNetworkError(errorCode, message);
                            isCommiting.set(false);
                        }
                    });
                } else if (roomEditType == 1) {
                    // Only in the Nvc variant, a save is skipped when name, icon, checked count
                    // and the list of checked device names all match the snapshot; other variants
                    // always send.
                    if (AppHelper.isNvcApp() && PreRoomIcon.equals(roomIcon) && PreRoomName.equals(roomName) && mAdapter.getCheckSize() == checkSize) {
                        List<String> checkListDevName = mAdapter.getCheckListDevName();
                        if (mAdapter.isEqualList(preChecklist, checkListDevName)) {
                            return;
                        }
                    }
                    tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                    showProgress(getString(R.string.global_tip_saving));
                    isCommiting.set(true);
                    // Room info is updated first, and devices are reassigned only after that
                    // succeeds.
                    SYSdk.getRoomInstance().updateRoomInfo(editRoomId, roomName, roomIcon, new ResultCallBack() {

                        @Override
                        public void onSuccess(Object object) {
                            addDeviceToRoom(getRoomDeviceMap(editRoomId), ROOM_ACTION_UPDATE);
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            dismissProgress();
                            AppHelper.processNetworkError(errorCode, message);
                            isCommiting.set(false);
                        }
                    });
                }
                break;
        }

    }

    /**
     * Builds a map for updateRoomDevice. Checked rows go to roomId, unchecked enabled rows go back
     * to the default room, and unchecked disabled rows are left out so they stay where they are.
     * Empty lists are left out. Example: A checked, B unchecked and enabled, C unchecked and
     * disabled gives {roomId:[A], roomNormalId:[B]}.
     */
    private Map<Integer, List<Integer>> getRoomDeviceMap(int roomId) {
        List<Integer> newRoom = new ArrayList<>();
        List<Integer> defaultRoom = new ArrayList<>();
        for (ItemBean itemBean : mAdapter.getData()) {
            if (itemBean.itemCheck) {
                newRoom.add(itemBean.id);
            } else if (itemBean.itemEnable) {
                defaultRoom.add(itemBean.id);
            }
        }
        Map<Integer, List<Integer>> map = new HashMap<>();
        if (newRoom.size() > 0) {
            map.put(roomId, newRoom);
        }
        if (defaultRoom.size() > 0) {
            map.put(roomNormalId, defaultRoom);
        }
        return map;
    }

    /**
     * Final step of both save paths. Success posts events, shows a toast and finishes the screen;
     * both callbacks clear isCommiting so the 10006 refresh can run again if the screen stays
     * open.
     */
    private void addDeviceToRoom(Map<Integer, List<Integer>> roomDeviceMap, int type) {
        SYSdk.getRoomInstance().updateRoomDevice(homeId, roomDeviceMap, new ResultCallBack() {

            @Override
            public void onSuccess(Object object) {
                dismissProgress();
                // Extra events are posted only in that app variant: 22224 after an add and 22226
                // after an update.
                if (AppHelper.isSYKJCustomApp()) {
                    if (type == ROOM_ACTION_ADD) {
                        postEvent(EventMsgObjFactory.createEventMsgObj(22224));
                    } else if (type == ROOM_ACTION_UPDATE) {
                        postEvent(EventMsgObjFactory.createEventMsgObj(22226));
                    }
                }
                // 请求刷新家庭列表
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom"));
                ToastUtils.show(getString(R.string.global_tip_save_success));
                finish();
                isCommiting.set(false);
            }

            @Override
            public void onError(String errorCode, String message) {
                isCommiting.set(false);
                dismissProgress();
                AppHelper.processNetworkError(errorCode, message);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            // The default -1 leaves the current icon unchanged when no index was stored.
            int position = (int) SPUtil.get(App.getApp(), "data_room_edit_icon_index", -1);
            if (position != -1) {
                curIconIndex = position;
                ssiIcon.setItemIcon(IconManager.room_icons[curIconIndex]);

                String icon = curIconIndex == -1 ? "ic_defaultroom" : StringManager.getInstance().getRoomIconStrings()[curIconIndex];
                //图标和原来不一样
                if (!PreRoomIcon.equals(icon)) {
                    // Highlights save only when the new icon name differs from the snapshot.
                    tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                }
            }
        }
    }

    @Override
    public int getModelId() {
        return editRoomId;
    }

    @Override
    public int getModelType() {
        return 10;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        switch (eventMsgObject.what) {
            case 10006: {
                RoomModel room = SYSdk.getCacheInstance().getRoomForId(editRoomId);
                if (room == null) {
                    return;
                }
                if (isCommiting.get() || isEdited.get()) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                initVariables();
                initListener();
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDataDeleted eventMsgObject) {
        switch (eventMsgObject.getWhat()) {
            case 80004: {
                List roomIds = (List) eventMsgObject.getObject();
                boolean hasRoomId = roomIds.contains(editRoomId);
                if (hasRoomId) {
                    finish();
                }
            }
        }

    }
}
