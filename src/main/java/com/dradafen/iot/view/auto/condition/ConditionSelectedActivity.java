/*
 * Entry page where the user either picks a manual condition or goes on to device-based automation
 * editing. Each time it resumes, it wipes AutoManager's in-progress data, so state built on later
 * pages does not survive a return here. dest, read from the intent with a default of 0, decides
 * whether a manual pick opens the execute-type page or returns RESULT_OK to the caller.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionSelectedActivity extends BaseActionActivity {

    // Variables
    private int dest;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_condition_pre_select);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.scene_type_page_title));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {

        Intent intent = getIntent();
        dest = intent.getIntExtra("data_condition_dest", 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgObject) {
        if (msgObject == null) return;
        switch (msgObject.what) {

        }
    }

    private void checkConditionClick() {
        // Recorded after onResume's clearData, so the mark belongs to the flow started by this
        // click.
        AutoManager.getInstance().putConditionClick();
        // With dest 0 this page stays on the stack under the execute-type page; any other value
        // hands control back to the caller and closes this page.
        if (dest == 0) {
            Intent intent = new Intent(mContext, ExecuteTypeSelectedActivity.class);
            intent.putExtra("data_execute_dest", 0);
            startActivity(intent);
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_manual:
                checkConditionClick();
                break;
            case R.id.cl_device:
                checkDeviceClick();
                break;
        }
    }

    private void checkDeviceClick() {
        startActivity(NewAutoEditActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first show, so the manager starts empty whenever this page becomes visible.
        AutoManager.getInstance().clearData();
    }

    //权限失效时关闭页面
    @Override
    public void onAuthChanged(boolean isChanged) {
        if (!isChanged)
            finish();
    }

    //智慧被删除时关闭页面
    @Override
    public void onWisdomDelete(int wisdomId) {
        finish();
    }
}
