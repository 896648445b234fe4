/*
 * Lets the user pick a preset icon, or a custom one from the last grid cell, for a new room in a
 * home, and then opens RoomEditActivity to finish creating it. initView sets up the layout, view
 * binding, title and EventBus registration. initVariables reads the home id and builds a
 * four-column grid of icon-and-text items. initListener depends on the adapter that initVariables
 * creates. The chosen icon index goes to RoomEditActivity through shared preferences, not through
 * the Intent, and this screen closes once the edit screen starts.
 */
package com.dradafen.iot.view.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.view.adpter.RoomAddAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomAddActivity extends BaseActionActivity {

    @BindView(R.id.rv_room)
    RecyclerView rvIcon;

    RoomAddAdapter roomAddAdapter;

    private int homeId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_add);
        // ButterKnife binds against the window's views, so this call must come after
        // setContentView or rvIcon will not be found.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.room_add_page_title));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {

        // Uses the home id passed in the Intent and falls back to the SDK cache's current home
        // when the extra is absent.
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());

        List<ItemBean> list = new ArrayList<>();
        // Pairs icons and labels by index, so getRoomAddStrings must return at least as many
        // entries as room_add_icons or this loop throws.
        for (int i = 0; i < IconManager.room_add_icons.length; i++) {
            int icon = IconManager.room_add_icons[i];
            String text = StringManager.getInstance().getRoomAddStrings()[i];
            list.add(new ItemBean(icon, text));
        }

        roomAddAdapter = new RoomAddAdapter(list);
        rvIcon.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvIcon.addItemDecoration(new LinearItemDecoration(0, 0, 24, 24));
        rvIcon.setAdapter(roomAddAdapter);
    }


    @Override
    protected void initListener() {
        roomAddAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // the last item stands for a custom icon
                int iconIndex = position == roomAddAdapter.getData().size() - 1 ? -1 : position;

                // RoomEditActivity reads the icon index from this preference key, so the key must
                // stay in step with the screen that reads it.
                SPUtil.put(mContext, "data_room_edit_icon_index", iconIndex);
                Intent intent = new Intent(RoomAddActivity.this, RoomEditActivity.class);
                intent.putExtra("intentCode", 3);
                intent.putExtra("homeId", homeId);
                startActivity(intent);
                // Closing this screen takes it off the back stack, so Back from the edit screen
                // does not return here.
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        int eventCode = eventMsgObject.what;
    }
}
