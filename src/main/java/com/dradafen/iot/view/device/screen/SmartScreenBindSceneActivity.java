/*
 * Shows the smart screen display entries for the device whose id comes from the start type, and
 * lets the user select and delete entries or pass the list on to the next screen. initVariables
 * looks up the device, sets up the adapter, starts an SDK request and also renders any JSON cached
 * in MMKV. Both the cache and the network result go through refreshUi, which parses the JSON into
 * DisplayData, wraps each entry in an ItemBean and replaces the adapter data. The adapter's state
 * value controls touches: in state 0 item clicks are ignored, in state 1 clicks toggle selection,
 * and in state 2 a long press starts a drag. A delete sends the entries that are not selected back
 * through setSmartScreenDisplay and then reloads the list.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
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
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

@Deprecated
public class SmartScreenBindSceneActivity extends BaseControlActivity {

    RecyclerView mRv;
    TextView mTvGatewayTitle;
    View mRlEmpty;
    TextView mTbMenu;
    TextView mTvNoData;
    TextView mItemSelectAll;
    TextView mItemSort;
    TextView mItemDelete;
    TextView mItemCancel;
    RelativeLayout mLlBottomMenu;
    RecyItemTouchHelperCallback itemTouchHelperCallback;

    /**
     * Backing list that is handed to the adapter when it is created; refreshUi later replaces the
     * adapter's contents through setNewData.
     */
    List<ItemBean> mBleDeviceBeanList = new ArrayList<>();
    DisplayDataAdapter mAdapter;
    int curDeviceId;
    DeviceModel mDeviceModel;
    HomeModel homeModel;
    private Call<String> mCall;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartscreen_bind_devices);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x0089), getString(R.string.auto_page_add));
        mTvGatewayTitle.setText(R.string.x0062);
        mTvNoData.setText(R.string.x0090);
    }

    @Override
    protected void initVariables() {
        // The start type carries the device id, which is used both for the cache lookup and for
        // the cache keys.
        curDeviceId = getStartType();
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        homeModel = AppHelper.getCurrentHomeModel();
        // With no cached device, the method returns before the adapter or list are set up, so
        // nothing is loaded.
        if (mDeviceModel == null) return;
        String name = AppHelper.getDeviceName(mDeviceModel) + getString(R.string.blank_space) + getString(R.string.gateway_ble_devices);
        mTvGatewayTitle.setText(name);

        mAdapter = new DisplayDataAdapter(R.layout.item_smartscreen_bind_device, mBleDeviceBeanList);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        mRv.addItemDecoration(new LinearItemDecoration(15));

        loadDevices();
        // Renders the cached JSON only when the stored string is non-empty; otherwise the list
        // stays empty until loadDevices delivers a result.
        String string = (String) MMKVUtils.getValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId), "");
        if (!TextUtils.isEmpty(string)){
            refreshUi(string);
        }
    }

    @Override
    protected void initListener() {
        // This needs mAdapter, which is only created in initVariables, so it depends on that
        // method having already run.
        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter, false, false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRv);
        mRv.addOnItemTouchListener(new OnRecyclerItemClickListener(mRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position is used directly as the index into the adapter's data list.
                int adapterPosition = vh.getLayoutPosition();
                if (mAdapter.getState() == 0) {
                    return;
                } else if (mAdapter.getState() == 1) {
                    ItemBean itemBean = mAdapter.getData().get(adapterPosition);
                    // Items whose itemType is 0 cannot be selected.
                    if (itemBean.itemType == 0) {
                        return;
                    }
                    // checkPositon toggles the item, and its boolean result decides which label
                    // the select-all button shows.
                    if (mAdapter.checkPositon(adapterPosition)) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                LogUtil.d(TAG, "onLongClick() called with: mAdapter.getState() " + " = [" + mAdapter.getState() + "]");
                // Members can never enter selection mode, so for them the bottom menu stays
                // hidden.
                if (homeModel.isMember()) return;
                // The first long press switches from state 0 to state 1 and shows the bottom menu.
                // Long presses in state 1 do nothing. Only in any other state does a long press
                // start a drag through the ItemTouchHelper.
                if (mAdapter.getState() == 0) {
                    mLlBottomMenu.setVisibility(View.VISIBLE);
                    mAdapter.setState(1);
                    setRightMenuGone();
                } else if (mAdapter.getState() == 1) {
                    return;
                } else {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
    }

    private void loadDevices() {
        // Asks for display data of type 2 for the control model. On success the JSON is cached
        // under a key built from curDeviceId and 2, and then rendered.
        SYSdk.getAuthDeviceInstance().getSmartScreenDisplay(mIControlModel.getControlModelId(), 2, new ResultCallBack<List<DisplayData>>() {
            @Override
            public void onSuccess(List<DisplayData> data) {
                String toJson = GsonUtils.getGson().toJson(data);
                MMKVUtils.putWithKeyValue("device_mmkv_key", CacheKeys.getBindDevicesCacheKey(curDeviceId, 2), toJson);
                refreshUi(toJson);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                AppHelper.processNetworkError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Parses the JSON into an ArrayList of DisplayData, wraps each entry, and shows either the
     * list with its title or the empty view when there are no items.
     */
    private void refreshUi(String response) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<DisplayData>>() {
        }.getType();
        List<DisplayData> fromJson = gson.fromJson(response, type);
        List<ItemBean> data = getItemBean(fromJson);
        mAdapter.setNewData(data);
        if (mAdapter.getItemCount() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mTvGatewayTitle.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mTvGatewayTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates one ItemBean per DisplayData, in the same order, with only its model set.
     */
    private List<ItemBean> getItemBean(List<DisplayData> fromJson) {
        List<ItemBean> ItemBeans = new ArrayList<>();
        for (int i = 0; i < fromJson.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.model = fromJson.get(i);
            ItemBeans.add(itemBean);
        }
        return ItemBeans;
    }

    /**
     * Runs from the top-bar menu. It stores the adapter's display data through SmartScreenManager,
     * where getSceneDisplayData can read it, and then opens ScreenSceneBindActivity with the
     * device id and 2.
     */
    public void onViewClicked() {
        SmartScreenManager.getInstance().saveSceneDisplayData(mAdapter.getDisplayData());
        startActivity(ScreenSceneBindActivity.class, curDeviceId, 2);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_select_all:
                // Select all works only in state 1, so both state 2 and state 0 return early.
                if (mAdapter.getState() == 2) {
                    return;
                }
                if (mAdapter.getState() == 0) {
                    return;
                }
                if (mAdapter.selectAll()) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                break;
            case R.id.item_delete:
                if (mAdapter.getState() == 2) {
                    return;
                }
                // Both lists are taken before the dialog opens. The selected ids are only used for
                // the empty check, while the unselected entries are what gets sent.
                int[] selectIds = mAdapter.getSelectIds();
                List<DisplayData> unselected=mAdapter.getUnSelectDisplayData();
                if (selectIds.length == 0) {
                    ToastUtils.show(R.string.room_manager_hint1);
                    return;
                }
                new AlertMsgCenterDialog(mContext, getString(R.string.room_manager_page_batch_delete_tip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting means saving the list without the selected entries. On success
                        // the screen goes back to state 0, hides the menu, turns off dragging and
                        // reloads from the server.
                        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(curDeviceId,2,unselected, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                mAdapter.setState(0);
                                mLlBottomMenu.setVisibility(View.GONE);
                                itemTouchHelperCallback.setCanDrag(false);
                                loadDevices();
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                AppHelper.processNetworkError(errorCode, errorMessage);
                            }
                        });
                    }
                }).show();
                break;
            case R.id.item_cancel:
                // Leaves selection mode without saving. Dragging is turned off, the bottom menu is
                // hidden and the adapter returns to state 0.
                itemTouchHelperCallback.setCanDrag(false);
                setTitleAndMenu(getString(R.string.room_manager_page_title), getString(R.string.home_manage_add));
                mLlBottomMenu.setVisibility(View.GONE);
                mTvGatewayTitle.setText(getString(R.string.room_manager_page_my_room));
                mAdapter.setState(0);
                break;
            default:
                break;
        }
    }


    /**
     * The device notification hooks are left empty, so device changes do not refresh this screen.
     */
    @Override
    protected void notifyDeviceInfo() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void notifyDeviceState() {
    }

}
