/*
 * Shows a list of week choices whose checked states come from the "repeat" int extra, read as a
 * byte and split into bits by BitUtil. On destroy it posts the adapter's checked data on EventBus
 * as an EventTiming built with 10. initVariables() must run after initView(), which binds mList,
 * and getItemList() needs checkList to be set first.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.BitUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.view.adpter.WeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RepeatSelectActivity extends BaseActionActivity {

    RecyclerView mList;
    private WeekAdapter itemAdapter;
    private byte[] checkList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_select_repeat);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.common_clock_page_repeat));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The byte cast keeps only the low 8 bits of the extra.
        checkList = BitUtil.getBitArray((byte)getIntent().getIntExtra("repeat",0));
        itemAdapter = new WeekAdapter(this.getItemList(StringManager.getInstance().getWeekStringsEvery()), false);
        mList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mList.setAdapter(itemAdapter);
    }

    @Override
    protected void initListener() {

    }
    /**
     * Pairs labels with bits in reverse order: label 0 takes checkList[1], then each index i from
     * the last down to 2 takes label length-i. With 8 entries, i=7 gives label 1 and i=2 gives
     * label 6, seven items in all, and checkList[0] is never read.
     */
    private List<ItemBean> getItemList(String[] itemString) {
        List<ItemBean> itemBeanList = new ArrayList<>();
        boolean isCheck = checkList[1] == 1;
        itemBeanList.add(new ItemBean(itemString[0], isCheck));
        for (int i = checkList.length-1; i > 1; i--) {
            isCheck = checkList[i] == 1;
            itemBeanList.add(new ItemBean(itemString[checkList.length-i], isCheck));
        }
        return itemBeanList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy() called");
        EventBus.getDefault().post(new EventTiming(10).append(itemAdapter.getCheckDataNew()));
    }
    @Override
    public void onAuthChanged(boolean isStatus) {
        super.onAuthChanged(isStatus);
        if (!isStatus) {
            finish();
        }
    }
}
