/*
 * Shows the host activity's devices as sectioned, checkable tiles in a four-column grid, where
 * subclasses decide how devices group into sections and what each header says. Devices are grouped
 * by section id, then flattened into one header entry followed by that section's device entries. A
 * click on a header or device updates the check state and copies it into each device's daily flag.
 * The whole device list is then broadcast as event 22020, and every registered instance of this
 * fragment, including the sender, rebuilds its list from that payload. This keeps the type page
 * and the room page in step.
 */
package com.dradafen.iot.view.device.manager;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.base.BaseFragment;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.CommonDeviceBean;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.adpter.CommonDeviceManagerAdapter;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCommonDeviceMgrFragment extends BaseFragment {

    /**
     * Created in initVariables, so initListener relies on initVariables having run first.
     */
    protected CommonDeviceManagerAdapter deviceAdapter;
    protected Unbinder unbinder;
    protected RecyclerView rvDevice;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_condition_device, container, false);
        return root;
    }

    @Override
    protected void initVariables() {
        // Without the inflated root or a host activity nothing is set up, and deviceAdapter stays
        // null.
        if (root == null || getActivity() == null)
            return;
        rvDevice = (RecyclerView) root.findViewById(R.id.rv_device);

        // Registration happens here and is undone in onDestroyView, so events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        // The host must be CommonDeviceManagerActivity, otherwise this cast throws; the
        // DeviceModel objects are the same instances that activity later reads when saving.
        Map<Integer, List<DeviceModel>> deviceList = getIntegerListMap(((CommonDeviceManagerActivity) getActivity()).getDeviceModels());
        List<CommonDeviceBean> mICommonDeviceBeans = getCommonDeviceBeans(deviceList);
        deviceAdapter = new CommonDeviceManagerAdapter(mICommonDeviceBeans);
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        deviceAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each bean reports its own width in grid columns, so a bean with spanSize 4 fills
                // a whole row of the four-column grid.
                return deviceAdapter.getData().get(position).spanSize;
            }
        });
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(deviceAdapter);
    }

    @Override
    protected void initListener() {
        deviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on a child view of the item toggles the whole group at that position;
                // the new state is then pushed out to all pages.
                deviceAdapter.checkTypeDevice(position);
                notifyDeviceData();
            }
        });
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                deviceAdapter.checkDevice(position);
                notifyDeviceData();
            }
        });

    }

    /**
     * Builds the flat adapter list: for each section, one header bean whose check is on only when
     * every device in it is daily, followed by one bean per device carrying its DeviceModel, a
     * type icon and its daily flag as the check state.
     */
    protected List<CommonDeviceBean> getCommonDeviceBeans(Map<Integer, List<DeviceModel>> deviceList) {
        List<CommonDeviceBean> mICommonDeviceBeans = new ArrayList<>();
        CommonDeviceBean commonDeviceBean;
        // Sections come out in HashMap iteration order of their ids, not in the order devices were
        // found.
        for (Integer integer : deviceList.keySet()) {
            commonDeviceBean = new CommonDeviceBean(getSectionName(integer), integer);
            List<DeviceModel> deviceModels = deviceList.get(integer);
            commonDeviceBean.itemCheck = isCheck(deviceModels);
            mICommonDeviceBeans.add(commonDeviceBean);
            for (int i = 0; i < deviceModels.size(); i++) {
                DeviceModel deviceModel = deviceModels.get(i);
                String deviceName = deviceModel.getDeviceName();
                int icon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);
                CommonDeviceBean itemCommonDeviceBean = new CommonDeviceBean(deviceName, icon, integer);
                itemCommonDeviceBean.commonDevice = deviceModel;
                itemCommonDeviceBean.itemCheck = deviceModel.getDaily() == 1;
                mICommonDeviceBeans.add(itemCommonDeviceBean);
            }

        }
        return mICommonDeviceBeans;
    }

    /**
     * Groups devices by the subclass's section id while keeping each group in input order, so
     * devices A(room 3), B(room 5), C(room 3) give {3:[A,C], 5:[B]}.
     */
    protected Map<Integer, List<DeviceModel>> getIntegerListMap(List<DeviceModel> deviceModels) {
        Map<Integer, List<DeviceModel>> listMap = new HashMap<>();
        int sectionId;
        for (DeviceModel deviceModel : deviceModels) {
            sectionId = getSectionId(deviceModel);
            if (!listMap.containsKey(sectionId)) {
                List<DeviceModel> models = new ArrayList<>();
                models.add(deviceModel);
                listMap.put(sectionId, models);
            } else {
                listMap.get(sectionId).add(deviceModel);
            }
        }
        return listMap;
    }

    /**
     * Writes each device entry's check state back as daily 1 or 0 on its shared DeviceModel, then
     * posts all those models as event 22020. Only entries with itemType 1 are read, and each must
     * hold a non-null commonDevice.
     */
    protected void notifyDeviceData() {
        List<CommonDeviceBean> data = deviceAdapter.getData();
        Iterator<CommonDeviceBean> itemCommonDeviceBeanIterator = data.iterator();
        CommonDeviceBean itemCommonDeviceBean;
        List<DeviceModel> deviceModels = new ArrayList<>();
        while (itemCommonDeviceBeanIterator.hasNext()) {
            itemCommonDeviceBean = itemCommonDeviceBeanIterator.next();
            if (itemCommonDeviceBean.itemType == 1) {
                DeviceModel deviceModel = itemCommonDeviceBean.commonDevice;
                deviceModel.setDaily(itemCommonDeviceBean.itemCheck ? 1 : 0);
                deviceModels.add(deviceModel);
            }
        }
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22020).append(deviceModels));
    }


    /**
     * Returns false as soon as one device has daily 0, so flags {1,1,0} give false; an empty list
     * gives true.
     */
    protected boolean isCheck(List<DeviceModel> deviceModels) {
        boolean itemCheck = true;
        for (DeviceModel deviceModel : deviceModels) {
            if (deviceModel.getDaily() == 0) {
                itemCheck = false;
                break;
            }
        }
        return itemCheck;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public abstract int getSectionId(DeviceModel deviceModel);

    public abstract String getSectionName(Integer integer);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        // 22020 is the event notifyDeviceData posts, so any click on either page rebuilds both
        // lists, and the header checks are recomputed from the updated daily flags.
        switch (msg.what) {
            case 22020:
                // The payload is cast without checking, so the event object must hold a List of
                // DeviceModel.
                Map<Integer, List<DeviceModel>> deviceList = getIntegerListMap((List<DeviceModel>) msg.object);
                List<CommonDeviceBean> mICommonDeviceBeans = getCommonDeviceBeans(deviceList);
                deviceAdapter.setNewData(mICommonDeviceBeans);
                break;
            default:
                break;
        }
    }
}
