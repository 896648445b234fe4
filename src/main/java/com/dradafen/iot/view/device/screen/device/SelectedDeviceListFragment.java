/*
 * Shows a checkable list of devices and groups for one room inside SelectDeviceActivity, or for
 * all rooms when the room id (curRid) is 0. The room id comes from the arguments set by
 * newInstance and is read in initView. loadDeviceList builds the rows from the SDK cache and marks
 * as checked those the activity already reports as selected. Each click or selectAll call posts
 * event 22234 with the changed rows and then event 22235. Every registered instance of this
 * fragment handles 22235 in onEventMainThread by reloading its list, so all room pages stay in
 * step.
 */
package com.dradafen.iot.view.device.screen.device;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectedDeviceListFragment extends BaseActionFragment {
    private static final String TAG = "DeviceListFragment";
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    Unbinder unbinder;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Rows shown by the adapter; replaced wholesale on every reload rather than edited in place.
     */
    private List<ExecuteDevice> curCardList = new ArrayList<>();
    /**
     * Set in onAttach; stays null if the host is not a SelectDeviceActivity, and loadDeviceList
     * then returns an empty list.
     */
    private SelectDeviceActivity mExecuteActivity;
    private SelectedDeviceAdapter mExecuteDeviceAdapter;
    /**
     * 0 selects the all-devices view; any other value is a room id. The pager adapter can change
     * it later through setCurRid.
     */
    private int curRid;

    public SelectedDeviceListFragment() {}

    /**
     * The rid is stored under "fragment_room_id", the key that initView and SelectedPagerAdapter
     * read back; the position is stored under "fragment_room_index".
     */
    public static SelectedDeviceListFragment newInstance(int rid, int position) {
        LogUtil.d(TAG, "newInstance() called with: rid = [" + rid + "], index = [" + position + "]");
        SelectedDeviceListFragment fragment = new SelectedDeviceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the base class builds the view, so 22235 events posted during setup
        // already reach this fragment.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to 0, the all-devices view, when the argument is absent.
            curRid = bundle.getInt("fragment_room_id", 0);
            LogUtil.d("DeviceListFragment", "initView() called with: curRid = [" + curRid + "]");
        }
        // Binding must happen here because initHomeList and deviceAllChange use rvDevice and
        // llEmpty.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        initHomeList();
    }

    /**
     * Needs the views bound in initView; it creates mExecuteDeviceAdapter, which initListener and
     * the select-all methods use afterwards.
     */
    private void initHomeList() {
        //初始数据
        curCardList = loadDeviceList(curRid);
        mExecuteDeviceAdapter = new SelectedDeviceAdapter(curCardList);
        mExecuteDeviceAdapter.setHasStableIds(true);
        mExecuteDeviceAdapter.openLoadAnimation();
        rvDevice.setAdapter(mExecuteDeviceAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        // A disabled row can be unchecked but not checked. A group row (model type 1) that has no
        // devices can likewise only be unchecked. Any other click calls checkDevice and then
        // broadcasts the single affected row.
        mExecuteDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExecuteDevice executeDevice = mExecuteDeviceAdapter.getItem(position);
            if (executeDevice == null) {
                return;
            }
            if (executeDevice.getDisable() && !executeDevice.isCheck()) {
                ToastUtils.show(R.string.scene_tip_group_has_condition_device);
                return;
            }
            if (executeDevice.getModelType() == 1) {
                boolean b = isEmptyGroup(executeDevice);
                if (!executeDevice.isCheck()) {
                    if (b) {
                        ToastUtils.show(R.string.scene_group_nodevice);
                        return;
                    }
                }
            }
            mExecuteDeviceAdapter.checkDevice(position);
            List<ExecuteDevice> con = new ArrayList<>();
            con.add(mExecuteDeviceAdapter.getItem(position));
            // Event 22234 carries a one-element list holding the row as it is after checkDevice;
            // 22235 follows so every page reloads.
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22234).append(con));
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235));
        });
        // Posted to run once the RecyclerView has been laid out, so all pages refresh after this
        // one is built.
        rvDevice.post(() -> EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235)));
    }

    /**
     * Model type 2 marks a device and is never treated as an empty group. Any other type is looked
     * up as a group in the SDK cache. It counts as empty when the group is missing, has no device
     * list, or AppHelper reports a real size of 0.
     */
    private boolean isEmptyGroup(ExecuteDevice executeDevice) {
        if (executeDevice.getModelType() == 2) {
            return false;
        }
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(executeDevice.getModelId());
        //群组异常状态或者 不含设备的 都禁止选择
        boolean b = false;
        if (groupModel == null || groupModel.getGroupDeviceList() == null || AppHelper.getGroupListRealSize(groupModel) == 0) {
            b = true;
        }
        return b;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, this + "onEventMainThread() called with: event = [" + event + "]" + " rid= [" + curRid + "]");
        if (event == null) {
            return;
        }
        // 22235 is the only event this fragment acts on; every other code is ignored.
        if (event.what == 22235) {
            deviceAllChange();
        }
    }

    /**
     * 更新所有设备
     */
    public void deviceAllChange() {
        // The catch covers an event that arrives before initHomeList has created the adapter.
        // llEmpty is checked separately because it is null again after onDestroyView unbinds it.
        try {
            LogUtil.d(TAG, "deviceAllChange() called");
            //当前房间ID
            List<ExecuteDevice> currentList = loadDeviceList(curRid);
            curCardList = currentList;
            if (llEmpty != null) {
                llEmpty.setVisibility(currentList.size() == 0 ? View.VISIBLE : View.GONE);
            }
            mExecuteDeviceAdapter.setNewData(currentList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For rid 0, takes every auto-execute device plus the cached group list; for a room, takes
     * only that room's devices in the current home, and groupList stays null. Devices are skipped
     * when they belong to a group (rid 0 only), when they are the activity's current device, or
     * when they have a screen manifest. Each remaining row is checked if the activity's checked
     * data holds the same id and type, 2 for devices and 1 for groups. Groups are added only when
     * AppHelper.isSYKJCustomApp() is true, and groups of type 1 are left out.
     */
    public List<ExecuteDevice> loadDeviceList(int rid) {
        if (mExecuteActivity==null) {
            return new ArrayList<>();
        }
        List<DeviceModel> deviceModelList = null;
        List<GroupModel> groupList = null;
        List<ExecuteDevice> executeDevices = new ArrayList<>();
        if (rid == 0) {
            deviceModelList = AppHelper.getAutoExecuteDeviceList();
            groupList = SYSdk.getCacheInstance().getGroupList();
        } else {
            deviceModelList = AppHelper.getAutoExecuteDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), rid);
        }
        List<DisplayData> depBeans = mExecuteActivity.getCheckedDatas();
        //设备
        if (deviceModelList != null && deviceModelList.size() > 0) {
            for (DeviceModel deviceModel : deviceModelList) {
                if (GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId()) && rid == 0) {
                    continue;
                }
                if (deviceModel.getDeviceId() == mExecuteActivity.getCurDeviceId()) {
                    continue;
                }
                //屏幕在任何情况下都返回
                if (SYSdk.getResourceManager().getDeviceManifest(deviceModel.getProductId()) instanceof SmartScreenManifest) {
                    continue;
                }
                ExecuteDevice executeDevice = AppHelper.toAutoModel(deviceModel);
                DisplayData depBean = getCheckDevice(deviceModel.getDeviceId(), 2, depBeans);
                if (depBean != null) {
                    executeDevice.setDisplayData(depBean);
                    executeDevice.setCheck(true);
                }
                executeDevices.add(executeDevice);
            }
        }
        //分离组
        if (AppHelper.isSYKJCustomApp()) {
            if (groupList != null && groupList.size() > 0) {
                for (GroupModel groupModel : groupList) {
                    if(groupModel.getGroupType() == 1) continue;
                    ExecuteDevice executeDevice = AppHelper.toAutoModel(groupModel);
                    DisplayData depBean = getCheckDevice(groupModel.getGroupId(), 1, depBeans);
                    if (depBean != null) {
                        executeDevice.setDisplayData(depBean);
                        executeDevice.setCheck(true);
                    }
                    executeDevices.add(executeDevice);
                }
            }
        }
        // Only the all-devices list is sorted, by ExecuteDevice's natural order. If the sort
        // fails, the unsorted order is kept.
        if (rid == 0) {
            try {
                Collections.sort(executeDevices);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return executeDevices;
    }

    /**
     * Returns the first entry matching both id and type, or null when there is none or the list is
     * null. The type check keeps a device and a group that share an id apart.
     */
    private DisplayData getCheckDevice(int modelId, int modelType, List<DisplayData> displayDataList) {
        if (displayDataList != null) {
            for (DisplayData displayData : displayDataList) {
                if (displayData.getId() == modelId && modelType == displayData.getType()) {
                    return displayData;
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called" + this);
        // Nulls rvDevice and llEmpty. Later event handling must therefore not touch them
        // unchecked, which is why deviceAllChange guards llEmpty.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called " + this + " curRid=[" + curRid + "]");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type throws ClassCastException here; it is caught, and
        // mExecuteActivity stays null.
        try {
            mExecuteActivity = (SelectDeviceActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurRid() {
        return curRid;
    }

    /**
     * Only changes the stored id; the list is not reloaded until loadDeviceList or deviceAllChange
     * runs.
     */
    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    /**
     * Rows that are checked, empty groups or disabled are passed over. In a non-Nvc app, any other
     * row makes the result false at once. In an Nvc app, such a row makes it false if the cached
     * device status is 1 or if the list has only one row. Example: in an Nvc app with two rows,
     * one checked and the other with status 0, the result is true.
     */
    private boolean isAllSelected(List<ExecuteDevice> data) {
        for (ExecuteDevice executeDevice : data) {
            if (executeDevice.isCheck() || isEmptyGroup(executeDevice) || executeDevice.getDisable()) {
                continue;
            }
            if (AppHelper.isNvcApp()) {
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(executeDevice.getModelId());
                if (deviceModel.getDeviceStatus() == 1) {
                    return false;
                }
            } else {
                return false;
            }
            if (data.size() == 1) {
                return false;
            }
        }
        return true;
    }

    private int selectedNum(List<ExecuteDevice> data) {
        int num = 0;
        for (ExecuteDevice executeDevice : data) {
            if (executeDevice.isCheck()) {
                num++;
            }
        }
        return num;
    }

    /**
     * An empty list, or one with nothing checked, never counts as all selected.
     */
    public boolean isAllSelected() {
        boolean allSelected = false;
        int realSize = mExecuteDeviceAdapter.getData().size();
        if (realSize == 0) {
            return false;
        }
        allSelected = isAllSelected(mExecuteDeviceAdapter.getData()) && selectedNum(mExecuteDeviceAdapter.getData()) != 0;
        return allSelected;
    }

    /**
     * In an Nvc app, each row is set to the requested state only when its device status is 1 and
     * is cleared otherwise; this branch does not add to the returned count. Otherwise, when
     * selecting, empty groups and disabled rows are skipped, and every touched row is counted.
     * Deselecting clears and counts all rows. The whole adapter list is then broadcast with 22234,
     * followed by 22235.
     */
    public int selectAll(boolean selected) {
        if (mExecuteDeviceAdapter.getData().size() == 0) {
            return 0;
        }
        int realCount = 0;
        for (ExecuteDevice executeDevice : mExecuteDeviceAdapter.getData()) {
            if (AppHelper.isNvcApp()) {
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(executeDevice.getModelId());
                executeDevice.setCheck(deviceModel.getDeviceStatus() == 1 ? selected : false);
            } else {
                if (selected && (isEmptyGroup(executeDevice) || executeDevice.getDisable())) {
                    continue;
                } else {
                    executeDevice.setCheck(selected);
                    realCount++;
                }
            }
        }
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22234).append(mExecuteDeviceAdapter.getData()));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235));
        return realCount;
    }
}
