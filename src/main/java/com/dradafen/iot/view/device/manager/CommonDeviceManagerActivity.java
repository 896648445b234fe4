/*
 * Screen for choosing which devices count as daily, over two swipeable pages that list them by
 * type and by room. It keeps only cached devices that are neither local nor illegal, passes each
 * through clone(), and shares that one list with both page fragments, which toggle each device's
 * daily flag in place. A line under the two tabs follows the swipe, and the active tab is
 * highlighted. The save button sends the sorted ids of flagged devices to the device service; on
 * success it posts event 22015 with the full list and closes.
 */
package com.dradafen.iot.view.device.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonDeviceManagerActivity extends BaseActionActivity {

    /**
     * The view fields are filled by CommonDeviceManagerActivity_ViewBinding when ButterKnife.bind
     * runs in initView.
     */
    TextView tbMenu;
    TextView tvHint;
    TextView tvDeviceType;
    TextView tvDeviceRoom;
    TextView tvLineLight;
    ViewPager vpDevice;

    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The one list both page fragments read through getDeviceModels and change through their daily
     * flags; setCommonDevice reads it back when saving.
     */
    List<DeviceModel> mDeviceModels = new ArrayList<>();
    int[] originSelected;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_device_manager);
        ButterKnife.bind(this);
        setTitleBar();
    }


    @Override
    protected void initVariables() {
        List<DeviceModel> deviceList = SYSdk.getCacheInstance().getDeviceList();

        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).isLocalDevice()) {
                continue;
            }
            if (deviceList.get(i).isIllegalDevice()) {
                continue;
            }
            DeviceModel deviceModel = deviceList.get(i).clone();
            mDeviceModels.add(deviceModel);
        }

        List<Integer> devId = new ArrayList<>();
        for (int i = 0; i < mDeviceModels.size(); i++) {
            if (mDeviceModels.get(i).getDaily()==1) {
                devId.add(mDeviceModels.get(i).getDeviceId());
            }
        }

        // Sorted ids of the devices that were daily when the screen opened, so ids 9, 2, 5 become
        // {2, 5, 9}.
        originSelected = new int[devId.size()];
        for (int i1 = 0; i1 < devId.size(); i1++) {
            originSelected[i1]=devId.get(i1);
        }
        Arrays.sort(originSelected);


        // Page order fixes the tab indices: 0 is the type page and 1 is the room page, as
        // onViewClicked and onPageSelected assume.
        fragmentList.add(new DeviceTypeFragment());
        fragmentList.add(new DeviceRoomFragment());

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        vpDevice.setAdapter(adapter);
    }


    @Override
    protected void initListener() {
        vpDevice.setPageTransformer(false, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {
                // With two pages, only the left page has a position in (-1, 0) while swiping, and
                // that value drives the indicator line.
                if (position < -1) {
                    page.setAlpha(1);
                } else if (position < 0) {
                    int startX = (tvDeviceType.getRight() - tvDeviceType.getLeft()) / 2 + tvDeviceType.getLeft();
                    int endX = (tvDeviceRoom.getRight() - tvDeviceRoom.getLeft()) / 2 + tvDeviceRoom.getLeft();
                    // Moves the line between the centers of the two tabs in step with the swipe:
                    // with the type tab spanning 0–200 (center 100), the room tab spanning 200–400
                    // (center 300) and position -0.5, the shift is 0.5 × 200 = 100 px. At -1 it is
                    // the full 200.
                    float currentTanslation = -position * (endX - startX);
                    tvLineLight.setTranslationX(currentTanslation);

                } else {
                    page.setAlpha(1);
                }
            }
        });


        vpDevice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                int ColorSelect = ContextCompat.getColor(mContext, R.color.text_select);
                int ColorUnSelect = ContextCompat.getColor(mContext, R.color.text_normal);

                if (position == 0) {
                    tvDeviceType.setTextColor(ColorSelect);
                    tvDeviceRoom.setTextColor(ColorUnSelect);
                } else {
                    tvDeviceType.setTextColor(ColorUnSelect);
                    tvDeviceRoom.setTextColor(ColorSelect);
                }
            }
        });

    }

    public List<DeviceModel> getDeviceModels() {
        return mDeviceModels;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    public void onViewClicked(View view) {
        // Repeated taps on the same view id in quick succession are dropped before any action
        // runs.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tb_menu:
                setCommonDevice();
                break;
            case R.id.tv_device_type:
                vpDevice.setCurrentItem(0);
                break;
            case R.id.tv_device_room:
                vpDevice.setCurrentItem(1);
                break;
        }
    }

    /**
     * Collects the devices that are currently daily, sends their ids in ascending order, and keeps
     * a progress dialog shown until either callback dismisses it.
     */
    private void setCommonDevice() {
        List<DeviceModel> devices = new ArrayList<>();
        List<Integer> devId = new ArrayList<>();
        for (int i = 0; i < mDeviceModels.size(); i++) {
            if (mDeviceModels.get(i).getDaily()==1) {
                devices.add(mDeviceModels.get(i));
            }
        }
        // Ids follow list order and are then sorted, so flagged ids 7, 3 are sent as {3, 7}.
        int[] selected=new int[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
            selected[i]=devices.get(i).getDeviceId();
            devId.add(devices.get(i).getDeviceId());
        }
        Arrays.sort(selected);
        Arrays.equals(selected,originSelected);
        showProgress(getString(R.string.global_tip_saving));
        SYSdk.getDeviceInstance().updateCommonDeviceList(selected, new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.show(error);
                dismissProgress();
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                // The posted list holds every shown device, flagged or not, and the screen closes
                // only after the service reports success.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22015).append(mDeviceModels));
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
