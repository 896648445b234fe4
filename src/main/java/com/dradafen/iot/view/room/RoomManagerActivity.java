/*
 * Lists the rooms of one home from the SDK cache and lets owners add, edit, delete, batch-delete
 * and reorder them. The adapter's state drives the screen: 0 is normal browsing, where taps open
 * RoomEditActivity; 1 is multi-select, entered by long press, with the bottom menu shown; 2 is
 * drag sorting, entered from that menu, where the title-bar menu becomes Save. Changes go to the
 * server through SYSdk callbacks, which then post EventBus messages. The list is rebuilt from the
 * cache on those messages only in state 0, and each time resetAsNormalState runs. Members of the
 * home cannot add rooms, enter select mode or delete through a long press.
 */
package com.dradafen.iot.view.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.adpter.RoomManagerAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomManagerActivity extends BaseActionActivity {

    @BindView(R.id.tb_left_menu)
    TextView mTbLeftMenu;
    @BindView(R.id.tb_back)
    ImageView mTbBack;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.rv_room)
    RecyclerView rvRoom;
    @BindView(R.id.ll_bottom_menu)
    View mLlBottomMenu;
    @BindView(R.id.tv_my_room)
    TextView mTvMyRoom;

    /**
     * 房间管理列表适配器
     */
    RoomManagerAdapter mAdapter;
    /**
     * Kept as a field so sort mode can switch dragging on and the save, cancel and batch-delete
     * paths can switch it off again.
     */
    RecyItemTouchHelperCallback itemTouchHelperCallback;
    @BindView(R.id.item_select_all)
    TextView mItemSelectAll;
    /**
     * Home whose rooms are shown, taken from the homeId extra or the cached current home.
     */
    private int homeId;
    /**
     * Looked up once in initVariables; the member checks in the long-press handlers use this copy,
     * while initTitlebar reads the cache afresh.
     */
    HomeModel homeModel;
    private boolean isAllCheck = false;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_manager);
        ButterKnife.bind(this);
        // 实现透明状态栏
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // When no homeId extra is passed, the cache's current home is used.
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        homeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        // With no cached home there is nothing to show, so the screen closes before the adapter is
        // built.
        if (null == homeModel){
            LogUtil.e(TAG, "initVariables homeModel==null");
            finish();
            return;
        }
        LogUtil.d(TAG, "initVariables() called homeId=" + homeId);
        mAdapter = new RoomManagerAdapter(homeId, R.layout.item_room_manager, true, sortList(getItemBeans()));
        rvRoom.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRoom.setAdapter(mAdapter);
        // The empty placeholder and the "my rooms" header are mutually exclusive: exactly one is
        // visible, depending on whether the list has items.
        mRlEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        mTvMyRoom.setVisibility(!mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // Members get a title without the add-room menu.
        if (homeModel.isMember()) {
            setTitleBar(getString(R.string.room_manager_page_title));
            mTbMenu.setVisibility(View.GONE);
        } else {
            setTitleAndMenu(getString(R.string.room_manager_page_title), getString(R.string.home_manage_add));
        }
    }

    /**
     * 拼装房间的item
     */
    private List<ItemBean> getItemBeans() {
        // Only normal rooms reach this list; datas is filled from roomNormalDatas at the end.
        List<ItemBean> datas = new ArrayList<>();
        List<ItemBean> roomNormalDatas = new ArrayList<>();
        List<RoomModel> roomModelList = SYSdk.getCacheInstance().getRoomList(homeId);
        for (RoomModel roomModel : roomModelList) {
            ItemBean roomItemBean = new ItemBean(IconManager.getRoomIcon(roomModel.getRoomIcon()), AppHelper.getRoomName(roomModel.getRoomId()));
            roomItemBean.id = roomModel.getRoomId();
            // Device count for this room, used both for the hint text and for skipping an empty
            // default room.
            int deviceSize = SYSdk.getCacheInstance().getDeviceList(homeId, roomItemBean.id).size();
            // Outside the custom app build, the default room is dropped when it holds no devices.
            if (!AppHelper.isSYKJCustomApp() && roomItemBean.id == SYSdk.getCacheInstance().getDefaultRoomId(homeId) && deviceSize == 0){
                continue;
            }
            // Hint is the count, a blank and the translated device word, e.g. 3 devices give "3" +
            // blank + the word for 3.
            roomItemBean.itemHint = deviceSize + getString(R.string.blank_space) + AppHelper.getDeviceTranslate(deviceSize);
            // The default room is typed 0 and not added to the result; every other room is typed
            // 1, carries its sortNum and is collected.
            if (roomItemBean.id == SYSdk.getCacheInstance().getDefaultRoomId(homeId)) {
                roomItemBean.itemType = 0;
            } else {
                roomItemBean.itemType = 1;
                roomItemBean.setSortNum(roomModel.getSortNum());
                roomNormalDatas.add(roomItemBean);
            }
        }
        datas.addAll(roomNormalDatas);
        return datas;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        //房间或设备变化时刷新列表
        switch (eventMsgObject.what) {
            case 10002:
            case 10006:
            case 22003:
            case 22225:
            case 22226:
                // Refreshing while selecting or dragging would replace the adapter data under the
                // user, so these events are dropped outside state 0.
                if (mAdapter.getState() != 0) {
                    return;
                }
                // initTitlebar already reloads the list through resetAsNormalState; the lines
                // below rebuild it once more and also update the empty views.
                initTitlebar();
                List<ItemBean> list = getItemBeans();
                mAdapter.setNewData(sortList(list));
                // sortList sorts in place and returns the same list, so list and the adapter data
                // hold the same items here.
                mRlEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                mTvMyRoom.setVisibility(!mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.setState(0);
                break;
        }
    }

    /**
     * Sorts ascending by sortNum in place and returns the same list object. Collections.sort is
     * stable, so rooms with equal sortNum keep their cache order; e.g. sortNums 3, 1, 2 come out
     * as 1, 2, 3.
     */
    private List<ItemBean> sortList(List<ItemBean> listData) {
        Collections.sort(listData, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean o1, ItemBean o2) {
                if (o1.getSortNum() > o2.getSortNum()) {
                    return 1;
                } else if (o1.getSortNum() == o2.getSortNum()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        LogUtil.i(TAG, "sortList:" + listData.toString());
        return listData;
    }


    /**
     * Returns to the normal title bar and reloads the list, then hides or shows the add menu
     * depending on whether the user is a member of the home.
     */
    private void initTitlebar() {
        //初始化标题栏
        resetAsNormalState();
        // The home model is fetched from the cache again here rather than from the homeModel
        // field.
        if (SYSdk.getCacheInstance().getHomeForId(homeId).isMember()) {
            setTitleBar(getString(R.string.room_manager_page_title));
            mTbMenu.setVisibility(View.GONE);
        } else {
            setTitleAndMenu(getString(R.string.room_manager_page_title), getString(R.string.home_manage_add));
            mTbMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // The callback starts with dragging off; sort mode turns it on through setCanDrag.
        itemTouchHelperCallback = new RecyItemTouchHelperCallback(mAdapter, false, false);
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        touchHelper.attachToRecyclerView(rvRoom);
        // Row taps and long presses are routed by adapter state: tap edits in state 0 and toggles
        // selection in state 1; long press enters state 1 from state 0 and starts a drag in state
        // 2.
        rvRoom.addOnItemTouchListener(new OnRecyclerItemClickListener(rvRoom) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                if (mAdapter.getState() == 0) {
                    editItem(position);
                } else if (mAdapter.getState() == 1) {
                    // Items typed 0 cannot be selected.
                    if (mAdapter.getData().get(position).itemType == 0) {
                        return;
                    }
                    // checkPositon's boolean decides whether the toggle label reads "unselect all"
                    // or "select all".
                    boolean select = mAdapter.checkPositon(position);
                    if (select) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                    updateSelectDeviceNum();
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                LogUtil.d(TAG, "onLongClick() called with: mAdapter.getState()  = [" + mAdapter.getState() + "]");
                // Members never enter select or sort mode.
                if (homeModel.isMember()){
                    return;
                }
                // Long press from normal mode shows the bottom menu, hides the right menu and puts
                // the selected count in the title.
                if (mAdapter.getState() == 0) {
                    mLlBottomMenu.setVisibility(View.VISIBLE);
                    mAdapter.setState(1);
                    setRightMenuGone();
                    updateSelectDeviceNum();
                } else if (mAdapter.getState() == 1) {
                    return;
                } else { //长按拖动排序
                    // touchHelper is captured from the enclosing method, so dragging needs no
                    // field of its own.
                    touchHelper.startDrag(vh);
                    return;
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The swipe delete button removes the room at once with no confirmation, except
                // for the default room, which is silently ignored.
                if (view.getId() == R.id.btn_delete) {
                    final int roomId = mAdapter.getData().get(position).id;
                    int defaultRoomId = SYSdk.getCacheInstance().getDefaultRoomId(homeId);
                    if (defaultRoomId == roomId) { //不能删除默认房间
                        return;
                    }
                    deleteRoom(view, roomId, position, defaultRoomId);
                } else if (view.getId() == R.id.item_view) {
                    editItem(position);
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                // Long press on a row asks for confirmation before deleting; members and the
                // default room get no dialog.
                if (view.getId() == R.id.item_view && !homeModel.isMember()) {
                    final int roomId = mAdapter.getData().get(position).id;
                    final int defaultRoomId = SYSdk.getCacheInstance().getDefaultRoomId(homeId);
                    if (defaultRoomId == roomId) { //不能删除默认房间
                        return true;
                    }
                    new AlertMsgDialog(mContext, getString(R.string.room_manager_page_delete_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteRoom(view, roomId, position, defaultRoomId);
                        }
                    }).show();
                }
                // Returns true in all cases so the long press is consumed.
                return true;
            }
        });
    }

    /**
     * Opens RoomEditActivity with intentCode 2 for the default room and 1 for others. The room id
     * travels through shared preferences under data_room_edit_id, not in the intent.
     */
    private void editItem(int position) {
        int type = 0;
        if (SYSdk.getCacheInstance().getDefaultRoomId(homeId) == mAdapter.getData().get(position).id) {
            type = 2;
        } else {
            type = 1;
        }
        SPUtil.put(mContext, "data_room_edit_id", mAdapter.getData().get(position).id);
        Intent intent = new Intent(RoomManagerActivity.this, RoomEditActivity.class);
        intent.putExtra("intentCode", type);
        intent.putExtra("homeId", homeId);
        startActivity(intent);
    }

    /**
     * 删除房间
     */
    private void deleteRoom(final View view, int roomId, final int position, final int defaultRoomId) {
        // Deletes one room on the server and, on success, removes the row locally by position
        // instead of reloading the list.
        showProgress(getString(R.string.global_tip_delete_ing));
        LogUtil.i(TAG, "homeModel.getHomeId():" + homeModel.getHomeId() + "roomId:" + roomId);
        SYSdk.getRoomInstance().deleteRoom(homeModel.getHomeId(), roomId, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(getString(R.string.global_tip_delete_success));
                LogUtil.d(TAG, " view =" + String.valueOf(view));
                // Closes the swipe menu around the delete button so the recycled row does not stay
                // open.
                if (view.getParent() instanceof SwipeMenuLayout) {
                    SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) view.getParent();
                    swipeMenuLayout.quickClose();
                }
                // position was captured when the click happened; the row is removed by that index.
                mAdapter.remove(position);
                mRlEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                mTvMyRoom.setVisibility(!mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                // The refresh events posted depend on the app build; the custom build posts only
                // 22225.
                if (!AppHelper.isSYKJCustomApp()){
                    postEvent(EventMsgObjFactory.createEventMsgObj(10002));
                    postEvent(EventMsgObjFactory.createEventMsgObj(22003));  //重新同步设备列表以更新 房间列表
                }else {
                    postEvent(EventMsgObjFactory.createEventMsgObj(22225));
                }
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST AlertMsgDialog#addDeviceToRoom"));
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Repeated taps within the fast-click window are ignored.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) return;
        // In state 1 the menu does nothing, in state 2 it saves the drag order, and otherwise it
        // opens RoomAddActivity for this home.
        if (mAdapter.getState() == 1) {
            return;
        }
        if (mAdapter.getState() == 2) {
            //保存顺序
            sortItems();
            return;
        }
        Intent intent = new Intent(RoomManagerActivity.this, RoomAddActivity.class);
        intent.putExtra("homeId", homeId);
        startActivity(intent);
    }

    /**
     * 调用修改房间排序的接口
     */
    private void sortItems() {
        // Maps each room id, as a string, to its 1-based position in the current adapter order;
        // key "0" is put first with value 0. E.g. rooms 5 then 7 give {"0":0, "5":1, "7":2}.
        Map map = new HashMap();
        map.put(String.valueOf(0), 0);
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            map.put(String.valueOf(mAdapter.getData().get(i).id), i + 1);
        }
        SYSdk.getRoomInstance().updateRoomSort(homeId, map, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                // On success the screen leaves sort mode, and initTitlebar reloads the list from
                // the cache.
                if (!AppHelper.isSYKJCustomApp()){
                    postEvent(EventMsgObjFactory.createEventMsgObj(10002));
                }else {
                    postEvent(EventMsgObjFactory.createEventMsgObj(22226));
                }
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom"));
                mAdapter.setState(0);
                mLlBottomMenu.setVisibility(View.GONE);
                itemTouchHelperCallback.setCanDrag(false);
                initTitlebar();
            }

            @Override
            public void onError(String code, String error) {
                ToastUtils.show(error);
            }
        });
    }

    @OnClick({R.id.item_cancel, R.id.item_delete, R.id.item_select_all, R.id.item_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel leaves select mode without reloading the list.
            case R.id.item_cancel:
                itemTouchHelperCallback.setCanDrag(false);
                setTitleAndMenu(getString(R.string.room_manager_page_title), getString(R.string.home_manage_add));
                mLlBottomMenu.setVisibility(View.GONE);
                mTvMyRoom.setText(getString(R.string.room_manager_page_my_room));
                mAdapter.setState(0);
                break;
            case R.id.item_delete:
                // Delete is ignored in sort mode and needs at least one selected room before
                // asking for confirmation.
                if (mAdapter.getState() == 2) {
                    return;
                }
                if (mAdapter.getSelectIds().length == 0) {
                    ToastUtils.show(R.string.room_manager_hint1);
                    return;
                }
                new AlertMsgCenterDialog(mContext, getString(R.string.room_manager_page_batch_delete_tip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除房间
                        batchDeleteRoom();
                    }
                }).show();
                break;
            case R.id.item_select_all:
                // Select all works only in state 1; selectAll's result sets the label as in a row
                // tap.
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
                updateSelectDeviceNum();
                break;
            // Sort mode enables dragging, hides the bottom menu, turns the menu into Save and
            // replaces the back arrow with a Cancel text button.
            case R.id.item_sort:
                //开启拖动功能
                itemTouchHelperCallback.setCanDrag(true);
                setTitleAndMenu(getString(R.string.room_manager_page_title), getString(R.string.common_btn_save));
                mAdapter.setState(2);
                mLlBottomMenu.setVisibility(View.GONE);
                mTbLeftMenu.setText(R.string.common_btn_cancel);
                mTbLeftMenu.setVisibility(View.VISIBLE);
                mTbBack.setVisibility(View.GONE);
                mTvMyRoom.setText(getString(R.string.room_manager_page_my_room) + getString(R.string.x0048));
                mTbLeftMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel here reloads the list from the cache, discarding any unsaved drag
                        // order.
                        resetAsNormalState();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void updateSelectDeviceNum() {
        // Shows the number of checked rooms in the title through the x0163 format string.
        setTitleBar(String.format(getString(R.string.x0163), mAdapter.getCheckSize()));
    }

    /**
     * Restores the normal title bar and back arrow, sets state 0 and rebuilds the list from the
     * cache in sort order.
     */
    private void resetAsNormalState() {
        mTbLeftMenu.setVisibility(View.GONE);
        mTbBack.setVisibility(View.VISIBLE);
        mTbBack.setImageResource(R.mipmap.ic_back_black);
        mAdapter.setState(0);
        setTitleAndMenu(getString(R.string.room_manager_page_title), getString(R.string.home_manage_add));
        mTvMyRoom.setText(getString(R.string.room_manager_page_my_room));
        List<ItemBean> list1 = getItemBeans();
        mAdapter.setNewData(sortList(list1));
    }

    /**
     * 批量删除房间
     */
    private void batchDeleteRoom() {
        // Sends all selected room ids in one request.
        int[] roomIdList = mAdapter.getSelectIds();
        showProgress(R.string.global_tip_delete_ing);
        SYSdk.getRoomInstance().deleteRoomList(homeId, roomIdList, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                // These events are posted whichever app build is running, unlike single-room
                // deletion.
                postEvent(EventMsgObjFactory.createEventMsgObj(22226));
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom"));
                mAdapter.setState(0);
                mLlBottomMenu.setVisibility(View.GONE);
                itemTouchHelperCallback.setCanDrag(false);
                // initTitlebar reloads the list through resetAsNormalState, so deleted rooms
                // vanish after leaving select mode.
                initTitlebar();
            }

            @Override
            public void onError(String code, String error) {
                dismissProgress();
                // Network errors go to AppHelper, and the screen stays in select mode.
                AppHelper.processNetworkError(code, error);
            }
        });
    }
}
