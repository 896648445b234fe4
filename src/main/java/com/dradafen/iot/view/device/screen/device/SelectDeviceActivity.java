/*
 * Lets the user choose which devices or groups a smart screen shows, with one tab per room, and
 * saves that choice to the screen. At setup it loads the current display list from
 * SmartScreenManager into checkedDatas and originDatas. It then builds a ViewPager of room pages
 * from getRoomList and remembers the rid of the visible page. EventBus messages handled on the
 * main thread carry lists of ExecuteDevice that rewrite checkedDatas, or refresh the select-all
 * icon for the current page. The save menu sends checkedDatas to the SDK for curDeviceId and
 * closes the screen on success.
 */
package com.dradafen.iot.view.device.screen.device;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.screen.SmartScreenManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDeviceActivity extends BaseActionActivity {


    /**
     * Select-all icon. SelectDeviceActivity_ViewBinding assigns it and routes its clicks to
     * onViewClicked, so it is null until binding runs.
     */
    ImageView mItemSelect;

    TabLayout tabRoom;
    ScrollViewpager vpDevice;

    SelectedDeviceListFragment mCurrentFragment;
    SelectedPagerAdapter mAdapter;

    /**
     * Room id of the page now shown. It is set from page 0 at setup and refreshed on each page
     * change.
     */
    private int curRid;
    /**
     * Id of the screen device whose display list is edited. It is read from getStartType at setup
     * and passed to setSmartScreenDisplay on save.
     */
    private int curDeviceId;
    private List<RoomBean> curRoomList = new ArrayList<>();
    /**
     * Entries as they were when the screen opened. getOriginDisplayData searches them so that a
     * device checked again keeps its earlier DisplayData fields, such as its sort number.
     */
    List<DisplayData> originDatas;
    /**
     * Working selection that the 22234 event edits and the save sends. An entry matches a device
     * only when both id and type are equal.
     */
    List<DisplayData> checkedDatas;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.scene_implement_page_title), getString(R.string.common_btn_save));

    }

    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initVariables() {
        getIntent();
        registerEventBus();
        curDeviceId = getStartType();
        // Both lists must be loaded before any 22234 event is handled, because that handler reads
        // and edits them.
        initCheckedDevices();
        initViewPager();
        initOnPageChangeListener();
    }

    /**
     * 初始化选中设备列表
     * 1.取出新数据 checkedDatas
     * 2.暂存原始数据 originDatas
     */
    private void initCheckedDevices() {
        checkedDatas = SmartScreenManager.getInstance().getDeviceOrGroupDisplayData();
        originDatas = SmartScreenManager.getInstance().getDeviceOrGroupDisplayData();
    }


    @Override
    protected void initListener() {

    }

    /**
     * Builds the room pager: rooms from getRoomList, adapter attached to vpDevice, tab strip tied
     * to the pager, and the rid of the first page stored as curRid. A failure while building the
     * adapter or reading page 0 is printed and otherwise ignored.
     */
    private void initViewPager() {
        curRoomList = getRoomList();
        try {
            mAdapter = new SelectedPagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }

        vpDevice.setAdapter(mAdapter);
        vpDevice.setCanScroll(true);
        // Keeps up to four pages on each side of the visible one alive instead of rebuilding them
        // on each swipe.
        vpDevice.setOffscreenPageLimit(4);
        //装载 viewpager
        tabRoom.setupWithViewPager(vpDevice, true);

        //初始化 当前界面Tag
        try {
            // Reads page 0 straight from the adapter, because the pager starts on its first item.
            mCurrentFragment = (SelectedDeviceListFragment) mAdapter.getItem(0);
            curRid = mCurrentFragment.getCurRid();//获取当前界面Rid
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOnPageChangeListener() {
        vpDevice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mAdapter.getItemRid(position);
                try {
                    // Looks the visible page up through the fragment manager, not the adapter, and
                    // keeps its rid when found. Any exception in this block is printed and
                    // swallowed.
                    mCurrentFragment = getCurrentFragment();
                    if (mCurrentFragment != null) {
                        curRid = mCurrentFragment.getCurRid();
                    }
                    LogUtil.d(TAG, "onPageSelected() called with: position = [" + position + "]  mCurrentFragment=[" + mCurrentFragment + "]");
                    // Shows the selected icon only when every device on the new page is selected,
                    // so the select-all button matches the page in view.
                    mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public SelectedDeviceListFragment getCurrentFragment() {
        try {
            // Finds the visible page by a tag built from the pager's view id and the room id the
            // adapter reports for the current position. Returns null when no fragment holds that
            // tag or the lookup throws.
            FragmentManager manager = getSupportFragmentManager();
            int itemRid = mAdapter.getItemRid(vpDevice.getCurrentItem());
            return (SelectedDeviceListFragment) manager.findFragmentByTag(makeFragmentName(vpDevice.getId(), itemRid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String makeFragmentName(int viewId, long id) {
        // Builds the tag as android:switcher:<viewId>:<id>, the pattern the support library's
        // FragmentPagerAdapter uses when it adds pages. For example, view id 100 and id 7 give
        // android:switcher:100:7.
        return "android:switcher:" + viewId + ":" + id;
    }


    /**
     * 获取房间列表
     */
    public List<RoomBean> getRoomList() {
        // A default room always comes first. It is followed, in cache order, by each cached room
        // of the current home whose room type is not 1. With a null or empty cache, the list holds
        // only the default room.
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        List<RoomBean> datas = new ArrayList<>();
        datas.add(new RoomBean(RoomType.NORMAL, getString(R.string.room_name_default)));
        if (roomList != null && roomList.size() > 0) {
            for (int i = 0; i < roomList.size(); i++) {
                if (roomList.get(i).getRoomType() != 1)
                        datas.add(AppHelper.toRoomBean(roomList.get(i)));
            }
        }
        return datas;
    }



    /**
     * 22233 closes the screen, 22234 merges a list of ExecuteDevice into checkedDatas, and 22235
     * refreshes the select-all icon. A null message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsg) {
        if (eventMsg == null) return;
        switch (eventMsg.what) {
            case 22233:
                finish();
                break;

            case 22234:
                //返回选中的设备
                try {
                    // Each device is first removed from checkedDatas and then appended at the end
                    // only if it is checked, so unchecking drops it and checking leaves exactly
                    // one entry. Example: an entry with id 5 and type 1 at index 2 is removed, and
                    // if the device is checked it returns as the last entry. If the cast fails or
                    // the list is null, the exception is printed, and devices already handled stay
                    // applied.
                    List<ExecuteDevice> devices = (List<ExecuteDevice>) eventMsg.object;

                    for (int i = 0; i < devices.size(); i++) {
                        //剔除checkedDatas
                        ExecuteDevice executeDevice = devices.get(i);
                        // Only the first matching entry is removed for each device.
                        int index = getIndex(executeDevice);
                        if (index != -1) {//存在
                            checkedDatas.remove(getIndex(executeDevice));
                        }
                        //将选中的设备加入 checkedDatas
                        if (executeDevice.isCheck()) {
                            // Reuses the entry from originDatas when the device was on the screen
                            // before, keeping its sort number. Otherwise it builds a new entry
                            // with sort number 0 from the device's model id and model type.
                            DisplayData displayData = getOriginDisplayData(executeDevice);
                            if (displayData == null) {
                                displayData = new DisplayData();
                                displayData.setId(executeDevice.getModelId());
                                displayData.setSortNum(0);
                                displayData.setType(executeDevice.getModelType());
                            }
                            checkedDatas.add(displayData);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 22235:
                // Sets the select-all icon from the current state of the visible page.
                mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                break;

        }
    }


    //check executeDevice是否在checkedDatas集合中
    private int getIndex(ExecuteDevice executeDevice) {
        // Linear search for the first entry whose id equals the device's model id and whose type
        // equals its model type. Returns -1 when none matches.
        for (int i = 0; i < checkedDatas.size(); i++) {
            if (checkedDatas.get(i).getId() == executeDevice.getModelId() && checkedDatas.get(i).getType() == executeDevice.getModelType()) {
                return i;
            }
        }
        return -1;
    }


    private DisplayData getOriginDisplayData(ExecuteDevice executeDevice) {
        // Uses the same match rule as getIndex but searches the opening snapshot, returning the
        // entry itself or null.
        for (int i = 0; i < originDatas.size(); i++) {
            if (originDatas.get(i).getId() == executeDevice.getModelId() && originDatas.get(i).getType() == executeDevice.getModelType()) {
                return originDatas.get(i);
            }
        }
        return null;
    }


    public List<DisplayData> getCheckedDatas() {
        // Returns the working list itself, so changes a caller makes to it are included in what
        // onNextViewClicked saves.
        return checkedDatas;
    }

    public int getCurDeviceId() {
        return curDeviceId;
    }

    public void setCurDeviceId(int curDeviceId) {
        this.curDeviceId = curDeviceId;
    }

    public void onViewClicked() {
        // Toggles the visible page: if all its devices are selected they are cleared, otherwise
        // all are selected. When selectAll returns 0, a toast is shown.
        boolean isSelect = getCurrentFragment().isAllSelected();
        int result = getCurrentFragment().selectAll(!isSelect);
        if (result == 0)
            ToastUtils.show(R.string.scene_execute_no_tips);
    }

    public void onNextViewClicked() {
        checkedDatas.size();
        // Saves checkedDatas as the display list of curDeviceId, with 1 as the second argument.
        // The screen closes only on success; on error, AppHelper.processNetworkError handles it
        // and the screen stays open.
        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, 1, checkedDatas, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                finish();
            }

            @Override
            public void onError(String error, String errorCode) {
                AppHelper.processNetworkError(error, errorCode);
            }
        });
    }

}
