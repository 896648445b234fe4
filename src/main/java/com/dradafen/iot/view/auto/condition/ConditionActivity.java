/*
 * Hosts a tabbed, swipeable pager of condition pages and closes itself on certain event-bus
 * messages, on loss of authorization or when a wisdom is deleted. The destination and constraint
 * type arrive as intent extras, defaulting to 0. The constraint type is kept so other code can
 * read it through its getter. initVariables relies on the views bound in initView already being
 * set.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.ConditionBean;
import com.dradafen.iot.data.bean.ConditionDevice;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.condition.adapter.ConditionPagerAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionActivity extends BaseActionActivity {
    TextView tvHint;
    TextView tbMenu;
    RelativeLayout mRlTop;

    TabLayout tabRoom;
    ScrollViewpager vpDevice;

    // Adapter
    ConditionPagerAdapter mAdapter;

    // Variables
    private int dest;

    // 临时条件类型（只作为中间数据使用,包括门锁和定时器都不支持并存）
    private int tempConditionConstraintType;
    // 当前条件
    private ConditionBean<ConditionDevice> curConditionDevice;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_condition);
        ButterKnife.bind(this);
        setTitleBar();
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // Registered here so the page can react to the close events handled in onEventMainThread.
        registerEventBus();
        dest = intent.getIntExtra("data_condition_dest", 0);
        tempConditionConstraintType =  intent.getIntExtra("data_constraint_type", 0);
        initViewPager();

        if (AppHelper.isNvcLsApp()) {
            mRlTop.setBackgroundResource(R.mipmap.bg_home_top);
        }
    }

    /**
     * 设置viewpage
     */
    private void initViewPager() {
        try {
            mAdapter = new ConditionPagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(mAdapter);
        vpDevice.setCanScroll(true);
        // Keeps up to four pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate their fragments.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgObject) {
        if (msgObject == null) return;
        switch (msgObject.what) {
            // Either of these two event codes closes the page; every other code is ignored.
            case 22233:
            case 22236:
                finish();
                break;
        }
    }

    public int getTempConditionConstraintType() {
        return tempConditionConstraintType;
    }


    //权限失效时关闭页面
    @Override
    public void onAuthChanged(boolean isChanged) {
        // Closes only when the callback reports false.
        if (!isChanged)
            finish();
    }

    //智慧被删除时关闭页面
    @Override
    public void onWisdomDelete(int wisdomId) {
        // Closes for any deleted id, not only one tied to this page.
        finish();
    }

}
