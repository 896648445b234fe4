/*
 * Shows the devices and groups that an automation can run, either for one room or, when the room
 * id is 0, for every execute device plus groups, and tracks which of them are picked. Each load
 * reads cached devices and groups from the SDK and drops items whose manifest does not allow auto
 * execution or that already act as conditions. It then marks as checked those the host
 * ExecuteActivity reports as chosen implements. Clicks and select-all post event 22234 with the
 * changed items, then 22235, which each subscribed instance handles by rebuilding its list.
 */
package com.dradafen.iot.view.auto.execute;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExecuteDeviceListFragment extends BaseActionFragment {

    private static final String TAG = "DeviceListFragment";
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    Unbinder unbinder;

    /**
     * Room whose items are listed, read from the "fragment_room_id" argument in initView and
     * changed by the pager adapter through setCurRid; 0 selects the combined list.
     */
    private int curRid;


    private ExecuteDeviceAdapter mExecuteDeviceAdapter;
    /**
     * Replaced, not edited, on each load; the adapter is handed this same list object.
     */
    private List<ExecuteDevice> curCardList = new ArrayList<>();

    /**
     * The room id travels in the arguments so it can be read back in initView; the index is stored
     * but this class never reads it.
     */
    public static ExecuteDeviceListFragment newInstance(int rid, int index) {
        LogUtil.d(TAG, "newInstance() called with: rid = [" + rid + "], index = [" + index + "]");
        ExecuteDeviceListFragment fragment = new ExecuteDeviceListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", index);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in onAttach; while it is null loadDeviceList returns an empty list, since the checked
     * implements come from this activity.
     */
    private ExecuteActivity mExecuteActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subscribes this instance to the default EventBus so onEventMainThread receives event
        // 22235.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_condition_device_list, container, false);

        Bundle bundle = getArguments();
        // Without arguments curRid keeps its current value, which is 0 for a fresh instance.
        if (bundle != null) {
            curRid = bundle.getInt("fragment_room_id", 0);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }


        // Fills rvDevice and llEmpty; the unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }


    @Override
    protected void initVariables() {
        initHomeList();
    }

    /**
     * Loads the list once and wires the RecyclerView; initListener dereferences
     * mExecuteDeviceAdapter, so it depends on this having run first.
     */
    private void initHomeList() {

        curCardList = loadDeviceList(curRid);

        mExecuteDeviceAdapter = new ExecuteDeviceAdapter(curCardList);
        mExecuteDeviceAdapter.setHasStableIds(true); //防止闪烁
        mExecuteDeviceAdapter.openLoadAnimation();
        rvDevice.setAdapter(mExecuteDeviceAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

        // The placeholder shows only when the load found nothing.
        llEmpty.setVisibility(curCardList.size() != 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void initListener() {
        // Checks run in order: a disabled item can only be unchecked, then an unchecked empty
        // group is refused, and otherwise the adapter's checkDevice toggles the item. Example:
        // clicking a disabled, unchecked group shows a toast and changes nothing.
        mExecuteDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExecuteDevice device = mExecuteDeviceAdapter.getItem(position);
                if (device == null) {
                    return;
                }

                // A disabled item that is already checked passes this test, which still lets the
                // user clear it.
                if (device.getDisable() && !device.isCheck()) {
                    ToastUtils.show(R.string.scene_tip_group_has_condition_device);
                    return;
                }

                // Model type 1 is handled as a group here.
                if (device.getModelType() == 1) {
                    boolean isEmpty = isEmptyGroup(device);
                    //如果是选中状态的空分组device 可以取消选择
                    if (!device.isCheck() && isEmpty) {
                        ToastUtils.show(R.string.scene_group_nodevice);
                        return;
                    }
                }
                mExecuteDeviceAdapter.checkDevice(position);

                // Only the clicked item is sent with 22234, read back from the adapter after
                // checkDevice so it carries its new state; 22235 then makes subscribed fragments
                // reload.
                List<ExecuteDevice> list = new ArrayList<>();
                list.add(mExecuteDeviceAdapter.getItem(position));
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22234).append(list));
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235));
            }
        });

        // Runs on the main thread after the current setup work and posts 22235 once, so subscribed
        // fragments reload after this listener is in place.
        rvDevice.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235));
            }
        });
    }


    //是否是空的分组
    private boolean isEmptyGroup(ExecuteDevice device) {
        // Model type 2 is never treated as a group. Any other item counts as empty when the cache
        // has no such group, its device list is null, or AppHelper counts zero real members.
        if (device.getModelType() == 2) {
            return false;
        }
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(device.getModelId());
        if (groupModel == null || groupModel.getGroupDeviceList() == null
                || AppHelper.getGroupListRealSize(groupModel) == 0) {
            return true;
        }
        return false;
    }

    /**
     * 主线程通知
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, this + "onEventMainThread() called with: event = [" + event + "]" + " rid= [" + curRid + "]");
        if (null == event) {
            return;
        }
        // Only event 22235 is acted on; every other code is ignored.
        switch (event.what) {
            case 22235:
                deviceAllChange();
                break;
        }
    }


    /**
     * 设备列表全量更新
     */
    public void deviceAllChange() {
        // Rebuilds from the cache instead of patching items, so checked flags are restored from
        // the host activity's implements on each call. An exception is printed and swallowed; if
        // the load itself throws, curCardList and the adapter keep their old contents.
        try {
            LogUtil.d(TAG, "deviceAllChange() called");

            curCardList = loadDeviceList(curRid);

            // llEmpty is cleared on unbind, so this update is skipped once the view is destroyed.
            if (llEmpty != null) {
                llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);
            }

            mExecuteDeviceAdapter.setNewData(curCardList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载房间内可执行的设备和分组 并标记已选中的项
     *
     * @param rid rid 当前房间ID
     * @return 执行设备列表
     */
    public List<ExecuteDevice> loadDeviceList(int rid) {
        if (mExecuteActivity == null) {
            return new ArrayList<>();
        }

        List<ExecuteDevice> executeDeviceList = new ArrayList<>();
        List<DeviceModel> deviceList = null;
        List<GroupModel> groupModelList = null;
        // Room 0 is the only case that loads groups; for a room, groupModelList stays null and the
        // group section below adds nothing.
        if (rid == 0) {
            deviceList = AppHelper.getAutoExecuteDeviceList();
            groupModelList = SYSdk.getCacheInstance().getGroupList();
        } else {
            deviceList = AppHelper.getAutoExecuteDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), rid);
        }

        //1.先获取执行设备，2查询出执行设备的disable
        List<WisdomImplement> wisdomImplementList = mExecuteActivity.getCheckedImplements();
        // device
        if (deviceList != null && deviceList.size() > 0) {
            // Fetched once per load and reused for every device.
            List<Integer> conditionDids = AutoManager.getInstance().getConditionDids();
            for (DeviceModel deviceModel : deviceList) {
                // In the combined view a device that belongs to a group is left out; room views
                // still list it.
                if (GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId()) && rid == 0) {
                    continue;
                }

                // Devices with no manifest, or whose config does not allow auto execution, are
                // skipped.
                BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());

                if (baseDeviceManifest == null || !baseDeviceManifest.getDeviceConfig().isAutoExecute()) {
                    continue;
                }

                // 8键面板: 四个按键类型都为1时 不出现在执行列表中
                if (baseDeviceManifest instanceof WallPanel8KeyManifest) {
                    // Key types of keys 0 to 3 are read from the device state; one key with a
                    // different type, e.g. types 1, 1, 2, 1, keeps the panel listed.
                    int[] keyTypes = DeviceState.getDeviceState(deviceModel).getKeyTypes(0, 1, 2, 3);
                    if (keyTypes[0] == 1 && keyTypes[1] == 1 && keyTypes[2] == 1 && keyTypes[3] == 1) {
                        continue;
                    }
                }


                // 条件设备不显示在执行设备列表中
                if (conditionDids.contains(deviceModel.getDeviceId())) {
                    continue;
                }


                // Implement type 2 is matched against device ids; a match is attached and the item
                // starts checked, which is how earlier choices survive a reload.
                ExecuteDevice device = AppHelper.toAutoModel(deviceModel);
                WisdomImplement implement = getCheckDevice(deviceModel.getDeviceId(), 2, wisdomImplementList);
                if (implement != null) {
                    device.setWisdomImplement(implement);
                    device.setCheck(true);
                }
                executeDeviceList.add(device);
            }
        }

        // group
        if (AppHelper.isSYKJCustomApp()) {
            // Groups are added only when AppHelper.isSYKJCustomApp() holds and groupModelList was
            // loaded, which happens only for room 0. Groups of type 1 are skipped.
            if (groupModelList != null && groupModelList.size() > 0) {
                for (GroupModel groupModel : groupModelList) {
                    if (groupModel.getGroupType() == 1)//场景分组排除
                        continue;
                    // The group's product id selects the manifest, with the same auto-execute
                    // filter as devices.
                    BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(groupModel.getGroupPid());
                    if (baseDeviceManifest == null || !baseDeviceManifest.getDeviceConfig().isAutoExecute()) {
                        continue;
                    }
                    ExecuteDevice device = AppHelper.toAutoModel(groupModel);
                    // Implement type 1 is matched against group ids, so a device and a group
                    // sharing an id number do not match each other's implement.
                    WisdomImplement implement = getCheckDevice(groupModel.getGroupId(), 1, wisdomImplementList);
                    if (implement != null) {
                        device.setWisdomImplement(implement);
                        device.setCheck(true);
                    }
                    // A group with a condition device among its members is kept but disabled;
                    // onItemClick then refuses to check it.
                    device.setDisable(checkGroupContainsConditionDevice(groupModel));
                    executeDeviceList.add(device);
                }
            }
        }

        // Only the combined room-0 list is sorted, by ExecuteDevice's natural order; a failing
        // comparison is printed and the list is returned as it stands.
        if (rid == 0) {
            try {
                Collections.sort(executeDeviceList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return executeDeviceList;
    }

    /**
     * 分组中是否包含已添加的条件设备
     */
    private boolean checkGroupContainsConditionDevice(GroupModel groupModel) {
        // Returns true at the first condition device id found among the group's member ids; an
        // empty condition list gives false.
        List<Integer> conditionDids = AutoManager.getInstance().getConditionDids();
        List<Integer> deviceDidsInGroup = AppHelper.getDeviceDidsInGroup(groupModel);
        for (Integer did : conditionDids) {
            if (deviceDidsInGroup.contains(did)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Linear search returning the first implement whose id and type both match; null when none
     * matches or the list is null.
     */
    private WisdomImplement getCheckDevice(int id, int implementType, List<WisdomImplement> wisdomImplementList) {
        if (wisdomImplementList != null) {
            for (WisdomImplement wisdomImplement : wisdomImplementList) {
                if (wisdomImplement.getId() == id && implementType == wisdomImplement.getImplementType()) {
                    return wisdomImplement;
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called" + this);
        // Nulls rvDevice and llEmpty through the ButterKnife binding.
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
        // The cast fails when the host is not an ExecuteActivity; the exception is printed and
        // mExecuteActivity stays null on a first attach, so loads return empty lists.
        try {
            mExecuteActivity = (ExecuteActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getCurRid() {
        return curRid;
    }

    /**
     * Lets the pager adapter move an existing fragment to another room; the shown list is not
     * reloaded by this call.
     */
    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    /**
     * Returns false at the first item that could still be selected: unchecked, not an empty group
     * and not disabled. When AppHelper.isNvcApp() holds, such an item blocks only if its cached
     * device status is 1, or if it is the only item. Example outside that app: checked plus
     * unchecked enabled gives false; checked plus disabled unchecked gives true.
     */
    private boolean isAllSelected(List<ExecuteDevice> devices) {
        for (ExecuteDevice device : devices) {
            //如果是空的分组 跳过不计算
            if (!device.isCheck() && !isEmptyGroup(device)) {
                if (!device.getDisable()) {
                    if (AppHelper.isNvcApp()) {  //只有在线的设备必须选中
                        int deviceStatus = SYSdk.getCacheInstance().getDeviceForId(device.getModelId()).getDeviceStatus();
                        if (deviceStatus == 1) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    if (devices.size() == 1) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private int selectedNum(List<ExecuteDevice> devices) {
        int selectedNum = 0;
        for (ExecuteDevice cacheDeviceModel : devices) {
            if (cacheDeviceModel.isCheck()) {
                selectedNum++;
            }
        }
        return selectedNum;
    }

    /**
     * 当前fragment是否全选
     *
     * @return
     */
    public boolean isAllSelected() {
        //没有任何设备 无效
        if (mExecuteDeviceAdapter.getData().size() == 0) {
            return false;
        }

        //有任何设备未选择 可以全选
        if (!isAllSelected(mExecuteDeviceAdapter.getData())) {
            return false;
        }

        //有任何一个选择了 即为全选
        return selectedNum(mExecuteDeviceAdapter.getData()) != 0;

    }

    /**
     * 全选或取消全选
     *
     * @param checked
     * @return 当前可选中的总数
     */
    public int selectAll(boolean checked) {
        // When AppHelper.isNvcApp() is false, checking skips empty groups and disabled items,
        // while unchecking clears and counts every item. Example: three items with one disabled
        // return 2 for true and 3 for false. Otherwise only devices with status 1 take the
        // requested state, the rest are cleared, and the count stays 0.
        if (mExecuteDeviceAdapter.getData().size() == 0) {
            return 0;
        }
        int aviCount = 0;
        for (ExecuteDevice cacheDeviceModel : mExecuteDeviceAdapter.getData()) {
            if (!AppHelper.isNvcApp()) {
                if (checked && isEmptyGroup(cacheDeviceModel)) {//空组不能被选中 不然toast
                    continue;
                }
                if (checked && cacheDeviceModel.getDisable()) {//被禁用不能被选
                    continue;
                }
                aviCount++;
                cacheDeviceModel.setCheck(checked);
            } else {
                int deviceStatus = SYSdk.getCacheInstance().getDeviceForId(cacheDeviceModel.getModelId()).getDeviceStatus();
                if (deviceStatus == 1) {
                    cacheDeviceModel.setCheck(checked);
                } else {
                    cacheDeviceModel.setCheck(false);
                }

            }

        }
        // The whole data list is sent with 22234, then 22235 makes subscribed fragments, this one
        // included, rebuild their lists.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22234).append(mExecuteDeviceAdapter.getData()));
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22235));
        return aviCount;
    }


}
