/*
 * Lists the user's homes and lets the user open one or start creating a new one. initVariables
 * fills the adapter from AppHelper.getHomeBeanList2(). initListener asks the SDK for the home list
 * and, on success, posts messages 10006 and 22222. This screen's own subscriber rebuilds the
 * adapter from the helper on 10006 and other home-change messages, including 22031 and 22229,
 * which HomeDetailsActivity posts after a rename or delete. Fetch errors are ignored, so the list
 * stays as first built.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.FamilyMgrAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: 更多 设置 家庭管理
 */
public class HomeManagerActivity extends BaseActionActivity {
    TextView mTbMenu;
    RecyclerView rv;
    FamilyMgrAdapter mFamilyMgrAdapter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_manager);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.home_manage_page_title), getString(R.string.home_manage_add));
        initBlackStatusBar();
        registerEventBus();
    }


    @Override
    protected void initVariables() {
        // The rows come from the app helper, not directly from the SDK reply; onEventMainThread
        // rebuilds them from the same source.
        mFamilyMgrAdapter = new FamilyMgrAdapter(AppHelper.getHomeBeanList2());
        rv.setLayoutManager(new CustomLinearLayoutManager(this));
        rv.setAdapter(mFamilyMgrAdapter);
    }

    @Override
    protected void initListener() {
        SYSdk.getHomeInstance().getHomeList(new ResultCallBack<List<HomeModel>>() {
            @Override
            public void onSuccess(List<HomeModel> list) {
                // These posts are how the fetched list reaches the screen: this activity's own
                // handler reacts to 10006, and an open HomeDetailsActivity reinitialises on it.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
        mFamilyMgrAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeBean homeBean = (HomeBean) adapter.getItem(position);
                if (homeBean == null) return;
                // Only entries of type 1 open HomeDetailsActivity, with the home's id as "homeId".
                // Other types do nothing on tap.
                if (homeBean.getType() == 1) { //前往家庭详情
                    Intent intent = new Intent(HomeManagerActivity.this, HomeDetailsActivity.class);
                    intent.putExtra("homeId", homeBean.getHomeModel().getHomeId());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Switches on the tapped view's id; HomeManagerActivity_ViewBinding wires both ids to this
     * method.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back: // 返回
                finish();
                break;
            case R.id.tb_menu: // 新建家庭
                addHome();
                break;
        }
    }

    private void addHome() {
        startActivity(HomeAddActivity.class);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msg) {
        switch (msg.what) {
            case 10002:
            case 10006:
            case 22031:
            case 22229:
            case 22225:
            case 22226:
                mFamilyMgrAdapter.setNewData((AppHelper.getHomeBeanList2()));
                break;
        }
    }
}
