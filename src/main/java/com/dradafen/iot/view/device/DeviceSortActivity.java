/*
 * Screen for reordering home cards: it loads cached devices that belong to no group plus every
 * group, sorts them by CardBean's natural order and shows them in a list reordered by dragging
 * through ItemTouchHelper. Save sends one SortData per card with sort numbers from 1 in list
 * order, type 2 for devices and 1 for groups. On success the page closes and posts event 22232. An
 * empty list hides the save menu and the list and shows the empty view.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.ui.recycleview.ItemTouchHelperCallbackImpl;
import com.dradafen.iot.view.adpter.DeviceSortAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceSortActivity extends BaseActionActivity {

    RecyclerView rvDevice;
    RelativeLayout mRlEmpty;
    ImageView mTbBack;
    TextView mTbLeftMenu;
    TextView mViewTitle;
    TextView mTbMenu;

    private DeviceSortAdapter homeAdapter;
    private List<CardBean> curCardList = new ArrayList<>();
    ItemTouchHelper itemTouchHelper;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_sort);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.home_page_device_sort), getString(R.string.common_btn_save));
        initBlackStatusBar();

        // mTbMenu visibility is also set in initVariables from the list's emptiness, so whichever
        // of the two runs later decides it.
        if (AppHelper.isCurrentHomeAdmin()) mTbMenu.setVisibility(View.GONE);
        mViewTitle.setText(getString(R.string.main_page_tab_my_device) + getString(R.string.x0048));
    }

    @Override
    protected void initVariables() {
        // The same list instance goes to the adapter and is read by save, so its order at save
        // time decides the sort numbers.
        curCardList = loadDeviceList();                                                                             //更新数据
        homeAdapter = new DeviceSortAdapter(curCardList);
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallbackImpl(homeAdapter));
        itemTouchHelper.attachToRecyclerView(rvDevice);
        homeAdapter.setItemTouchHelper(itemTouchHelper);
        rvDevice.setAdapter(homeAdapter);
        mTbLeftMenu.setText(R.string.common_btn_cancel);
        mTbLeftMenu.setVisibility(View.VISIBLE);
        mTbBack.setVisibility(View.GONE);
        mTbLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A null or empty list hides the save menu and the list and shows the empty view;
        // otherwise the reverse.
        mTbMenu.setVisibility(curCardList == null || curCardList.isEmpty() ?
                View.GONE
                : View.VISIBLE);
        mRlEmpty.setVisibility(curCardList == null || curCardList.isEmpty() ?
                View.VISIBLE
                : View.GONE);
        rvDevice.setVisibility(curCardList == null || curCardList.isEmpty() ?
                View.GONE
                : View.VISIBLE);
    }

    @Override
    protected void initListener() {

    }

    private List<CardBean> loadDeviceList() {
        List<CardBean> allList = new ArrayList<>();
        List<DeviceModel> deviceList = SYSdk.getCacheInstance().getDeviceList();
        List<GroupModel> groupList = SYSdk.getCacheInstance().getGroupList();
        if (deviceList != null && deviceList.size() > 0) {
            for (DeviceModel deviceModel : deviceList) {
                // Each cached device model gets its room name set here, even a device that is then
                // skipped.
                deviceModel.setRoomName(AppHelper.getRoomName(deviceModel.getRoomId()));
                // Devices that belong to a group are left out; each group is added as its own card
                // below.
                if (GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId())) {
                    continue;
                }
                allList.add(new CardBean(deviceModel, 0));
            }
        }
        if (groupList != null && groupList.size() > 0) {
            for (GroupModel groupModel : groupList) {
                allList.add(new CardBean(groupModel, 0));
            }
        }
        Collections.sort(allList);
        return allList;
    }

    private void save() {
        List<SortData> sortList = new ArrayList<>();
        for (int i = 0; i < curCardList.size(); i++) {
            CardBean cardBean = curCardList.get(i);
            // For cards [device 5, group 3] this builds {sortNum 1, id 5, type 2} and {sortNum 2,
            // id 3, type 1}, both with the current home id.
            SortData SortData = new SortData();
            SortData.setHid(SYSdk.getCacheInstance().getCurrentHomeId());
            SortData.setSortNum(i + 1);
            if (cardBean.deviceModel != null) {
                SortData.setId(cardBean.deviceModel.getDeviceId());
                SortData.setType(2);
            } else {
                SortData.setId(cardBean.mGroupModel.getGroupId());
                SortData.setType(1);
            }
            sortList.add(SortData);
        }
        showProgress(R.string.global_tip_saving);
        SYSdk.getDeviceInstance().updateDeviceAndGroupSort(sortList, new ResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                dismissProgress();
                finish();
                // Event 22232 is posted after the page finishes, telling other screens the order
                // changed.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22232));
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    public void onViewClicked() {
        save();
    }

    @Override
    public void onAuthChanged(boolean isAuth) {
        super.onAuthChanged(isAuth);
        if (!isAuth) {
            finish();
        }
    }
}
