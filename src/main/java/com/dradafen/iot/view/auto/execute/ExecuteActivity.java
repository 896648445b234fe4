/*
 * Screen for picking which devices a rule executes, with one ViewPager page per room and tabs
 * above it. The selection lives in checkedImplements, which is loaded from AutoManager at start
 * and rewritten on event 22234. There, each reported device is first removed and then re-added if
 * checked, reusing its earlier entry from originImplements when one exists. The select-all icon
 * follows the current page's fragment, which is looked up by its FragmentManager tag. Pressing the
 * menu text stores the selection as JSON in shared preferences, opens NewAutoEditActivity, posts
 * events and closes the screen.
 */
package com.dradafen.iot.view.auto.execute;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.execute.bean.ExecuteDevice;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择执行设备
 */

public class ExecuteActivity extends BaseActionActivity {

    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.item_select)
    ImageView mItemSelect;

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tab_room)
    TabLayout tabRoom;
    @BindView(R.id.vp_device)
    ScrollViewpager vpDevice;

    private List<RoomBean> curRoomList = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();
    ExecuteDeviceListFragment mCurrentFragment;
    ExecutePagerAdapter mAdapter;
    List<WisdomImplement> checkedImplements;
    List<WisdomImplement> originImplements;
    int dest;
    private int curRid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute);
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        final Intent intent = getIntent();
        //eventbus
        registerEventBus();
        // Read from the data_execute_dest extra and defaults to 0; only 0 makes the menu press
        // also post event 22002.
        dest = intent.getIntExtra("data_execute_dest", 0);
        initCheckedDevices();
        initViewPager();
        // The page listener is added after the pager is built because it reads mAdapter and
        // vpDevice.
        initOnPageChangeListener();

        if (AppHelper.isNvcLsApp()) {
            mRlTop.setBackgroundResource(R.mipmap.bg_home_top);
        }
    }

    private void initCheckedDevices() {
        checkedImplements = AutoManager.getInstance().getWisdomImplement();
        originImplements = AutoManager.getInstance().getWisdomImplement();
    }

    @Override
    protected void initListener() {

    }

    private void initViewPager() {
        curRoomList = getRoomList();
        try {
            mAdapter = new ExecutePagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(mAdapter);
        vpDevice.setCanScroll(true);
        // Keeps up to four pages on each side of the current one alive, so their fragments stay
        // registered with the FragmentManager and getCurrentFragment can find them by tag.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice, true);
        try {
            // Takes the fragment for page 0 as the starting current page; any failure is only
            // logged, which leaves mCurrentFragment unset.
            mCurrentFragment = (ExecuteDeviceListFragment) mAdapter.getItem(0);
            curRid = mCurrentFragment.getCurRid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOnPageChangeListener() {
        vpDevice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Refreshes the current fragment and room id for the new page, then sets the
            // select-all icon from whether every device on that page is checked. If the fragment
            // is null, the icon call throws and the catch swallows it.
            @Override
            public void onPageSelected(int positon) {
                mAdapter.getItemRid(positon);
                try {
                    mCurrentFragment = getCurrentFragment();
                    if (mCurrentFragment != null) {
                        curRid = mCurrentFragment.getCurRid();
                    }
                    LogUtil.d(TAG, "onPageSelected() called with: position = [" + positon + "]  mCurrentFragment=[" + mCurrentFragment + "]");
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


    /**
     * Rebuilds a tag in the form FragmentPagerAdapter gives its pages, android:switcher:<pager
     * id>:<item id>, using the room id from getItemRid as the item id. For a pager with id 7 and
     * room 12 the tag is android:switcher:7:12. Returns null when no fragment has that tag or any
     * step throws.
     */
    public ExecuteDeviceListFragment getCurrentFragment() {

        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            int position = mAdapter.getItemRid(vpDevice.getCurrentItem());
            String fragmentName = makeFragmentName(vpDevice.getId(), position);
            return (ExecuteDeviceListFragment) supportFragmentManager.findFragmentByTag(fragmentName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public String makeFragmentName(int viewPagerId, long id) {
        return "android:switcher:" + viewPagerId + ":" + id;
    }


    /**
     * Builds the tab list with a fixed default room first, then every cached room of the current
     * home whose room type is not 1. With three cached rooms, one of them type 1, the result holds
     * three entries. A null or empty cache yields the default room alone.
     */
    public List<RoomBean> getRoomList() {
        List<RoomModel> roomModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        List<RoomBean> roomBeans = new ArrayList<>();
        roomBeans.add(new RoomBean(RoomType.NORMAL, getString(R.string.room_name_default)));
        if (roomModels != null && roomModels.size() > 0) {
            for (RoomModel roomModel : roomModels) {
                if (roomModel.getRoomType() != 1) {
                    roomBeans.add(AppHelper.toRoomBean(roomModel));
                }
            }
        }
        return roomBeans;
    }


    /**
     * Runs on the main thread. Code 22233 closes the screen, 22234 carries a list of ExecuteDevice
     * updates to merge into the selection, and 22235 refreshes the select-all icon from the
     * current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        if (msg == null) return;
        switch (msg.what) {
            case 22233:
                finish();
                break;
            case 22234:
                try {
                    List<ExecuteDevice> list = (List<ExecuteDevice>) msg.object;
                    for (int i = 0; i < list.size(); i++) {
                        ExecuteDevice device = list.get(i);
                        /*检测是否被选择的设备*/
                        if (getIndex(device) != -1) {
                            // Dropping the old entry first keeps one entry per device and lets an
                            // unchecked device simply disappear from the selection.
                            checkedImplements.remove(getIndex(device));
                        }
                        /*设备被选中时加入执行列表*/
                        if (device.isCheck()) {
                            // Reuses the entry the rule already had, so whatever that entry held
                            // is kept across unchecking and rechecking. A device with no earlier
                            // entry gets an empty list and a pid looked up from its id and type.
                            WisdomImplement implement = getOriginWisdomImplement(device);
                            if (implement == null) {
                                implement = new WisdomImplement(device.getModelType(), device.getModelId(), new ArrayList<>());
                                implement.setPid(AppHelper.getPidByIdAndType(device.getModelId(), device.getModelType()));
                            }
                            // Re-added entries go to the end, so the order of checkedImplements
                            // can change after each update.
                            checkedImplements.add(implement);
                        }
                    }
                } catch (Exception e) {
                    // An exception partway through the list keeps the devices already handled and
                    // skips the rest.
                    e.printStackTrace();
                }
                break;
            case 22235:
                mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the position of the first selected entry whose id and implement type both match the
     * device, or -1; two entries with the same id but different types are kept apart.
     */
    private int getIndex(ExecuteDevice device) {
        for (int i = 0; i < checkedImplements.size(); i++) {
            if (checkedImplements.get(i).getId() == device.getModelId() && checkedImplements.get(i).getImplementType() == device.getModelType()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses the same id-and-type match against the list loaded at start and returns the entry
     * itself, or null.
     */
    private WisdomImplement getOriginWisdomImplement(ExecuteDevice device) {
        for (int i = 0; i < originImplements.size(); i++) {
            if (originImplements.get(i).getId() == device.getModelId() && originImplements.get(i).getImplementType() == device.getModelType()) {
                return originImplements.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller alter what the menu press
     * saves.
     */
    public List<WisdomImplement> getCheckedImplements() {
        return checkedImplements;
    }

    @OnClick(R.id.item_select)
    public void onViewClicked() {


        // When every device on the current page is checked, this clears them; otherwise it checks
        // them all. A count of 0 from selectAll shows a toast.
        int mOpen = getCurrentFragment().isAllSelected()
                ? 0 : 1;
        int num = getCurrentFragment().selectAll(mOpen == 1);
        if (num == 0)
            ToastUtils.show(R.string.scene_execute_no_tips);
    }

    @OnClick(R.id.tb_menu)
    public void onNextViewClicked() {
        // An empty selection is refused with a toast, and nothing is saved or opened.
        if (checkedImplements.size() == 0) {
            ToastUtils.show(getString(R.string.auto_page_select_auto_device_toast));
            return;
        }
        /*
         * 保存已选执行设备
         * */
        SPUtil.put(App.getApp(), "data_execute_data", new Gson().toJson(checkedImplements));

        // Both branches open NewAutoEditActivity; only dest 0 also posts 22002, and 22236 is
        // posted either way before the screen closes.
        if (dest == 0) {
            startActivity(NewAutoEditActivity.class);
            postEvent(EventMsgObjFactory.createEventMsgObj(22002));
        } else {
            startActivity(NewAutoEditActivity.class);
        }
        postEvent(EventMsgObjFactory.createEventMsgObj(22236));
        finish();
    }

    @Override
    public void onAuthChanged(boolean valid) {
        // Closes the screen once authorization becomes invalid.
        if (!valid) {
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int aid) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
