/*
 * Shows the items bound to one smart-screen device and lets non-member users select, delete and
 * reorder them. bindType 1 means devices or groups; any other value means scenes. The list is
 * first filled from a cached JSON string in MMKV, then refreshed from getSmartScreenDisplay. Each
 * successful fetch is re-serialised, written back to the same cache key and passed through
 * refreshUi, which parses it, wraps each entry in an ItemBean, sorts by sortNum and updates the
 * empty view. The adapter state drives the screen: 0 is normal, 1 is multi-select with the bottom
 * menu, and 2 is drag-sort. Delete and save send the whole remaining list back through
 * setSmartScreenDisplay and return to state 0 on success.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.screen.device.SelectDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class SmartScreenBindDevicesActivity extends BaseControlActivity {
    RecyclerView mRv;
    TextView mTvGatewayTitle;
    View mRlEmpty;
    TextView mTbMenu;
    TextView mItemSelectAll;
    TextView mItemSort;
    TextView mItemDelete;
    TextView mItemCancel;
    RelativeLayout mLlBottomMenu;
    TextView mTvNoData;
    TextView mTbLeftMenu;
    ImageView mTbBack;
    RecyItemTouchHelperCallback itemTouchHelperCallback;
    HomeModel homeModel;
    DeviceModel mDeviceModel;
    /**
     * Backing list handed to the adapter at construction; later refreshes go through setNewData.
     */
    List<ItemBean> mBleDeviceBeanList = new ArrayList<>();
    DisplayDataAdapter mAdapter;
    /**
     * Read from getStartType1. The value 1 selects the device or group titles, select screen and
     * toast, and any other value is treated as scenes. It is also part of the cache key and of
     * every SDK call.
     */
    private int bindType;
    private Call<String> mCall;
    /**
     * Used for the cache lookup, the cache key and setSmartScreenDisplay, while loadDevices
     * queries with mIControlModel.getControlModelId() instead.
     */
    int curDeviceId;
    /**
     * Snapshot of the adapter's items taken when sort mode starts; the Cancel button in the title
     * bar restores it.
     */
    private List<ItemBean> oldItemBeans=new ArrayList<>();


    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already false while the base class's creation
        // runs.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartscreen_bind_devices);
        // Fills the view fields that resetNormalTitle and the RecyclerView setup dereference.
        ButterKnife.bind(this);
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {

        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);

        bindType = getStartType1();
        // Must follow the bindType assignment because every title string is chosen from it.
        resetNormalTitle();
        homeModel = AppHelper.getCurrentHomeModel();

        mAdapter = new DisplayDataAdapter(R.layout.item_smartscreen_bind_device, mBleDeviceBeanList);

        mRv.setAdapter(mAdapter);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        mRv.setLayoutManager(customLinearLayoutManager);
        // With no cached device the list starts empty and is loaded on resume.
        if(mDeviceModel==null){
            return;
        }
        loadDevices();
        //读缓存
        String response = (String) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId, bindType),"");

        if(!TextUtils.isEmpty(response)){
            refreshUi(response);
        }
    }

    private void resetNormalTitle() {
        // Home members get a plain title. Other users also get an add entry in the right menu,
        // whose tb_menu click reaches onViewClicked().
        if (bindType == 1) {

            if(AppHelper.isCurrentHomeMember()){
                setTitleBar(getString(R.string.x0060));
            }else{
                setTitleAndMenu(getString(R.string.x0060), getString(R.string.auto_page_add));
            }

            mTvGatewayTitle.setText(R.string.x0061);

        } else {

            if(AppHelper.isCurrentHomeMember()){
                setTitleBar(getString(R.string.x0089));
            }else{
                setTitleAndMenu(getString(R.string.x0089), getString(R.string.auto_page_add));
            }
            mTvGatewayTitle.setText(R.string.x0062);
            // Only scene mode overrides the empty-list text; device mode keeps whatever the layout
            // defines.
            mTvNoData.setText(R.string.x0090);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDevices();
    }

    @Override
    protected void initListener() {

        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter, false, false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRv);
        mRv.addOnItemTouchListener(new OnRecyclerItemClickListener(mRv) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();

                // The online check runs before the state check, so an offline device shows the
                // toast even in state 0, where taps do nothing else.
                if (!AppHelper.isDeviceOnLine(mDeviceModel)) {//控制前是否在线
                    ToastUtils.show(R.string.x0227);
                    return;
                }
                if (mAdapter.getState() == 0) {
                    return;
                } else if (mAdapter.getState() == 1) {
                    // In state 1 a tap toggles the item, and the label follows checkPositon's
                    // result: true shows "unselect all". Taps in state 2 are ignored.
                    if (mAdapter.checkPositon(position)) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                LogUtil.d(TAG, "onLongClick() called with: mAdapter.getState() " + " = [" + mAdapter.getState() + "]");
                //家庭成员不能编辑
                if (homeModel.isMember()) {
                    return;
                }
                if (!AppHelper.isDeviceOnLine(mDeviceModel)) {
                    ToastUtils.show(R.string.x0227);
                    return;
                }
                // State 0 enters multi-select by showing the bottom menu and hiding the right
                // menu. State 1 ignores the press. State 2 starts dragging the pressed row, which
                // item_sort has already enabled through setCanDrag(true).
                if (mAdapter.getState() == 0) {
                    mLlBottomMenu.setVisibility(View.VISIBLE);
                    mAdapter.setState(1);
                    setRightMenuGone();
                } else if (mAdapter.getState() == 1) {
                } else {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
    }

    private void loadDevices() {

        // The result is cached as JSON so that cached and fresh data both go through the same
        // refreshUi path. On error the list keeps whatever is already shown.
        SYSdk.getAuthDeviceInstance().getSmartScreenDisplay(mIControlModel.getControlModelId(), bindType, new ResultCallBack<List<DisplayData>>() {

            @Override
            public void onSuccess(List<DisplayData> displayDataList) {
                String response = GsonUtils.getGson().toJson(displayDataList);
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId, bindType), response);
                refreshUi(response);
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code,error);
            }
        });
    }

    private void refreshUi(String response) {
        LogUtil.d(TAG, "refreshUi() called with: response = [" + response + "]");
        Gson gson = new Gson();
        List<DisplayData> displayDataList = gson.fromJson(response, new TypeToken<List<DisplayData>>() {}.getType());
        mAdapter.setNewData(getItemBean(displayDataList));
        resetEmptyView();
    }

    private void resetEmptyView() {
        // An empty list shows the empty view and hides the section title; otherwise the reverse.
        if (mAdapter.getItemCount() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mTvGatewayTitle.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mTvGatewayTitle.setVisibility(View.VISIBLE);

        }
    }
    private List<ItemBean> getItemBean(List<DisplayData> displayDataList) {

        List<ItemBean> tempList = new ArrayList<>();

        for (int i = 0; i < displayDataList.size(); i++) {

            ItemBean itemBean = new ItemBean();
            itemBean.model =  displayDataList.get(i);
            // sortNum is copied onto the wrapper so sortList can order items without casting
            // model.
            itemBean.sortNum = displayDataList.get(i).getSortNum();
            tempList.add(itemBean);
        }

        return sortList(tempList);
    }
    private List<ItemBean> sortList(List<ItemBean> itemBeans){
        // Sorts in place in ascending sortNum order and returns the same list. For example,
        // sortNums 3, 1, 2 become 1, 2, 3. Equal values keep their order because Collections.sort
        // is stable.
        Collections.sort(itemBeans, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean itemBean1, ItemBean itemBean2) {
                if (itemBean1.getSortNum() > itemBean2.getSortNum()) {
                    return 1;
                } else if (itemBean1.getSortNum() == itemBean2.getSortNum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        LogUtil.i(TAG,"sortList:"+itemBeans.toString());
        return itemBeans;
    }

    /**
     * Right title-menu handler. State 1 ignores it. In state 2 the menu reads Save, set by
     * item_sort, so it persists the new order. In state 0 it opens the add screen after the online
     * check.
     */
    public void onViewClicked() {


        if (mAdapter.getState() == 1) {
            return;
        } else if (mAdapter.getState() == 2) {
            sortItems();
            return;
        }
        if (!AppHelper.isDeviceOnLine(mDeviceModel)) {
            ToastUtils.show(R.string.x0227);
            return;
        }
        if(bindType==1){
            //保存暂时要绑定的设备或分组
            SmartScreenManager.getInstance().saveDeviceOrGroupDisplayData(mAdapter.getDisplayData());

            startActivity(SelectDeviceActivity.class, curDeviceId, 2);
        }else{
            //保存暂时要绑定的场景
            SmartScreenManager.getInstance().saveSceneDisplayData(mAdapter.getDisplayData());
            startActivity(ScreenSceneBindActivity.class, curDeviceId, 2);
        }

    }

    private void sortItems() {


        // Each item's fields are copied into a fresh DisplayData whose sortNum is its current
        // adapter position, so the dragged order becomes 0, 1, 2 and so on. For example, dragging
        // C above A and B sends C=0, A=1, B=2.
        List<DisplayData> displayDatas = new ArrayList<>();
        DisplayData displayData;
        for (int i = 0; i < mAdapter.getData().size(); i++) {

            displayData = new DisplayData();
            DisplayData itemModelData = (DisplayData) mAdapter.getData().get(i).model;

            displayData.setSortNum(i);
            displayData.setId(itemModelData.getId());
            displayData.setType(itemModelData.getType());
            displayData.setIcon(itemModelData.getIcon());
            displayData.setName(itemModelData.getName());
            displayData.setRoomName(itemModelData.getRoomName());

            displayDatas.add(displayData);

        }
        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, bindType, displayDatas, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {

                mAdapter.setState(0);
                // Rebuilding from displayDatas re-sorts by the new sortNums, which keeps the order
                // already on screen. If the request fails, the adapter stays in state 2.
                mAdapter.setNewData(getItemBean(displayDatas));

                mLlBottomMenu.setVisibility(View.GONE);
                itemTouchHelperCallback.setCanDrag(false);

                // Swaps the Cancel text back out for the back arrow that item_sort hid.
                mTbLeftMenu.setVisibility( View.GONE);
                mTbBack.setVisibility(View.VISIBLE);
                mTbBack.setImageResource(R.mipmap.ic_back_black);

                resetEmptyView();
                resetNormalTitle();

            }

            @Override
            public void onError(String s, String s1) {

                AppHelper.processNetworkError(s,s1);
            }
        });
    }
    /**
     * Bottom-menu handler, dispatched by the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_select_all: {

                // Select-all only acts in multi-select state 1.
                if (mAdapter.getState() == 2) {
                    return;
                } else if (mAdapter.getState() == 0) {
                    return;
                }
                if (mAdapter.selectAll()) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
            }
            break;
            case R.id.item_sort: {
                //可以拖动
                itemTouchHelperCallback.setCanDrag(true);
                setTitleAndMenu(getString(R.string.main_page_sort), getString(R.string.common_btn_save));
                if(bindType==1){
                    mTvGatewayTitle.setText(getString(R.string.x0061) + getString(R.string.x0048));
                }else{
                    mTvGatewayTitle.setText(getString(R.string.x0062) + getString(R.string.x0048));
                }
                mAdapter.setState(2);
                mLlBottomMenu.setVisibility(View.GONE);

                mTbLeftMenu.setText(R.string.common_btn_cancel);
                mTbLeftMenu.setVisibility( View.VISIBLE);
                mTbBack.setVisibility(View.GONE);

                // Copies the item references as they stand before any drag, so Cancel can restore
                // this order.
                oldItemBeans.clear();
                oldItemBeans.addAll(mAdapter.getData());

                // The left title menu now reads Cancel; its listener is replaced each time sort
                // mode is entered.
                mTbLeftMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetAsNormalState();

                    }
                });
            }
            break;
            case R.id.item_delete: {
                if (mAdapter.getState() == 2) {
                    return;
                }

                // The selected ids are used only to count the selection; the request sends the
                // unselected items, which are what remains after the delete.
                int[] sameArray = mAdapter.getSelectIds();
                List<DisplayData> displayDatas = mAdapter.getUnSelectDisplayData();
                // With nothing selected a toast is shown and no dialog opens.
                if(sameArray.length==0){
                    ToastUtils.show(bindType==1?R.string.x0100:R.string.x0101);
                    return;
                }

                new AlertMsgCenterDialog(mContext, getString(R.string.x0102), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Runs only after the dialog is confirmed. On success the adapter is
                        // rebuilt from the remaining items, still ordered by their existing
                        // sortNums.
                        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId, bindType, displayDatas, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                               mAdapter.setState(0);
                                mAdapter.setNewData(getItemBean(displayDatas));

                                resetEmptyView();

                                mLlBottomMenu.setVisibility(View.GONE);
                                itemTouchHelperCallback.setCanDrag(false);

                                resetNormalTitle();

                            }

                            @Override
                            public void onError(String s, String s1) {

                                AppHelper.processNetworkError(s,s1);
                            }
                        });
                    }
                }).show();
            }
            break;
            case R.id.item_cancel: {

                // Leaves multi-select without any request: dragging is disabled, the title is
                // restored, the bottom menu is hidden and the state returns to 0.
                itemTouchHelperCallback.setCanDrag(false);
                resetNormalTitle();
                mLlBottomMenu.setVisibility(View.GONE);
                mAdapter.setState(0);
            }
            break;
        }
    }

    /**
     * Abandons sort mode. The back arrow and normal title are restored, and the adapter is
     * refilled from the snapshot sorted by the sortNums it was loaded with, which discards any
     * drag.
     */
    private void resetAsNormalState() {
        mTbLeftMenu.setVisibility( View.GONE);
        mTbBack.setVisibility(View.VISIBLE);
        mTbBack.setImageResource(R.mipmap.ic_back_black);
        mAdapter.setState(0);
        resetNormalTitle();
        mAdapter.setNewData(sortList(oldItemBeans));
        if(bindType==1){
            mTvGatewayTitle.setText(getString(R.string.x0061));
        }else{
            mTvGatewayTitle.setText(R.string.x0062);
        }
    }

}
