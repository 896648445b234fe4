/*
 * Lets the user choose between a wisdom (scene) action and a device action, forwarding the dest
 * and curWid extras it received to the chosen activity. The dest value is read from
 * "data_execute_dest". It is forwarded under "data_condition_dest" to ExecuteSceneBindActivity but
 * under "data_execute_dest" to ExecuteActivity, so each target reads its own key. The activity
 * registers on the event bus in initView.
 */
package com.dradafen.iot.view.auto.execute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExecuteTypeSelectedActivity extends BaseActionActivity {

    private int dest;
    private long curWid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute_type_select);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.add_scene_page_add_action));
        initBlackStatusBar();
        // Registered here, after the content view is set.
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        dest = intent.getIntExtra("data_execute_dest", 0);
        // Defaults to 0 when absent; the value is passed on unchanged to both targets.
        curWid = intent.getLongExtra("data_wisdom_id", 0);
        LogUtil.d(TAG, "initVariables() called curWid=" + curWid);
    }

    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        if (eventMsgObject == null) {
            return;
        }
        int what = eventMsgObject.what;
    }

    /**
     * Reached through the binding's debounced listeners, which pass the clicked view so the branch
     * follows its id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_wisdom:
                Intent intent = new Intent(mContext, ExecuteSceneBindActivity.class);
                intent.putExtra("data_condition_dest", dest);
                intent.putExtra("data_wisdom_id", curWid);
                startActivity(intent);
                break;
            case R.id.cl_device:
                Intent intent1 = new Intent(mContext, ExecuteActivity.class);
                intent1.putExtra("data_execute_dest", dest);
                intent1.putExtra("data_wisdom_id", curWid);
                startActivity(intent1);
                break;
        }

    }

    @Override
    public void onAuthChanged(boolean isAuthChanged) {
        // Finishes when the callback reports false.
        if(!isAuthChanged){
            this.finish();
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        // Finishes on any wisdom deletion, whatever the id.
        this.finish();
    }
}
