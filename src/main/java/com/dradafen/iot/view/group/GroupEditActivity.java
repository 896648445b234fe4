/*
 * Shows the devices of one group from the SDK cache and switches the list between three adapter
 * states: 0 lists current members, 1 edits membership by checking candidate devices, and 2
 * multi-selects members to move them to another room. initVariables loads the home, the group and
 * a reference device, then initGroupData fills mBeanList for the current state; updateState
 * rebuilds the list and toolbar each time the state changes. Saving in state 1 may repair the
 * group first, then diffs the checked ids against the stored member ids and sends one updateGroup
 * request. EventBus messages rebuild the whole screen unless a save is in flight or state 1 is
 * active.
 */
package com.dradafen.iot.view.group;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.MoveDeviceDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加设置到分组中
 * <p>
 * 编辑分组
 */
public class GroupEditActivity extends BaseActionActivity {

    /**
     * Intent extra key for the group id; initGroup reads it with a default of 0 and finishes the
     * page when the cache has no group for that id.
     */
    public static final String GROUP_ID = "GROUP_ID";
    public static final String DEVICE_ID = "DEVICE_ID";
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.menu_move)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.item_select_all)
    TextView mItemSelectAll;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.select_all_top)
    TextView mSelectAllTop;


    /**
     * Row list for the adapter; initGroupData clears and refills this same instance instead of
     * assigning a new list.
     */
    List<ItemBean> mBeanList = new ArrayList<>();
    GroupEditAdapter mAdapter;
    /**
     * True when the top select-all label reads "unselect all"; recomputed by
     * updateSelectedAllDeviceText and flipped by the select_all_top click.
     */
    private boolean isAllCheck = false;
    /**
     * Count of rows the user may check in the current build, reset for each initGroupData run; in
     * state 1 it skips state 3 rows and all rows of the other-type section.
     */
    int selectableAllDeviceNum;
    int editGroupId;
    String groupName;

    int homeId;

    boolean editEnable;
    /**
     * From the "onlyEdit" extra: the page opens straight into state 1, back leaves the page
     * instead of returning to state 0, and a successful save also opens the group's device page.
     */
    boolean onlyEdit = false;
    HomeModel homeModel;
    GroupModel mGroupModel;
    DeviceModel mDeviceModel;
    /**
     * Id of the first device in the group's device list, set only when that list has a real size
     * above zero.
     */
    int deviceId;

    /**
     * 正在提交,过滤设备更新时的刷新操作
     */
    private AtomicBoolean isCommiting = new AtomicBoolean(false);
    /**
     * 正在编辑,过滤设备更新时的刷新操作
     */
    private AtomicBoolean isEditing = new AtomicBoolean(false);

    /**
     * Binds the views and registers on EventBus so that both onEventMainThread handlers receive
     * messages; rvDevice, tbMenu and tvHint used later come from this binding.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_edit);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    /**
     * Also re-run by the EventBus handler to rebuild the page; it creates a new adapter each time,
     * so initListener must be called after it to attach listeners to the new instance.
     */
    @Override
    protected void initVariables() {
        mBeanList.clear();
        // Read before the init steps so back handling knows the mode even when the page finishes
        // early.
        onlyEdit = getIntent().getBooleanExtra("onlyEdit", false);
        //家庭信息获取
        if (initHomeModel()) return;
        //分组信息获取
        if (initGroup()) return;
        //设备信息获取
        if (initDeviceModel()) return;

        initNameAndRightMenu();
        // The name is kept unchanged and sent back with updateGroup, so saving never renames the
        // group.
        if (mGroupModel != null) {
            groupName = mGroupModel.getGroupName();
        }
        // Builds the list in member view before the adapter exists; initTitle below reads the
        // adapter state, so the adapter must be created first.
        initGroupData(0);
        mAdapter = new GroupEditAdapter(mBeanList);
        rvDevice.setAdapter(mAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        //不使用局部刷新item
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        initTitle();
        // Enters edit state right away, rebuilding the list with candidate devices and their
        // pre-checked membership.
        if (onlyEdit) {
            updateState(1);
        }
        // Runs last so the non-admin hint overrides the select count that updateState(1) may have
        // written into tvHint.
        if (!AppHelper.isCurrentHomeAdmin())
            tvHint.setText(R.string.x0165);

    }


    /**
     * 更新全选文字
     */
    private void updateSelectedAllDeviceText() {
        // All-checked means the check count equals selectableAllDeviceNum and is not zero: 3 of 3
        // gives the unselect label and the selected icon, while 0 of 0 keeps "select all".
        int selectCount = mAdapter.getCheckSize();
        isAllCheck = selectCount == selectableAllDeviceNum && selectCount != 0;
        mSelectAllTop.setText(isAllCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        Drawable right = getResources().getDrawable(isAllCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
        // minimum size is applied first.
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        mSelectAllTop.setCompoundDrawables(null, null, right, null);
    }

    /**
     * Members get no edit menu; other roles see it labelled "edit", which enters state 1 on click.
     */
    private void initNameAndRightMenu() {
        if (homeModel.isMember()) {   //成员没编辑权限
            editEnable = false;
            tbMenu.setVisibility(View.GONE);
        } else {
            editEnable = true;
            tbMenu.setVisibility(View.VISIBLE);
            tbMenu.setText(R.string.common_btn_edit);
        }
    }

    /**
     * Returns true when the group is absent from the cache; finish() is already called in that
     * case.
     */
    private boolean initGroup() {
        editGroupId = getIntent().getIntExtra(GROUP_ID, 0);
        mGroupModel = SYSdk.getCacheInstance().getGroupForId(editGroupId);
        if (mGroupModel == null) finish();
        return mGroupModel == null;
    }

    /**
     * Finds a reference device that initGroupData(1) uses to look up candidate devices of the
     * group's kind; it always returns false, so setup never stops here.
     */
    private boolean initDeviceModel() {
        // With members present the first member's device is used; otherwise any home device
        // matching the group's product id and type is looked up.
        if (mGroupModel.getGroupDeviceList() != null && AppHelper.getGroupListRealSize(mGroupModel) != 0) {
            deviceId = mGroupModel.getGroupDeviceList().get(0).getDid();
            mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
            //为了获取群组所关联的设备 如果分组设备全删了,还是会有一个绑定的群组 所以必须要找到一个绑定了此群组条件的设备
        } else {
            mDeviceModel = AppHelper.getOneDeviceInGroup(mGroupModel.getGroupPid(), mGroupModel.getGroupType());
        }
        //既然家庭里面都没有这类设备 那么就可以创建一个虚拟的设备来解决了
        if (mDeviceModel == null) {
            // No matching device exists in the cache, so a bare model carrying only the group's
            // product id and a main device id chosen from the group type stands in for lookups.
            mDeviceModel = new DeviceModel();
            mDeviceModel.setProductId(mGroupModel.getGroupPid());
            if (mGroupModel.getGroupType() == 0) {
                mDeviceModel.setMainDeviceId(100);
            } else {
                mDeviceModel.setMainDeviceId(0);
            }

        }
        return false;
    }

    /**
     * Home id comes from the "homeId" extra and defaults to the current home; a missing home logs
     * an error and finishes the page.
     */
    private boolean initHomeModel() {
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        homeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        if (homeModel == null) {
            LogUtil.e(TAG, "initVariables homeModel==null");
            finish();
            return true;
        }
        return false;
    }

    /**
     * Members always see the details title; others see the edit title only in state 1, so this
     * must run after every state change.
     */
    private void initTitle() {
        if (homeModel.isMember()) {
            setTitleBar(getString(R.string.group_page_group_details));
        } else {
            if (mAdapter.getState() == 1) {
                setTitleBar(getString(R.string.group_page_edit_group));
            } else {
                setTitleBar(getString(R.string.group_page_manager_group));
            }
        }
    }

    /**
     * Gives the toolbar back button the same rules as onBackPressed: with onlyEdit it leaves the
     * page, in states 1 or 2 it returns to state 0, and in state 0 it finishes.
     */
    @Override
    protected void setTitleBar(String msg) {
        ((TextView) findViewById(R.id.tb_title)).setText(msg);
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果只是编辑分组,点击返回按钮时直接退出页面
                    if (onlyEdit) {
                        finish();
                        return;
                    }
                    if (mAdapter.getState() != 0) {
                        updateState(0);
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 初始化组数据
     *
     * @param state 状态  0 普通列表 / 1 编辑页面
     */
    private void initGroupData(int state) {
        mBeanList.clear();
        mGroupModel = SYSdk.getCacheInstance().getGroupForId(editGroupId);
        //分组不存在时不处理
        if (mGroupModel == null) return;

        List<DeviceModel> deviceImageModelList = null;
        //获取房间设备,同种设备类型一起处理 数据库设备都可以
        if (state == 1) {
            deviceImageModelList = AppHelper.getGroupDevices(mDeviceModel, mGroupModel.getGroupType());
        } else {
            deviceImageModelList = AppHelper.getDevicesInGroup(mGroupModel);
        }

        int groupType = mGroupModel.getGroupType();

        selectableAllDeviceNum = 0;
        // Maps device id to error code; devices missing from the map get 1000 as their error
        // state.
        Map<Integer, Integer> errorDevices = AppHelper.getDeviceStateMapInGroup(mGroupModel);

        List<ItemBean> beanList = new ArrayList<>();
        for (DeviceModel model : deviceImageModelList) {
            ItemBean itemBean = new ItemBean();
            // Null entries are skipped, so they add no row and no selectable count.
            if (model == null) continue;
            itemBean.itemType = 2;
            itemBean.id = model.getDeviceId();
            itemBean.itemIcon = IconManager.getDeviceIcon(model.getProductId(), 2);
            itemBean.itemTitle = AppHelper.getDeviceName(model);
            itemBean.itemHint = AppHelper.getRoomName(model.getRoomId());
            itemBean.itemHint2 = AppHelper.isDeviceOnLine(model) ?
                    "" : AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
            itemBean.createTime = model.getCreateTime();

            Integer errorCode = errorDevices.get(model.getDeviceId());
            itemBean.errorState = errorCode == null ? 1000 : errorCode;

            if (state == 1) {
                //在线
                if (AppHelper.isDeviceOnLine(model)) {
                    itemBean.state = 1;
                    selectableAllDeviceNum++;
                } else {
                    //处理BLE问题
                    if (AppHelper.isBleMeshDevice(model)) {
                        if (mGroupModel != null && GroupHelper.getInstance().getDids(mGroupModel.getGroupId()).contains(model.getDeviceId())) {
                            itemBean.state = 2;
                            selectableAllDeviceNum++;
                        } else {
                            itemBean.state = 3;
                        }
                    } else {
                        //未在线
                        itemBean.state = 2;
                        selectableAllDeviceNum++;
                    }
                }
                // Members of the group start checked, so the save diff against the stored ids is
                // empty until the user changes something.
                itemBean.itemCheck = mGroupModel != null && GroupHelper.getInstance().getDids(mGroupModel.getGroupId()).contains(model.getDeviceId());
            } else {
                if (AppHelper.isDeviceOnLine(model)) {
                    itemBean.state = 1;
                    selectableAllDeviceNum++;
                } else {
                    itemBean.state = 2;
                    selectableAllDeviceNum++;
                }
                itemBean.itemCheck = false;
            }
            LogUtil.d(TAG, "initGroupData() called with: itemBean.errorState = [" + itemBean.errorState + "]");
            beanList.add(itemBean);
        }

        // Each section is sorted on its own, so the title row added below stays between the
        // selectable devices and the other-type devices.
        Collections.sort(beanList);
        mBeanList.addAll(beanList);

        if (state == 1) {
            // Passes 0 when the group type is 1 and 1 otherwise, fetching the devices that cannot
            // join this group; with none the section and its title are left out.
            List<DeviceModel> deviceImageModelListCopy = AppHelper.getGroupDevicesNoTheSameType(mDeviceModel,
                    groupType == 1 ? 0 : 1);
            if (deviceImageModelListCopy == null || deviceImageModelListCopy.isEmpty()) return;
            //添加标题
            String grounTypeText = getString(groupType == 1 ?
                    R.string.group_gateway_devices : R.string.group_ble_device);
            String desText = getString(R.string.group_select_unable)
                    + AppHelper.getRedString("(" + grounTypeText + ")");

            // Title row built from the text-only constructor; it is added directly to mBeanList so
            // it comes before the sorted other-type rows.
            ItemBean itemTitle = new ItemBean(desText);
            mBeanList.add(itemTitle);
            List<ItemBean> beanList2 = new ArrayList<>();
            for (DeviceModel model : deviceImageModelListCopy) {
                ItemBean itemBean = new ItemBean();
                itemBean.id = model.getDeviceId();
                itemBean.itemType = 2;
                itemBean.itemIcon = IconManager.getDeviceIcon(model.getProductId(), 2);
                itemBean.itemTitle = AppHelper.getDeviceName(model);
                itemBean.itemHint = AppHelper.getRoomName(model.getRoomId());
                itemBean.itemHint2 = AppHelper.isDeviceOnLine(model) ?
                        "" : AppHelper.getRedString("[" + getString(R.string.device_status_offline) + "]");
                itemBean.createTime = model.getCreateTime();
                // State 4 rows are never counted as selectable, and item clicks in state 1 return
                // without checking them.
                itemBean.state = 4;
                itemBean.errorState = 1000;
                beanList2.add(itemBean);
                LogUtil.d(TAG, "initGroupData() called with: itemBean.errorState = [" + itemBean.errorState + "]");
            }
            Collections.sort(beanList2);
            mBeanList.addAll(beanList2);
        }
    }

    /**
     * mAdapter is null when initVariables stopped early, and then no listeners are attached.
     */
    @Override
    protected void initListener() {
        if (mAdapter == null) return;
        // Long press enters state 2 only from state 0, for non-members and for rows whose itemType
        // is not 1; it hides the top menu so saving is not offered there.
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter.getData().get(position).itemType == 1) {
                    return false;
                }
                if (homeModel.isMember()) { //成员
                    return false;
                }
                //如果处于其他模式则退出
                if (mAdapter.getState() != 0) {
                    return false;
                }
                tbMenu.setVisibility(View.GONE);
                updateState(2);
                return true;
            }
        });

        // State 0 opens the device page from the product manifest; state 2 toggles the row and
        // sets the bottom select-all label from checkPositon's result; state 1 toggles only rows
        // with state 1 or 2, then refreshes the count hint and the top select-all.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean bean = mAdapter.getData().get(position);
                if (bean.itemType == 1) {
                    return;
                }
                if (mAdapter.getState() == 0) {     //正常模式跳转页面
                    DeviceModel mDevice = SYSdk.getCacheInstance().getDeviceForId(bean.id);
                    if (mDevice == null)
                        return;
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(mDevice.getProductId());
                    if (deviceManifest != null) {
                        Class deviceActivityClass = deviceManifest.getDeviceConfig().getDeviceActivityClass();
                        if (deviceActivityClass != null) {
                            Intent intent = new Intent(mContext, deviceActivityClass);
                            intent.putExtra("intentCode", mDevice.getDeviceId());
                            startActivity(intent);
                        }
                    }
                } else if (mAdapter.getState() == 1 ||
                        mAdapter.getState() == 2) {  //编辑模式
                    if (mAdapter.getState() == 2) {
                        boolean isCheck = mAdapter.checkPositon(position);
                        mItemSelectAll.setText(isCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);
                    } else {

                        //不可点击状态
                        if (bean.state == 4 || bean.state == 3) {
                            return;
                        }
                        mAdapter.checkPositon(position);
                        updateSelectDeviceNum();
                        updateSelectedAllDeviceText();
                    }
                }
            }
        });

        // Tapping a row's error badge offers to repair the group.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_error) {
                showRepairDialog();
            }
        });
    }

    /**
     * On confirm, repairGroup runs with a progress dialog; success and failure both dismiss it and
     * rebuild the list in state 0, differing only in the toast.
     */
    private void showRepairDialog() {
        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(GroupEditActivity.this,
                getString(R.string.group_error_fix_tips), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.group_error_fix_ing);
                SYSdk.getGroupInstance().repairGroup(mGroupModel.getGroupId(), new ResultCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        updateState(0);
                        ToastUtils.show(getString(R.string.x0015));
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();
                        updateState(0);
                        ToastUtils.show(getString(R.string.x0016));
                    }
                });
            }
        });
        alertMsgCenterDialog.show();
    }

    /**
     * 顶部菜单点击事件
     *
     * @param view
     */
    @OnClick({R.id.tb_menu})
    public void onViewClicked(View view) {
        // The double-click key adds the adapter state to the view id, so an edit press in state 0
        // and a save press in state 1 use different keys.
        if (ButtonFastUtil.isFastDoubleClick(view.getId() + mAdapter.getState())) {
            return;
        }

        if (view.getId() == R.id.tb_menu) {
            if (mAdapter == null) {
                return;
            }

            // The same menu both enters state 1 and, from a non-zero state, saves.
            if (mAdapter.getState() == 0) {
                updateState(1);
            } else {
                // An empty selection is rejected before any request; updateGroupDevices repeats
                // the check because it also runs after a repair.
                if (mAdapter.getCheckIds().size() == 0) {
                    ToastUtils.show(R.string.group_page_select_no_device_tip);
                    return;
                }
                //此处保存的时候,顺带修复分组
                if (isExistErrorInGroup()) {
                    // The progress shown here is dismissed inside updateGroupDevices, including on
                    // its empty-selection path.
                    showProgress(R.string.global_tip_saving);
                    SYSdk.getGroupInstance().repairGroup(mGroupModel.getGroupId(), new ResultCallBack<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            updateGroupDevices();
                        }

                        @Override
                        public void onError(String code, String error) {
                            //就算失败对保存又而已没什么影响
                            updateGroupDevices();
                        }
                    });
                } else {
                    showProgress(R.string.global_tip_saving);
                    updateGroupDevices();
                }
            }
        }
    }


    /**
     * Compares the current home's creator id with the user id; any exception while reading them,
     * such as a null home, returns true.
     */
    private boolean isHomeOwner() {
        try {
            HomeModel homeModel = AppHelper.getCurrentHomeModel();
            return homeModel.getCreateId() == SYSdk.getCacheInstance().getUserId();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }


    /**
     * 本地计算当前分组中是否包含异常的设备状态,如果有就需要执行修复
     *
     * @return
     */
    private boolean isExistErrorInGroup() {
        // Any group device whose status is not 1 counts as an error, and the loop stops at the
        // first one found.
        List<GroupDevice> groupDeviceList = mGroupModel.getGroupDeviceList();
        boolean existError = false;
        // A null device list is treated as having no errors.
        if (groupDeviceList == null) return false;
        for (int i = 0; i < groupDeviceList.size(); i++) {
            if (groupDeviceList.get(i).getGroupDeviceStatus() != 1) {
                existError = true;
                break;
            }
        }
        return existError;
    }


    /**
     * 与最新设备绑定到此支持的设备群组
     * 比对原始数据找到新的设备绑定和需要解绑的设备,并提交
     */
    private void updateGroupDevices() {
        //本地数据库分组id     通过unbind_devices
        List<Integer> originIds = GroupHelper.getInstance().getDids(editGroupId);

        //全部选中的集合  通过bind_devices
        List<Integer> toBeAdd = mAdapter.getCheckIds();

        //选中的设备id
        List<Integer> selected = mAdapter.getCheckIds();
        // The caller already showed progress, so it is dismissed before the toast on this early
        // return.
        if (selected.size() == 0) {
            dismissProgress();
            ToastUtils.show(R.string.group_page_select_no_device_tip);
            return;
        }
        //获取新增绑定的设备 && 获取需要解绑的集合  通过原集合与被选中集合移除
        toBeAdd.removeAll(originIds);
        originIds.removeAll(selected);

        LogUtil.d(TAG, "updateGroupDevices() called 本次选中的 selected=" + GsonUtils.getGson().toJson(selected));
        LogUtil.d(TAG, "updateGroupDevices() called 需要添加的 toBeAdd=" + GsonUtils.getGson().toJson(toBeAdd));
        LogUtil.d(TAG, "updateGroupDevices() called 需要删除的origin=" + GsonUtils.getGson().toJson(originIds));

        // Equal sets leave both lists empty, and the request is then sent as UPDATE_INFO instead
        // of UPDATE_DEVICE.
        UpdateType type = (toBeAdd.size() == 0 && originIds.size() == 0) ?
                UpdateType.UPDATE_INFO : UpdateType.UPDATE_DEVICE;
        // Blocks event-driven rebuilds while the request is in flight; both callbacks clear it.
        isCommiting.set(true);
        SYSdk.getGroupInstance().updateGroup(editGroupId, AppHelper.convertListToIntArray(toBeAdd),
                AppHelper.convertListToIntArray(originIds), groupName, type, new ResultCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgress();
                        // On success the group event with what 3 and a 20000 message are posted
                        // before the page finishes.
                        EventBus.getDefault().post(new EventGroup(3));
                        postEvent(EventMsgObjFactory.createEventMsgObj(20000)
                                .appendSourceFrom("REQUEST_HOME_LIST GroupEditActivity#save"));
                        finish();
                        if (onlyEdit) {
                            //广播用来关闭群组页面
                            EventBus.getDefault().post(new EventGroup(6));
                            //调到群组详情页
                            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(mGroupModel.getGroupPid());
                            if (deviceManifest != null) {
                                Class deviceActivityClass = deviceManifest.getDeviceConfig().getDeviceActivityClass();
                                if (deviceActivityClass != null) {
                                    startActivity(deviceActivityClass, mGroupModel.getGroupId(), 1);
                                }
                            }
                        }
                        isCommiting.set(false);
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                        isCommiting.set(false);
                    }
                });
    }


    /**
     * Rebuilds the list before setting the adapter state: states 0 and 2 show members, state 1
     * shows candidates and refreshes the count and select-all texts; initTitle runs at the end
     * because the title depends on the new state.
     */
    private void updateState(int toState) {
        if (toState == 0) {
            initGroupData(0);
            mLlBottomMenu.setVisibility(View.GONE);
            tbMenu.setVisibility(View.VISIBLE);
            tbMenu.setText(R.string.common_btn_edit);
            tvHint.setText(R.string.group_page_tips_2);
            mAdapter.setState(toState);
            mSelectAllTop.setVisibility(View.GONE);
            // Clearing isEditing lets the EventBus handlers rebuild the page again.
            isEditing.set(false);
        } else if (toState == 2) {
            initGroupData(0);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            tbMenu.setVisibility(View.GONE);
            mAdapter.setState(toState);
            mSelectAllTop.setVisibility(View.GONE);
            isEditing.set(false);
        } else if (toState == 1) {
            mLlBottomMenu.setVisibility(View.GONE);
            tbMenu.setVisibility(View.VISIBLE);
            tbMenu.setText(R.string.common_btn_save);
            initGroupData(1);
            mAdapter.setState(toState);
            mSelectAllTop.setVisibility(View.VISIBLE);
            updateSelectDeviceNum();
            updateSelectedAllDeviceText();
            // Set while checks are being edited so incoming device events do not rebuild the list
            // and drop the user's unsaved checks.
            isEditing.set(true);
        }
        initTitle();
    }


    /**
     * Hint is prefix, space, check count, space and the device word from getDeviceTranslate for
     * that count.
     */
    private void updateSelectDeviceNum() {
        String deviceText = AppHelper.getDeviceTranslate(mAdapter.getCheckSize());
        String hint = getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space) +
                mAdapter.getCheckSize() + getString(R.string.blank_space) + deviceText;
        tvHint.setText(hint);
    }


    /**
     * A group event with what 6 closes this page; other values are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        if (event == null) return;
        //收到关闭页面的事件
        if (event.getWhat() == 6) {
            finish();
        }
    }

    /**
     * Each rebuild calls initVariables and then initListener, creating a new adapter and attaching
     * listeners to it; rebuilds are skipped while committing or editing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject object) {
        switch (object.what) {
            //更新列表
            case 10006:
                if (isCommiting.get()) return;
                if (isEditing.get()) return;
                initVariables();
                initListener();
                break;
            //群组删除设备
            case 22221:
                try {
                    // The device is removed from the cached group model before the flag checks, so
                    // the model stays current even when the rebuild is skipped.
                    Integer did = (Integer) object.object;
                    if (object.object == null) return;
                    mGroupModel.removeGroupDevice(did);
                    if (isCommiting.get()) return;
                    if (isEditing.get()) return;
                    initVariables();
                    initListener();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //群组内设备状态上报
            case 22004:
                try {
                    Integer did = (Integer) object.object;
                    // Rebuilds only when the reporting device id belongs to this group; a payload
                    // that is not an Integer throws, and the exception is printed and ignored.
                    if (GroupHelper.getInstance().getDids(mGroupModel.getGroupId()).contains(did)) {
                        if (isCommiting.get()) return;
                        if (isEditing.get()) return;
                        initVariables();
                        initListener();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 顶部全选和取消按钮点击事件
     *
     * @param view
     */
    @OnClick({R.id.item_cancel, R.id.item_select_all, R.id.select_all_top, R.id.menu_move})
    public void onMenuViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_cancel:
                updateState(0);
                break;
            case R.id.item_select_all:
                boolean isCheck = mAdapter.selectAll();
                mItemSelectAll.setText(isCheck ? R.string.main_page_unselect_all : R.string.main_page_select_all);
                break;
            case R.id.select_all_top:
                boolean toCheck = !isAllCheck;
                // When checkAll reports zero rows the toast is shown and isAllCheck keeps its old
                // value.
                int selectCount = mAdapter.checkAll(toCheck);
                if (selectCount == 0) {
                    ToastUtils.show(R.string.group_no_device_to_select);
                    return;
                }
                isAllCheck = toCheck;
                updateSelectedAllDeviceText();
                updateSelectDeviceNum();
                break;
            case R.id.menu_move:
                onMenuMove();
                break;
            default:
                break;
        }
    }

    /**
     * Needs at least one checked row; the chosen room's id and the checked device ids are turned
     * into a room-to-devices map and sent for the current home.
     */
    public void onMenuMove() {
        if (mAdapter.getCheckSize() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_device));
            return;
        }
        final List<ItemBean> beanList = AppHelper.getItemBeans();
        MoveDeviceDialog dialog = new MoveDeviceDialog(mContext, beanList, new MoveDeviceDialog.DialogListener() {
            @Override
            public void onItemClick(int position) {
                showProgress(R.string.global_tip_move_ing);
                int nRoomid = beanList.get(position).id;
                //修改device的房间id时,直接使用异步方法
                Map<Integer, List<Integer>> roomDeviceMap = AppHelper.getRoomDeviceMap(nRoomid, mAdapter.getCheckIds());
                SYSdk.getRoomInstance().updateRoomDevice(SYSdk.getCacheInstance().getCurrentHomeId(),
                        roomDeviceMap, new ResultCallBack<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                dismissProgress();
                                // Success broadcasts a 22223 message and returns to state 0; on
                                // error the page stays in state 2 with its checks kept.
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22223));
                                ToastUtils.show(R.string.global_tip_move_success);
                                updateState(0);
                            }

                            @Override
                            public void onError(String code, String error) {
                                dismissProgress();
                                AppHelper.processNetworkError(code, error);
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Same rules as the toolbar back button: onlyEdit leaves directly, and any non-zero state
     * first returns to state 0.
     */
    @Override
    public void onBackPressed() {
        if (onlyEdit) {
            super.onBackPressed();
            return;
        }
        if (mAdapter.getState() == 0) {
            super.onBackPressed();
        } else {
            updateState(0);
        }
    }

    /**
     * Both outcomes reset to state 0; when not authorized, the hint written by updateState is then
     * replaced with the x0165 text.
     */
    @Override
    public void onAuthChanged(boolean authorized) {
        super.onAuthChanged(authorized);
        if (authorized) {
            updateState(0);
        } else {
            updateState(0);
            tvHint.setText(R.string.x0165);
        }
    }
}
