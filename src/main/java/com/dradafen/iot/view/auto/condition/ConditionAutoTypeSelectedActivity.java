/*
 * Lets the user choose between a device condition and a timing condition for an automation. The
 * destination and constraint type come from intent extras, while the current constraint type and
 * the timer condition come from the AutoManager singleton. When a timer already exists and either
 * type equals 1, the timing choice is blocked with a toast and the first item icon is swapped.
 * Both choices are started for a result, and both get the same forwarded extras.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.bean.result.WisdomCondition;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionAutoTypeSelectedActivity extends BaseActionActivity {

    ImageView mItemIcon1;
    ImageView mItemIcon2;

    // Data
    private List<WisdomCondition> mWisdomConditionList;

    // Variables
    private int dest;
    // 临时条件类型（只作为中间数据使用,包括门锁和定时器都不支持并存）
    private int tempConditionConstraintType;
    // 当前条件类型（包括门锁和定时器都不支持并存）
    private int curConditionConstraintType;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_condition_auto_type_select);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.scene_condition_selected_title));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        dest = intent.getIntExtra("data_condition_dest", 0);
        tempConditionConstraintType = intent.getIntExtra("data_constraint_type", 0);
        // The current type is cached here, while isCanNotSelectCondition re-reads the timer on
        // every call.
        curConditionConstraintType = AutoManager.getInstance().getCurConditionConstraintType();
        mWisdomConditionList = AutoManager.getInstance().getWisdomConditions();

        // 改变图标的显示(当用户已经设置了定时器条件后将不能再选择其他条件)
        if (isCanNotSelectCondition()) {
            mItemIcon1.setImageResource(R.mipmap.ic_pwd);
        }
    }

    /**
     * 定时器条件已经存在，再选择其他条件就不生效
     * @return true：不生效
     */
    private boolean isCanNotSelectCondition() {
        // True only when a timer condition exists and either type is 1. For example, a set timer
        // with current type 0 and passed type 1 gives true, while no timer always gives false.
        return AutoManager.getInstance().getConditionTimer() != null
                &&(curConditionConstraintType == 1
                || tempConditionConstraintType == 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgObject) {
        if (msgObject == null) return;
        switch (msgObject.what) {
            // Three event codes close this page, one more than ConditionActivity handles.
            case 22233:
            case 22236:
            case 22237:
                finish();
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_device:
                // The device path is never blocked, even when the timing path is.
                Intent intent2 = new Intent(mContext, ConditionActivity.class);
                intent2.putExtra("data_condition_dest", dest);
                intent2.putExtra("data_constraint_type", tempConditionConstraintType);
                // Both paths use request code 10000, so a result cannot be told apart by its code.
                startActivityForResult(intent2, 10000);
                break;
            case R.id.cl_timing:
                if (isCanNotSelectCondition()) {
                    ToastUtils.show(R.string.scene_not_valid_tip);
                } else {
                    Intent intent = new Intent(mContext, ConditionTimingActivity.class);
                    intent.putExtra("data_condition_dest", dest);
                    intent.putExtra("data_constraint_type", tempConditionConstraintType);
                    startActivityForResult(intent, 10000);
                }
                break;
        }
    }

    //权限失效时关闭页面
    @Override
    public void onAuthChanged(boolean isChanged) {
        // Finishes only when the callback passes false.
        if (!isChanged)
            finish();
    }

    //智慧被删除时关闭页面
    @Override
    public void onWisdomDelete(int wisdomId) {
        finish();
    }
}
