/*
 * Shows, for one room id, the devices a user can still pick as an automation condition, and turns
 * a pick into a stored condition. Each page reads its room id from its arguments in initView,
 * builds cards with loadDeviceList and binds them through ConditionDeviceFragmentAdapter. Room id
 * 0 uses the device list without a home or room and is sorted. Tapping a card opens a command
 * dialog, and possibly a second dialog or the smart-screen select activity; the chosen command
 * becomes a WisdomCondition put into AutoManager before the edit activity opens. Pages share state
 * through AutoManager and EventBus, and the pager adapter changes a page's room through setCurRid.
 */
package com.dradafen.iot.view.auto.condition.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch3Manifest;
import com.dradafen.iot.ui.dialog.AlertBottomListDialog2;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.condition.ConditionActivity;
import com.dradafen.iot.view.auto.condition.SmartScreenConditionSelectActivity;
import com.dradafen.iot.view.auto.condition.adapter.ConditionDeviceFragmentAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionDeviceListFragment extends BaseActionFragment {
    private static final String TAG = "DeviceListFragment";


    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    Unbinder unbinder;
    private ConditionDeviceFragmentAdapter mConditionDeviceFragmentAdapter;



    /**
     * Cards currently given to the adapter; each reload replaces the list rather than changing it.
     */
    private List<CardBean> curCardList = new ArrayList<>();
    /**
     * Room this page shows. It is read from the arguments in initView, changed by the pager
     * adapter through setCurRid, and used by every reload.
     */
    private int curRid;
    /**
     * Host activity set in onAttach; supplies the pending constraint type saved with each new
     * condition.
     */
    private ConditionActivity mConditionActivity;

    public ConditionDeviceListFragment() {
    }

    /**
     * Stores the room id, which initView and the pager adapter read back as the page id, and the
     * page index, under fixed argument keys.
     */
    public static ConditionDeviceListFragment newInstance(int rid, int pos) {
        LogUtil.d(TAG, "newInstance() called with: rid = [" + rid + "], index = [" + pos + "]");
        ConditionDeviceListFragment itemFragment = new ConditionDeviceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", pos);
        itemFragment.setArguments(bundle);
        return itemFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with the event bus through the base class before the view is built, so 22238
        // events reach this page while it exists.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Assigns the base class's root field, which initView must return after binding.
        root = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0, the room id of the leading page.
            curRid = bundle.getInt("fragment_room_id", 0);
            LogUtil.d(TAG, "initView() called with: curRid = [" + curRid + "]");
        }
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        initHomeList();

    }

    private void initHomeList() {
        // Builds the first card list and the adapter; deviceAllChange later swaps the data but
        // keeps this adapter.
        curCardList = loadDeviceList(curRid);
        mConditionDeviceFragmentAdapter = new ConditionDeviceFragmentAdapter(curCardList);
        mConditionDeviceFragmentAdapter.setHasStableIds(true);
        mConditionDeviceFragmentAdapter.openLoadAnimation();
        rvDevice.setAdapter(mConditionDeviceFragmentAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        // The empty view shows only when no device passed the filters in loadDeviceList.
        llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void initListener() {

        mConditionDeviceFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In this app mode, taps on devices whose status is not 1 do nothing.
                if (AppHelper.isNvcApp()) {
                    if (((CardBean) adapter.getData().get(position)).deviceModel.getDeviceStatus() != 1) return;
                }
                CardBean deviceBean = mConditionDeviceFragmentAdapter.getItem(position);
                if (deviceBean == null) return;
                // The flag is set on the bean only and the row is not rebound here; convert
                // recomputes it from AutoManager on the next bind.
                deviceBean.cardCheck = true;
                DeviceModel deviceModel = deviceBean.deviceModel;
                if (deviceModel == null) return;
                AlertBottomListDialog2 alertBottomListDialog2 = new AlertBottomListDialog2(getActivity(), "", deviceModel.getProductId(), 0, deviceModel.getDeviceId(), new AlertBottomListDialog2.ListDialogListener() {
                    @Override
                    public void onItemClick(AlertBottomListDialog2 dialog, int pos, BaseCmdModel cmdModel) {
                        CmdConditionModel cmdConditionModel = (CmdConditionModel) cmdModel;
                        // Commands with a further page need a second choice. Smart-screen devices
                        // go to their own select activity, whose result comes back in
                        // onActivityResult under request 1002; other devices get a second dialog.
                        if (cmdModel.hasNextPage) {
                            if (AppHelper.getDeviceManifest(deviceModel.getProductId()) instanceof SmartScreenManifest) {
                                Intent intent = new Intent(getActivity(), SmartScreenConditionSelectActivity.class);
                                intent.putExtra("deviceId", deviceModel.getDeviceId());
                                // The chosen first-level position travels as the type extra.
                                intent.putExtra("type", pos);
                                startActivityForResult(intent, 1002);
                            } else {
                                AlertBottomListDialog2 modeDialog = new AlertBottomListDialog2(getActivity(), "", "", 10, new AlertBottomListDialog2.ListDialogListener() {
                                    @Override
                                    public void onItemClick(AlertBottomListDialog2 subDialog, int subPos, BaseCmdModel subCmdModel) {
                                        CmdConditionModel cModel = (CmdConditionModel) subCmdModel;
                                        // name comes from the first-level command, value from the second-level one
                                        WisdomCondition con = new WisdomCondition(2, deviceModel.getDeviceId(), cModel.getConditionAppointment(), cmdModel.getCmdName(), subCmdModel.getCmdValue());
                                        con.setPid(deviceModel.getProductId());
                                        // Stores the condition, then saves the activity's pending
                                        // constraint type unless it is 0, before opening the edit
                                        // screen.
                                        AutoManager.getInstance().putConditionDevice(con);
                                        int cType = mConditionActivity.getTempConditionConstraintType();
                                        if (cType != 0) {
                                            AutoManager.getInstance().saveConditionConstraint(cType);
                                        }
                                        startActivity(NewAutoEditActivity.class);
                                        // Event 22233 is posted after a condition is stored; event
                                        // 22238, posted when the dialog opens, makes every page
                                        // reload its list.
                                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22233));
                                    }
                                });
                                modeDialog.show();
                            }
                        } else {
                            // Single-level command: the name and value both come from the same
                            // command model.
                            WisdomCondition con = new WisdomCondition(2, deviceModel.getDeviceId(), cmdConditionModel.getConditionAppointment(), cmdModel.getCmdName(), cmdModel.getCmdValue());
                            con.setPid(deviceModel.getProductId());
                            AutoManager.getInstance().putConditionDevice(con);
                            int cType = mConditionActivity.getTempConditionConstraintType();
                            if (cType != 0) {
                                AutoManager.getInstance().saveConditionConstraint(cType);
                            }
                            startActivity(NewAutoEditActivity.class);
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22233));
                        }

                    }
                });
                alertBottomListDialog2.show();
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22238));
            }
        });
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the list can be rebound directly; only event
     * 22238 is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, this + "onEventMainThread() called with: event = [" + event + "] rid= [" + curRid + "]");
        if (event == null) return;
        // Every live page receives 22238 and reloads its own room.
        if (event.what == 22238) {
            deviceAllChange();
        }
    }

    /**
     * 设备或自动化增减刷新监听
     */

    public void deviceAllChange() {
        // Reloads the cards for curRid and hands them to the existing adapter. Exceptions, such as
        // an adapter not yet created, are printed and the old list stays shown.
        try {
            LogUtil.d(TAG, "deviceAllChange() called");

            curCardList = loadDeviceList(curRid);
            // ButterKnife nulls llEmpty after onDestroyView unbinds the views, so the empty view
            // is touched only while it is bound.
            if (llEmpty != null) {
                llEmpty.setVisibility(curCardList.size() == 0 ? View.VISIBLE : View.GONE);
            }
            mConditionDeviceFragmentAdapter.setNewData(curCardList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds type-0 cards for devices that can still be picked. It drops devices already used by a
     * stored implement, 8-key wall panels whose keys 0 to 3 all have type 1, and 2- or 3-key
     * wireless switches.
     */
    public List<CardBean> loadDeviceList(int rid) {
        List<CardBean> loadCardList = new ArrayList<>();
        // Room 0 uses the list without a home or room; any other id asks for that room within the
        // current home.
        List<DeviceModel> deviceAllList = rid == 0 ? AppHelper.getAutoConditionDeviceList() : AppHelper.getAutoConditionDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), rid);
        // A null or empty source list gives an empty, non-null result.
        if (deviceAllList == null || deviceAllList.size() <= 0) {
            LogUtil.d(TAG, "loadDeviceList() end called rid=" + rid );
            return loadCardList;
        }
        boolean hasConditionDevice = false;
        for (DeviceModel deviceModel : deviceAllList) {
            if (deviceModel == null) continue;
            // Reset for each device; each implement check below overwrites it, and the first true
            // result stops the scan.
            hasConditionDevice = false;
            // An implement of type 2 is compared with the device id directly; any other type is
            // read as a group id, and the device is dropped when it is in that group. For example,
            // implements [type 2 id 7, type 3 id 40] drop device 7 and every device in group 40.
            final List<WisdomImplement> conditionDevices = AutoManager.getInstance().getWisdomImplement();
            for (int i = 0; i < conditionDevices.size(); i++) {
                int conDid = conditionDevices.get(i).getId();
                if (conditionDevices.get(i).getImplementType() == 2) {
                    if (conDid == deviceModel.getDeviceId()) {
                        hasConditionDevice = true;
                    }
                } else {
                    hasConditionDevice = checkGroupContainsConditionDevice(SYSdk.getCacheInstance().getGroupForId(conDid), deviceModel.getDeviceId());
                }
                if (hasConditionDevice) break;
            }
            if (hasConditionDevice) continue;
            BaseDeviceManifest manifest = AppHelper.getDeviceManifest(deviceModel.getProductId());
            if (manifest instanceof WallPanel8KeyManifest) {
                DeviceState deviceState = DeviceState.getDeviceState(deviceModel);
                int data[] = deviceState.getKeyTypes(0, 1, 2, 3);
                if (data[0] == 1 && data[1] == 1 && data[2] == 1 && data[3] == 1) {
                    continue;
                }
            }
            if (manifest instanceof WirelessSwitch2Manifest ||
                    manifest instanceof WirelessSwitch3Manifest) {
                continue;
            }
            // Room name is written onto the device model before it is wrapped in a card.
            deviceModel.setRoomName(AppHelper.getRoomName(deviceModel.getRoomId()));
            loadCardList.add(new CardBean(deviceModel, 0));
        }
        // Only the room-0 page is sorted, by CardBean's own ordering; a failing sort is printed
        // and the load order is kept.
        if (rid == 0) {
            try {
                Collections.sort(loadCardList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(TAG, "loadDeviceList() end called rid=" + rid );
        return loadCardList;
    }

    private boolean checkGroupContainsConditionDevice(GroupModel group, int deviceId) {
        // The list holds Integer values and the int argument is boxed before contains, so equal
        // ids match.
        List<Integer> deviceIds = AppHelper.getDeviceDidsInGroup(group);
        if (deviceIds.contains(deviceId)) return true;
        return false;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtil.d(TAG, "onDestroyView() called" + this);

        // Releases the ButterKnife bindings, which nulls rvDevice and llEmpty; deviceAllChange
        // checks llEmpty for that case.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.d(TAG, "onDestroy() called "+this + " curRid=["+curRid +"]");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not a ConditionActivity, the cast throws, the error is printed and
            // the field stays null.
            mConditionActivity = (ConditionActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getCurRid() {
        return curRid;
    }

    /**
     * Called by the pager adapter when it re-points a held page; the next reload uses the new id.
     */
    public void setCurRid(int curRid) {
        this.curRid = curRid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results returned with RESULT_OK are used.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1002: {
                try {
                    // Request 1002 is the smart-screen select screen. Its extras carry the device
                    // id and the condition appointment, name and value, and the condition is
                    // stored the same way as in the dialog path.
                    int did = data.getIntExtra("deviceId", 0);
                    String conditionAppointment = data.getStringExtra("cmdAppointment");
                    String conditionCmdName = data.getStringExtra("conditionName");
                    String conditionCmdValue = data.getStringExtra("conditionValue");
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
                    WisdomCondition con = new WisdomCondition(2, did, conditionAppointment, conditionCmdName, conditionCmdValue);
                    con.setPid(deviceModel.getProductId());
                    AutoManager.getInstance().putConditionDevice(con);
                    int cType = mConditionActivity.getTempConditionConstraintType();
                    if (cType != 0) {
                        AutoManager.getInstance().saveConditionConstraint(cType);
                    }
                    startActivity(NewAutoEditActivity.class);
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22233));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
