/*
 * Lets the user pick a socket icon from a three-column grid and returns the chosen position to the
 * caller. initVariables pairs each icon resource with its hint text and builds the adapter,
 * marking the starting selection from getStartType. initListener then sets a tap handler that
 * records the position, puts it in the result intent and closes the screen.
 */
package com.dradafen.iot.view.device.socket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.SpacesItemDecoration;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.view.adpter.IconAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class SocketIconActivity extends BaseActionActivity {

    RecyclerView rvIcon;

    IconAdapter iconAdapter;
    String[] iconHints;
    int[] iconRes;
    /**
     * Position of the icon selected on entry, which is passed to the adapter so it can mark that
     * icon.
     */
    int curSelect;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_icon);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.socket_icon_page_title));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        iconHints = StringManager.getInstance().getSocketIconHints();
        iconRes = IconManager.socket_icons;
        curSelect = getStartType();

        iconAdapter = new IconAdapter(getItemBeans(), curSelect);
        rvIcon.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvIcon.addItemDecoration(new SpacesItemDecoration(3, 5, false));
        // The next line turns off change animations, so updating the selected item redraws it
        // without the default cross-fade. Its cast expects the default kind of item animator.
        rvIcon.setAdapter(iconAdapter);
        ((SimpleItemAnimator) rvIcon.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private List<ItemBean> getItemBeans() {
        List<ItemBean> itemBeans = new ArrayList<>();
        // The loop walks iconRes, so iconHints must have at least as many entries or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < iconRes.length; i++) {
            itemBeans.add(new ItemBean(iconRes[i], iconHints[i]));
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                iconAdapter.setClickPosition(position);
                Intent data = new Intent();
                // The caller reads the index back under this key. The value is the grid position,
                // which is also the index into IconManager.socket_icons.
                data.putExtra("data_socket_icon_index", position);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
