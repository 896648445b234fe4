/*
 * Screen for moving one cached device, chosen by getStartType, into another room of the current
 * home. It builds a checkable list whose first entry stands for the room of type 1, then on a save
 * click sends a map of the checked room id to a one-element device list to updateRoomDevice. On
 * success the page closes and posts events so other screens reload rooms and homes. The progress
 * dialog opened by save is dismissed on every outcome.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventDeviceToRoom;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.adpter.DeviceChangeRoomAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeviceChangeRoomActivity extends BaseActionActivity {
    protected int curDeviceId;
    RecyclerView rvRoom;

    protected DeviceModel curDevice;

    /**
     * Holds the room items and tracks which one is checked; save reads the checked item from it.
     */
    DeviceChangeRoomAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_room_change);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_device_mgr_page_room), getString(R.string.common_btn_save));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
        // curDevice is read from the cache, and getItemBeans compares each room id against its
        // room id.
        curDevice = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        mAdapter = new DeviceChangeRoomAdapter(getItemBeans());
        rvRoom.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRoom.setAdapter(mAdapter);
    }

    private List<ItemBean> getItemBeans() {
        List<ItemBean> itemBeans = new ArrayList<>();
        // The first item starts checked with id 0. A room of type 1 later overwrites its id and
        // its checked state.
        ItemBean itemBean = new ItemBean(0, App.getApp().getString(R.string.room_name_default));
        itemBean.itemTitle = App.getApp().getString(R.string.room_name_default1);
        itemBean.itemCheck = true;
        itemBeans.add(itemBean);
        List<RoomModel> rooms = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        for (RoomModel room : rooms) {
            // the default room is merged into the first item
            if (room.getRoomType() == 1) {
                // With rooms [type 1 id 7, id 9] and the device in room 9, item 0 gets id 7
                // unchecked and the added item for room 9 is checked. If no room has type 1, item
                // 0 stays checked with id 0.
                itemBeans.get(0).itemCheck = curDevice.getRoomId() == room.getRoomId() ? true : false;
                itemBeans.get(0).id = room.getRoomId();
                continue;
            }
            ItemBean item = new ItemBean(IconManager.getRoomIcon(room.getRoomIcon()), AppHelper.getRoomName(room.getRoomId()));
            item.id = room.getRoomId();
            item.itemCheck = curDevice.getRoomId() == room.getRoomId() ? true : false;
            item.itemTitle = AppHelper.getRoomName(room.getRoomId());
            itemBeans.add(item);
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                mAdapter.setItemChecked(i);
            }
        });
    }


    /**
     * Bound to tb_menu by the view binding; a fast second tap on that id is ignored.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
        save();
    }

    private void save() {
        ItemBean itemBean = mAdapter.getCheckedItem();
        // The progress dialog opens before the check; with no checked item it is dismissed at
        // once, otherwise addDeviceToRoom dismisses it.
        showProgress(R.string.global_tip_modify_ing);
        if (itemBean != null) {
            addDeviceToRoom(getRoomDeviceMap(itemBean.id), itemBean.id);
        } else {
            dismissProgress();
        }
    }

    /**
     * For room 9 and device 42 this returns {9: [42]}.
     */
    private Map<Integer, List<Integer>> getRoomDeviceMap(int curRoomId) {
        List<Integer> list = new ArrayList<>();
        list.add(curDeviceId);
        Map<Integer, List<Integer>> params = new HashMap<>();
        if (list.size() > 0) {
            params.put(curRoomId, list);
        }
        return params;
    }

    private void sendData() {
        // Returns without a request when the device id is 0 or the home has no rooms.
        if (curDeviceId == 0) return;
        int homeId = SYSdk.getCacheInstance().getCurrentHomeId();
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(homeId);
        if (roomModelList == null || roomModelList.size() == 0) {
            return;
        }
        ItemBean itemBean = mAdapter.getCheckedItem();
        int roomId = 0;  //先假设一个房间Id
        if (roomModelList != null && roomModelList.size() > 0) {
            for (int i = 0; i < roomModelList.size(); i++) {
                LogUtil.i("TAG", "roomId:" + roomId);
                if (roomModelList.get(i) != null && itemBean != null) {
                    // The room id is found by matching the room name with the checked item's title
                    // and stays 0 when nothing matches; the last matching room wins.
                    if (roomModelList.get(i).getRoomName().equals(itemBean.itemTitle)) {
                        roomId = roomModelList.get(i).getRoomId();
                        LogUtil.i("TAG", "roomId:" + roomId);
                    }
                }
            }
        }
        List<Integer> list = new ArrayList<>();
        list.add(curDeviceId);
        Map<Integer, List<Integer>> params = new HashMap<>();
        params.put(roomId, list);
        SYSdk.getRoomInstance().updateRoomDevice(homeId, params, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.i("deviceControl", "onSuccess() called");
                EventBus.getDefault().post(new EventDeviceToRoom(80001));
            }

            @Override
            public void onError(String code, String error) {
                LogUtil.i("deviceControl", "onError() called with: code = [" + code + "], error = [" + error + "]");
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void addDeviceToRoom(Map<Integer, List<Integer>> params, int roomId) {
        // With no network this dismisses the progress dialog and returns early.
        if (!checkNetConnect(this)) {
            dismissProgress();
            return;
        }
        SYSdk.getRoomInstance().updateRoomDevice(roomId, params, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.i("deviceControl", "onSuccess() called");
                dismissProgress();
                // The page finishes first, then EventDeviceToRoom 80001 and a 20000 message tagged
                // with its source are posted for other screens.
                finish();
                EventBus.getDefault().post(new EventDeviceToRoom(80001));
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom"));
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                LogUtil.i("deviceControl", "onError() called with: code = [" + code + "], error = [" + error + "]");
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    @Override
    public void onAuthChanged(boolean isAuth) {
        super.onAuthChanged(isAuth);
        // Losing authorization closes the page.
        if (!isAuth) {
            finish();
        }
    }
}
