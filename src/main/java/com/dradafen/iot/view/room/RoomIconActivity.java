/*
 * Lets the user pick a room icon from a four-column grid. The previously chosen index is read from
 * shared preferences under data_room_edit_icon_index and handed to the adapter. Tapping an item
 * writes the tapped position back under the same key and closes the screen. The room being edited
 * arrives as the intentCode extra, and a deletion event that names that room also closes the
 * screen.
 */
package com.dradafen.iot.view.room;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.view.adpter.RoomIconAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomIconActivity extends BaseActionActivity {

    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;
    RoomIconAdapter roomIconAdapter;
    int editRoomId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_icon);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.room_icon_page_title));
        initBlackStatusBar();
        registerEventBus();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //加入有关房间的事件提示
        getShowTipDialogTypes().add(10);
        // Type 10 is added to the tip-dialog types before the base onCreate runs; it is the same
        // value getModelType reports.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Defaults to -1 when no index has been stored.
        int checkPosition = (int) SPUtil.get(App.getApp(), "data_room_edit_icon_index", -1);
        // Stays -1 when the extra is absent; getModelId reports this same value.
        editRoomId = getIntent().getIntExtra("intentCode",-1);
        roomIconAdapter = new RoomIconAdapter(checkPosition);
        rvIcon.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvIcon.addItemDecoration(new LinearItemDecoration(0, 0, 24, 24));
        rvIcon.setAdapter(roomIconAdapter);
        roomIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                roomIconAdapter.setCheckPosition(position);
                // The position is written before finish so the chosen index outlives this screen.
                SPUtil.put(mContext, "data_room_edit_icon_index", position);
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventDataDeleted event) {
        int currentWhat = event.getWhat();
        // The raw List's contains compares against the boxed editRoomId, so it matches only if the
        // event carries Integer ids; events with other codes are ignored.
        if (80004 == currentWhat && ((List)event.getObject()).contains(editRoomId)){
            finish();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int getModelId() {
        return editRoomId;
    }

    @Override
    public int getModelType() {
        return 10;
    }
}
