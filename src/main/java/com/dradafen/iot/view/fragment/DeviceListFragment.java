/*
 * Shows the device and group cards for one room in a grid, where room id 0 stands for the whole
 * home. loadDeviceList rebuilds the cards from the SYSdk cache whenever EventBus messages arrive,
 * and selectedCardList keeps card checks across those rebuilds. Taps open a device, group or
 * camera screen, and icon taps toggle power. A long press by a home admin enters menu mode, whose
 * bar in MainActivity and HomeFragment calls back through OnMainViewAction for select-all, delete,
 * move and hide.
 */
package com.dradafen.iot.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.common.SpacesItemDecoration2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.event.EventHomeMenuHide;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.manager.view.OnMainViewAction;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.MoveDeviceDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.adpter.HomeAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.iot.view.group.GroupEditActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.util.EZUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance is bound to a single room id and owns its own adapter and selection, so several
 * pages can be in memory at once, each with its own state.
 */
public class DeviceListFragment extends BaseActionFragment implements OnMainViewAction {
    private static final String TAG = "DeviceListFragment";

    /**
     * Set in onAttach by a cast whose failure is caught, so it stays null under any other host;
     * every use below is null-checked for that reason.
     */
    private MainActivity mMainActivity;
    Unbinder unbinder;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    private HomeAdapter homeAdapter;
    /**
     * Replaced with a new list on each reload rather than mutated, and that same list is handed to
     * the adapter.
     */
    private List<CardBean> curCardList = new ArrayList<>();
    private SpacesItemDecoration2 itemDecoration;
    private GridLayoutManager layoutManager;
    /**
     * 0 selects the whole-home view, which lists all cached devices plus groups, hides devices
     * that sit in a group and sorts the cards. Any other value lists only that room's devices in
     * the current home and never groups.
     */
    private int curRid;
    /**
     * Card keys of checked cards. loadDeviceList reads it to restore cardCheck on freshly built
     * cards, so checks survive a deviceAllChange rebuild while menu mode is open.
     */
    private List<String> selectedCardList = new ArrayList<>();
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * The room id is stored both directly and in the arguments. The direct setter makes curRid
     * valid before the view exists, for example in the onCreate log, and initView reads it back
     * from the arguments.
     */
    public static DeviceListFragment newInstance(int roomId, int index) {
        DeviceListFragment fragment = new DeviceListFragment();
        fragment.setCurRid(roomId);
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", roomId);
        bundle.putInt("fragment_room_index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribes to EventBus before the base view creation, so the three @Subscribe handlers
        // below can receive events.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_device_list, container, false);
        Bundle arguments = getArguments();
        // When arguments exist they override any value given through setCurRid; without arguments
        // the earlier value is kept.
        if (arguments != null) {
            curRid = arguments.getInt("fragment_room_id", 0);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }
        // rvDevice and llEmpty are usable only after this binding, and onDestroyView's unbind sets
        // them back to null.
        unbinder = ButterKnife.bind(this, root);
        getHomeFragment();
        return root;
    }

    @Override
    protected void initVariables() {
        // initListener dereferences homeAdapter, so it must run after this call has created the
        // adapter.
        initHomeList();
    }

    /**
     * Two columns is the default; one column is used when the list contains a type-5 card, so that
     * card fills a whole row. Example: an empty room loads as [type 5] and gets spanCount 1, while
     * a room with three devices gets spanCount 2.
     */
    private void initHomeList() {
        curCardList = loadDeviceList(curRid);
        int spanCount = 2;

        if (isShowAddView(curCardList)) {
            spanCount = 1;
        }
        // The layout manager and decoration are kept in fields because deviceAllChange changes
        // their span count in place instead of recreating them.
        layoutManager = new CustomGridLayoutManager(mContext, spanCount);
        itemDecoration = new SpacesItemDecoration2(spanCount, 18, false);
        homeAdapter = new HomeAdapter(curCardList);
        // Stable ids let RecyclerView keep item views matched to cards across setNewData rebuilds.
        homeAdapter.setHasStableIds(true);
        homeAdapter.openLoadAnimation();
        rvDevice.setAdapter(homeAdapter);
        rvDevice.addItemDecoration(itemDecoration);
        rvDevice.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

        // In the variant where isNvcApp is true, the empty placeholder never shows. Otherwise it
        // shows only when there are no cards at all, so a list holding just the type-5 card counts
        // as non-empty.
        if (AppHelper.isNvcApp()){
            llEmpty.setVisibility(View.GONE);
        }else{
            llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Only cardType 0 cards react to a tap. Outside menu mode the tap opens the card's screen;
        // in menu mode it toggles the card's check.
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A repeat tap that ButtonFastUtil flags for the same view id within the 500
                    // ms window is dropped.
                    if (ButtonFastUtil.isFastDoubleClick(view.getId(), 500)) return;
                    if (homeAdapter.getData().get(position).cardType == 0) {
                        if (!homeAdapter.isMenuMode()) {
                            // BLE mesh devices and groups are exempt from the network check; any
                            // other card needs an active connection, or the user gets a
                            // network-error toast.
                            if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())&&!AppHelper.isBleMeshDevice(homeAdapter.getData().get(position).deviceModel) && !AppHelper.isBleMeshGroup(homeAdapter.getData().get(position).mGroupModel)) {
                                ToastUtils.show(R.string.global_tip_network_error);
                            } else {
                                startDeviceActivity(position);
                            }
                        } else {//删除模式下
                            CardBean cardBean = homeAdapter.getData().get(position);
                            checkDevice(position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // On type 0 cards outside menu mode, only the item_icon child toggles power, under the
        // same network and BLE mesh rule as a tap. In menu mode a child click toggles the check.
        // On any other card type, only the add_device child reacts.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (homeAdapter.getData().get(position).cardType == 0) {
                        if (!homeAdapter.isMenuMode()) {
                            if (view.getId() == R.id.item_icon) {
                                LogUtil.d(TAG, "onItemChildClick() called with: " + " position = [" + position + "]");
                                if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())&&!AppHelper.isBleMeshDevice(homeAdapter.getData().get(position).deviceModel) && !AppHelper.isBleMeshGroup(homeAdapter.getData().get(position).mGroupModel)) {
                                    ToastUtils.show(R.string.global_tip_network_error);
                                } else {
                                    deviceOnOff(view, position);
                                }
                            }
                        } else {//删除模式下
                            if (homeAdapter.getData().get(position).cardType == 0) {
                                checkDevice(position);
                            }
                        }
                    } else {
                        if (view.getId() == R.id.add_device) {
                            startActivity(AddDeviceNewActivity.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Needs a network connection and returns true in every path, which marks the long press as
        // consumed. It records this fragment in HomeFragment.mCurrentFragment so the menu bar is
        // tied to this room page.
        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (checkNetConnect(getActivity())) {
                        if (getHomeFragment() != null) {
                            getHomeFragment().mCurrentFragment = DeviceListFragment.this;
                        }
                        if (homeAdapter.getData().get(position).cardType == 0) {
                            LogUtil.d(TAG, "onItemLongClick() " + " this = [" + DeviceListFragment.this + "]");

                            CardBean cardBean = homeAdapter.getData().get(position);
                            // Non-admins only get a toast; the press still counts as handled and
                            // menu mode is not entered.
                            if (!AppHelper.isCurrentHomeAdmin()) {
                                ToastUtils.show(R.string.home_page_long_press_auth_tip);
                                return true;
                            }
                            // A card carrying a device model gets menu type 1; any other card is
                            // taken as a group card with type 2. onMenuDelete later uses this type
                            // to choose between group and device deletion.
                            int menuType = cardBean.deviceModel != null ? 1 : 2;
                            // Entering menu mode for the first time also pushes the item total and
                            // checked count to MainActivity. If the page is already in menu mode,
                            // only the menu bar is shown again for the pressed card's type.
                            if (!homeAdapter.isMenuMode()) {
                                homeAdapter.setMenuMode(menuType, true, false);
                                if (mMainActivity != null) {
                                    mMainActivity.showMenu(menuType);
                                    mMainActivity.updateMenu(new int[]{homeAdapter.getItemCount(), homeAdapter.getCheckNum()});
                                }
                            } else {
                                if (mMainActivity != null) {
                                    mMainActivity.showMenu(menuType);
                                }
                            }
                            if (getHomeFragment() != null) {
                                getHomeFragment().showMenu(menuType);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    /**
     * homeAdapter.checkDevice toggles the card and returns it. Removing its key first, then adding
     * it back only when checked, keeps each key in the list at most once. Example: for key K going
     * from unchecked to checked, the remove does nothing and K is added; going back, K is removed
     * and not added.
     */
    private void checkDevice(int position) {
        CardBean cardBean = homeAdapter.checkDevice(position);
        if (cardBean != null) {
            selectedCardList.remove(cardBean.getCardKey());
            if (cardBean.cardCheck) {
                selectedCardList.add(cardBean.getCardKey());
            }
        }
        // The counters sent are the raw item count and the checked count.
        if (mMainActivity != null) {
            mMainActivity.updateMenu(new int[]{homeAdapter.getItemCount(), homeAdapter.getCheckNum()});
        }
    }

    /**
     * 22220 rebuilds only on the whole-home page, where curRid is 0. 22221, 22222, 22223, 22232
     * and 108 rebuild on every page. 22004 and 102 refresh one card by device id. Unlisted codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        if (eventMsgObject == null) return;
        switch (eventMsgObject.what) {
            case 22220:
                if (curRid == 0) {
                    deviceAllChange();
                }
                break;
            case 22221:
            case 22222:
            case 22223:
            case 22232:
                deviceAllChange();
                break;
            case 22004:
                // The payload must be an Integer device id; any other type throws here, and
                // nothing in this handler catches it.
                deviceChange((Integer) eventMsgObject.object);
                break;
            case 102:
                // If the device belongs to a group, the whole list is also rebuilt. loadDeviceList
                // decides from group membership whether such a device gets its own card, so a
                // single-card refresh cannot reflect that.
                int deviceId = (int) eventMsgObject.object;
                deviceChange(deviceId);
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                if (deviceModel != null && GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId())) {
                    deviceAllChange();
                }
                break;
            case 108:
                deviceAllChange();
                break;

        }
    }

    /**
     * Only the whole-home page reacts, since it is the only page that loads groups. Codes 3, 5, 6,
     * 80001 and 80002 rebuild the list. processEmptyGroup posts code 5 after deleting a group, and
     * that event lands here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup eventGroup) {
        if (curRid != 0) return;
        switch (eventGroup.getWhat()) {
            case 5:
            case 6:
            case 80001:
            case 80002:
                deviceAllChange();
                break;
            case 3:
                deviceAllChange();
                break;

        }
    }

    /**
     * Reloads the cards and applies the one-column or two-column rule on the existing decoration
     * and layout manager. The llEmpty null check covers events that arrive after onDestroyView has
     * unbound the views. Other failures, such as homeAdapter not yet created, are printed and
     * swallowed.
     */
    public void deviceAllChange() {
        try {
            curCardList = loadDeviceList(curRid);
            int spanCount = 2;
            if (isShowAddView(curCardList)) {
                spanCount = 1;
            }
            if (llEmpty != null) {
                if (AppHelper.isNvcApp()){
                    llEmpty.setVisibility(View.GONE);
                }else{
                    llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
            itemDecoration.setSpanCount(spanCount);
            layoutManager.setSpanCount(spanCount);
            homeAdapter.setNewData(curCardList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates one card in place by device id, which is cheaper than a full rebuild; errors are
     * printed and ignored.
     */
    public void deviceChange(int did) {
        try {
            homeAdapter.updateOnceDevice(did);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as deviceChange but by group id.
     */
    public void groupChange(int gid) {
        try {
            homeAdapter.updateOnceGroupId(gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list on each call. Cards whose key is in selectedCardList start checked. Group
     * cards are added only when isSYKJCustomApp is true, and only rid 0 reads groups at all.
     */
    public List<CardBean> loadDeviceList(int rid) {
        if ((rid == 0)) {
            LogUtil.d(TAG, "loadDeviceList() end called rid=" + rid + "   start--------------------------------");
        }
        List<CardBean> cardBeanList = new ArrayList<>();
        List<DeviceModel> deviceList = null;
        List<GroupModel> groupModels = null;
        if (rid == 0) {
            // The whole-home page reads every cached device and group, while a room page reads
            // only that room's devices in the current home.
            deviceList = SYSdk.getCacheInstance().getDeviceList();
            groupModels = SYSdk.getCacheInstance().getGroupList();
        } else {
            deviceList = SYSdk.getCacheInstance().getDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), rid);
        }
        if (deviceList != null && deviceList.size() > 0) {
            for (DeviceModel deviceModel : deviceList) {
                // Refreshes the model's room name from its room id before any card is built from
                // it.
                deviceModel.setRoomName(AppHelper.getRoomName(deviceModel.getRoomId()));
                // On the whole-home page a device that belongs to a group gets no card of its own;
                // the group represents it.
                if (GroupHelper.getInstance().isDeviceInGroup(deviceModel.getDeviceId()) && rid == 0) {
                    continue;
                }
                CardBean cardBean = new CardBean(deviceModel, 0);
                if (selectedCardList.contains(cardBean.getCardKey())) {
                    cardBean.cardCheck = true;
                }
                cardBeanList.add(cardBean);
            }
        } else if (groupModels == null || groupModels.size() == 0) {
            cardBeanList.add(new CardBean(5));
        } else {
            if (rid == 0) {
                if (groupModels == null || groupModels.size() == 0) {
                    cardBeanList.add(new CardBean(5));
                }
            }
        }
        // Example: rid 0 with no devices but two groups, in a variant where isSYKJCustomApp is
        // false, yields an empty list. llEmpty then shows instead of the type-5 card.
        if (AppHelper.isSYKJCustomApp()) {
            if (groupModels != null && groupModels.size() > 0) {
                for (GroupModel deviceModel : groupModels) {
                    // Click handlers tell group cards from device cards by which of deviceModel or
                    // mGroupModel is set, not by card type.
                    CardBean cardBean = new CardBean(deviceModel, 0);
                    if (selectedCardList.contains(cardBean.getCardKey())) {
                        cardBean.cardCheck = true;
                    }
                    cardBeanList.add(cardBean);
                }
            }
        }
        // Uses CardBean's natural ordering, and only on the whole-home page; room pages keep the
        // cache order.
        if (rid == 0) {
            Collections.sort(cardBeanList);
        }
        return cardBeanList;
    }

    /**
     * The size check covers a position left over from before the data changed. A type-5 card opens
     * AddDeviceNewActivity. A type 0 or type 3 card opens the activity named by its product
     * manifest. A product with no manifest shows a toast and is logged.
     */
    private void startDeviceActivity(int position) {
        try {
            if (homeAdapter.getData().size() > position) {
                CardBean cardBean = homeAdapter.getData().get(position);
                if (cardBean.cardType == 5) {
                    startActivity(AddDeviceNewActivity.class);
                } else if (cardBean.cardType == 0 || cardBean.cardType == 3) {
                    if (cardBean.deviceModel != null) {
                        String pid = cardBean.deviceModel.getProductId();
                        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
                        if (manifest != null) {
                            // Camera products go to the EZ Open SDK live view instead of a
                            // manifest activity.
                            if(manifest instanceof CameraManifest){
                                startCameraPlayActivity(cardBean);
                            }else {
                                Class<?> aClass = manifest.getDeviceConfig().getDeviceActivityClass();
                                if (aClass != null) {
                                    startActivity(aClass,cardBean.deviceModel.getDeviceId());
                                } else {
                                    LogUtil.w(TAG, "startDeviceActivity() called with: " + "position = [" + position + "] clazz=null pid=[" + pid + "]");
                                }
                            }
                        } else {
                            ToastUtils.show(getString(R.string.x0032));
                            LogUtil.w(TAG, "startDeviceActivity() called with: " + "position = [" + position + "] deviceManifest=null pid=[" + pid + "]");
                        }
                    } else if (cardBean.mGroupModel != null) {
                        // An empty group is handled by processEmptyGroup, through its dialog or
                        // toast, and nothing is opened.
                        if(processEmptyGroup(cardBean))return;
                        // The group's product id picks the same manifest a single device of that
                        // product would use. The activity is opened in group mode, with
                        // CONTROL_TYPE 1 and the group id as intentCode.
                        String pid = GroupHelper.getPid(cardBean.mGroupModel);
                        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(pid);
                        if (manifest != null) {
                            Class<?> aClass = manifest.getDeviceConfig().getDeviceActivityClass();
                            if (aClass != null) {
                                Intent intent = new Intent(mContext, aClass);
                                intent.putExtra("CONTROL_TYPE", 1);
                                intent.putExtra("intentCode", cardBean.mGroupModel.getGroupId());
                                startActivity(intent);
                            }
                        } else {
                            ToastUtils.show(getString(R.string.x0032));
                        }
                    }
                }
            } else {
                LogUtil.d(TAG, "startDeviceActivity() error with: " + "position = [" + position + "]");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, and handles the tap itself, when the group has no device list or AppHelper
     * counts zero real members; callers then stop. Admins get a dialog where one listener deletes
     * the group and the other opens GroupEditActivity in edit-only mode. Everyone else gets only a
     * toast.
     */
    private boolean processEmptyGroup(CardBean cardBean) {
        if (cardBean.mGroupModel.getGroupDeviceList() == null || AppHelper.getGroupListRealSize(cardBean.mGroupModel) == 0) {
            if (AppHelper.isCurrentHomeAdmin()) {
                new AlertMsgDialog(getContext(), "", getString(R.string.gourp_no_device_tip), R.string.group_mgr, R.string.group_page_delete_group,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SYSdk.getGroupInstance().deleteGroup(cardBean.mGroupModel.getGroupId(), new ResultCallBack() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        dismissProgress();
                                        // Posting EventGroup(5) with the group id makes the
                                        // whole-home page rebuild without the deleted group.
                                        EventBus.getDefault().post(new EventGroup(5).append(Integer.valueOf(cardBean.mGroupModel.getGroupId())));
                                    }

                                    @Override
                                    public void onError(String errorCode, String message) {
                                        AppHelper.processNetworkError(errorCode, message);
                                    }
                                });
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GroupEditActivity.class);
                        intent.putExtra("GROUP_ID", cardBean.mGroupModel.getGroupId());
                        intent.putExtra("onlyEdit", true);
                        startActivity(intent);
                    }
                }).show();
            } else {
                ToastUtils.show(R.string.gourp_no_device_tip);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false while the adapter does not exist yet, so callers may ask before the view is
     * built.
     */
    public boolean isMenuMode() {
        try {
            LogUtil.i(TAG, "isMenuMode homeAdapter=" + homeAdapter);
            if (homeAdapter != null && homeAdapter.isMenuMode()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Acts only for the item_icon or item_onoff child. An unknown product shows a toast. A product
     * whose config has no on/off switch is ignored silently. Otherwise the icon press animation
     * plays, and the flipped state is sent only when the device is online, with a click sound.
     */
    private void deviceOnOff(View view, int position) {
        if (view.getId() == R.id.item_icon || view.getId() == R.id.item_onoff) {
            try {
                CardBean curCardBean = homeAdapter.getData().get(position);
                if (curCardBean.deviceModel != null) {
                    DeviceModel deviceModel = curCardBean.deviceModel;
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                    if (deviceManifest == null) {
                        ToastUtils.show(getString(R.string.x0030));
                        LogUtil.w(TAG, "deviceOnOff: 不支持的设备类型");
                        return;
                    } else {
                        if (!deviceManifest.getDeviceConfig().isHaveOnOff()) {
                            return;
                        }
                    }
                    if (view.getId() == R.id.item_icon) {
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.img_press);
                        view.startAnimation(animation);
                    }
                    // The target state is the negation of the state currently read for the device;
                    // for example, a device read as on is sent an off command.
                    boolean onOff = !DeviceHelper.isOnOff(deviceModel);
                    boolean deviceOnLine = AppHelper.isDeviceOnLine(deviceModel);
                    if (deviceOnLine) {
                        DeviceHelper.getInstance().controlDeviceOnoff(deviceModel, onOff);
                        SoundPoolUtil.getInstance(getContext()).play(1);
                    } else {
                        ToastUtils.show(R.string.device_off_line_hint);
                    }

                } else if (curCardBean.mGroupModel != null) {
                    // Group cards first pass the empty-group check, then a debounce, and then the
                    // same manifest, animation and online steps as devices, using the group
                    // helpers.
                    if(processEmptyGroup(curCardBean))return;
                    // Group commands are rate-limited: a second tap on the same view id within 300
                    // ms is dropped.
                    if (ButtonFastUtil.isFastDoubleClick(view.getId(), 300)) {
                        LogUtil.d(TAG, "防止同一设备300毫秒内发送指令");
                        return;
                    }

                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(curCardBean.mGroupModel.getGroupPid());
                    if (deviceManifest == null) {
                        LogUtil.w(TAG, "deviceOnOff: 不支持的群组类型");
                        ToastUtils.show(getString(R.string.x0031));
                        return;
                    } else {
                        if (!deviceManifest.getDeviceConfig().isHaveOnOff()) {
                            return;
                        }
                    }
                    if (view.getId() == R.id.item_icon) {
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.img_press);
                        view.startAnimation(animation);
                    }
                    // The new group state is the inverse of the group's current aggregate state,
                    // and it is sent only when GroupHelper reports the group online.
                    boolean onOff = !GroupHelper.isOnOff(curCardBean.mGroupModel);
                    boolean deviceOnLine = GroupHelper.isOnLine(curCardBean.mGroupModel);
                    if (deviceOnLine) {
                        GroupHelper.getInstance().controlGroupOnOff(curCardBean.mGroupModel, onOff);
                        SoundPoolUtil.getInstance(getContext()).play(1);
                    } else {
                        ToastUtils.show(R.string.device_off_line_hint);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true at the first type-5 card. An empty list gives false, so an empty page stays at
     * two columns and relies on llEmpty.
     */
    public boolean isShowAddView(List<CardBean> cardBeanList) {
        for (CardBean bean :
                cardBeanList) {
            if (bean.cardType == 5) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate() called " + this + " curRid=[" + curRid + "]");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(TAG, "onStart() called" + this);
    }

    /**
     * Unbinding sets the ButterKnife fields to null, so any event-driven code that runs later must
     * null-check the bound views, as deviceAllChange does with llEmpty.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d(TAG, "onDestroyView() called" + this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called " + this + " curRid=[" + curRid + "]");
    }

    /**
     * checkAll returns the keys that are now checked, and they replace selectedCardList so later
     * rebuilds keep the same selection. The total sent here counts only cards of the current menu
     * type, minus getSharedNum, unlike the raw item count used on long press and single checks.
     */
    @Override
    public void onMenuSelectAll(boolean isCheckAll) {
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuSelectAll homeAdapter==null" + this + " curid=" + curRid);
            return;
        }
        List<String> cards = homeAdapter.checkAll(isCheckAll);
        try {
            selectedCardList.clear();
            selectedCardList.addAll(cards);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMainActivity != null) {
            mMainActivity.updateMenu(new int[]{homeAdapter.getItemCountByMenuType() - homeAdapter.getSharedNum(), homeAdapter.getCheckNum()});
        }
    }

    /**
     * Leaves menu mode and forgets the selection, so the next rebuild starts with every card
     * unchecked.
     */
    @Override
    public void onMenuHide() {
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuHide homeAdapter==null" + this + " curid=" + curRid);
            return;
        }
        LogUtil.d(TAG, "onMenuHide() called isCurrentFragment");
        homeAdapter.setMenuMode(0, false);
        if (selectedCardList != null) selectedCardList.clear();
    }

    /**
     * Applies the same reset for code 80001. Every registered page receives the event, so one post
     * closes menu mode on all of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomeMenuHide event) {
        if (event.getWhat() == 80001) {
            try {
                homeAdapter.setMenuMode(0, false);
                if (selectedCardList != null) selectedCardList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Menu type 2 deletes the checked groups, and any other type deletes the checked devices. Both
     * need at least one checked id and a confirmation. mContext falls back to the activity, and
     * the method returns if neither exists.
     */
    @Override
    public void onMenuDelete() {
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuDelete homeAdapter==null" + this + " curid=" + curRid);
            return;
        }
        if (mContext == null) {
            mContext = getActivity();
        }
        if (mContext == null) {
            return;
        }
        if (homeAdapter.getMenuType() == 2) {
            if (homeAdapter.getCheckIds().size() == 0) {
                ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_group));
                return;
            }
            // After confirmation, all checked group ids go in one request. On success both menu
            // bars hide and this page rebuilds; on failure the progress closes and the error goes
            // to processNetworkError.
            new AlertMsgDialog(mContext, R.string.group_page_delete_tips, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress(R.string.group_dismiss_ing, false);
                    List<Integer> selectedIds = homeAdapter.getCheckIds();
                    SYSdk.getGroupInstance().deleteGroupList(selectedIds, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            dismissProgress();
                            if (mMainActivity != null) {
                                mMainActivity.hideMenu();
                            }
                            if (getHomeFragment() != null) {
                                getHomeFragment().hideMenu();
                            }
                            deviceAllChange();
                            ToastUtils.show(R.string.global_tip_delete_success);
                        }

                        @Override
                        public void onError(String errorCode, String message) {
                            dismissProgress();
                            AppHelper.processNetworkError(errorCode, message);
                        }
                    });
                }
            }).show();
            return;
        }
        final List<Integer> checkIds = homeAdapter.getCheckIds();
        if (checkIds.size() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_device));
            return;
        }
        // Stops at the first checked id that AppHelper reports as a gateway; if one is found, the
        // confirm dialog uses the gateway wording.
        boolean isId = false;
        for (int idx = 0; idx < checkIds.size(); idx++) {
            boolean checkIsGateway = AppHelper.checkIsGateway(checkIds.get(idx));
            if (checkIsGateway) {
                isId = true;
                break;
            }
        }
        new AlertMsgDialog(mContext, isId ? R.string.common_setting_page_delete_dialog_msg_gateway : R.string.common_setting_page_delete_dialog_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.global_tip_delete_ing, false);
                final List<Integer> checkIds = homeAdapter.getCheckIds();
                // Camera info for checked camera products is gathered by MAC before the delete
                // request, so the camera-side removal after success has its EZDeviceInfo list. Ids
                // missing from the cache are skipped.
                List<EZDeviceInfo> deviceList = new ArrayList<>();
                for (int i = 0; i < checkIds.size(); i++) {
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(checkIds.get(i));
                    if (deviceModel == null) continue;
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
                    if (deviceManifest instanceof CameraManifest) {
                        if (DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac()) != null) {
                            deviceList.add(DeviceCameraManager.getInstance().getCameraDeviceInfo(deviceModel.getDeviceMac()));
                        }
                    }
                }

                SYSdk.getDeviceInstance().deleteDeviceList(checkIds, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        try{
                            dismissProgress();
                            if (mMainActivity != null) {
                                mMainActivity.hideMenu();
                            }
                            if (getHomeFragment() != null) {
                                getHomeFragment().hideMenu();
                            }
                            // Each deleted device's scan record is removed under two keys: its id
                            // as text and the unique flag built from its cached model.
                            for (int i = 0; i < checkIds.size(); i++) {
                                ScanDeviceDataManager.getInstance().removeDevice(String.valueOf(checkIds.get(i)));
                                ScanDeviceDataManager.getInstance().removeDevice(AppHelper.getUniqueFlagOfDeviceModel(SYSdk.getCacheInstance().getDeviceForId(checkIds.get(i))));
                            }
                            deviceAllChange();
                            // After the toast, the gathered camera entries are removed through
                            // DeviceCameraManager; any exception in this success path is printed
                            // and swallowed.
                            ToastUtils.show(R.string.global_tip_delete_success);
                            //删除摄像机
                            DeviceCameraManager.getInstance().deleteDevices(deviceList);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, message);
                    }
                });
            }
        }).show();
    }

    /**
     * Needs at least one checked id. The room picked in MoveDeviceDialog gives the target id, and
     * every checked id moves into that room within the current home. Example: room 7 with checked
     * ids [3, 9] sends {7: [3, 9]}.
     */
    @Override
    public void onMenuMove() {
        if (homeAdapter == null) {
            LogUtil.e(TAG, "onMenuMove homeAdapter==null");
            return;
        }
        if (mContext == null) {
            mContext = getActivity();
        }
        if (mContext == null) {
            return;
        }
        if (homeAdapter.getCheckIds().size() == 0) {
            ToastUtils.show(App.getApp().getString(R.string.device_countdown_select_device));
            return;
        }
        final List<ItemBean> beanList = AppHelper.getItemBeans();
        new MoveDeviceDialog(mContext, beanList, new MoveDeviceDialog.DialogListener() {
            @Override
            public void onItemClick(int position) {
                showProgress(R.string.global_tip_move_ing);
                final int rid = beanList.get(position).id;
                List<Integer> checkIds = homeAdapter.getCheckIds();
                Map<Integer, List<Integer>> map = getRoomDeviceMap(rid, checkIds);
                SYSdk.getRoomInstance().updateRoomDevice(SYSdk.getCacheInstance().getCurrentHomeId(), map, new ResultCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        if (mMainActivity != null) {
                            mMainActivity.hideMenu();
                        }
                        if (getHomeFragment() != null) {
                            getHomeFragment().hideMenu();
                        }
                        // Posting code 22223 makes every registered page rebuild, both the source
                        // room and the target room.
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22223));
                        ToastUtils.show(R.string.global_tip_move_success);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, message);
                    }
                });
            }
        }).show();
    }

    /**
     * Returns a single-entry map from room id to ids, and stores the given list itself rather than
     * a copy.
     */
    private Map<Integer, List<Integer>> getRoomDeviceMap(int rid, List<Integer> ids) {
        Map<Integer, List<Integer>> map = new HashMap<>();
        List<Integer> dids = ids;
        map.put(rid, dids);
        return map;
    }

    /**
     * A host that is not a MainActivity makes the cast throw. The exception is swallowed and
     * mMainActivity stays null, so menu counter updates are skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mMainActivity = (MainActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first HomeFragment held by this fragment's manager, or null when there is none
     * or the manager is null, as it is while the fragment is detached.
     */
    public HomeFragment getHomeFragment() {
        HomeFragment mHomeFragment = null;
        if (getFragmentManager() != null) {
            List<Fragment> fragmentList = getFragmentManager().getFragments();
            for (Fragment f : fragmentList) {
                if (f instanceof HomeFragment) {
                    mHomeFragment = (HomeFragment) f;
                    break;
                }
            }
        }
        return mHomeFragment;
    }

    public int getCurRid() {
        return curRid;
    }

    /**
     * Takes effect only when initView finds no arguments, because the arguments value wins.
     */
    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    /***打开摄像机实时画面*/
    private void startCameraPlayActivity(CardBean cardBean) {
        // Live view needs three things: an EZ Open SDK login (otherwise its login page opens),
        // cached EZDeviceInfo for the device's MAC (otherwise a one-button dialog), and at least
        // one reported camera (otherwise a toast).
        EZDeviceInfo mCameraInfo = null;
        mCameraInfo =  DeviceCameraManager.getInstance().getCameraDeviceInfo(cardBean.deviceModel.getDeviceMac());
        if(!EZOpenSDK.getInstance().isLogin()){
            EZOpenSDK.getInstance().openLoginPage();
            return;
        }
        if (mCameraInfo==null){
            AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(getContext(), getString(R.string.camera_0090),  new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.setShowCancelView(false);
            dialog.show();
            return;
        }
        // Both the reported camera count and the camera list must be positive; a zero count or a
        // null or empty list stops here.
        if (mCameraInfo.getCameraNum() <= 0 || mCameraInfo.getCameraInfoList() == null || mCameraInfo.getCameraInfoList().size() <= 0) {
            LogUtil.d(TAG, "cameralist is null or cameralist size is 0");
            //cameralist为空时提示
            Toast.makeText(mContext, R.string.x0151, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only a device with exactly one camera opens EZRealPlayActivity; a device reporting
        // several cameras opens nothing here.
        if (mCameraInfo.getCameraNum() == 1 && mCameraInfo.getCameraInfoList() != null && mCameraInfo.getCameraInfoList().size() == 1) {
            LogUtil.d(TAG, "cameralist have one camera");
            // Index 0 picks the device's only camera; a null result opens nothing.
            EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(mCameraInfo, 0);
            //cameraInfo为空时不打开播放页
            if (null == cameraInfo) {
                return;
            }
            Intent intent = new Intent(mContext, EZRealPlayActivity.class);
            // 通过Intent传递EZCameraInfo
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            // 通过Intent传递EZDeviceInfo
            intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", mCameraInfo);
            intent.putExtra("DEVICE_ID", cardBean.deviceModel.getDeviceId());
            // The play screen receives both SDK objects and this app's device id, and is started
            // with request code 100.
            startActivityForResult(intent, 100);
        }
    }
}
