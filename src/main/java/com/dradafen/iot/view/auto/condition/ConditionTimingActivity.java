/*
 * Lets the user set a time trigger for an automation: an execution time plus a weekday repeat
 * mask, saved through AutoManager. initVariables chooses between editing and creating: an INDEX
 * extra picks an existing condition from AutoManager's list; otherwise the constraint timer is
 * loaded when the current constraint type is 1; otherwise a new type-3 condition is built from the
 * current time with REPEAT_ONCE. curRepeatType and curTimeStart are the shared state: the week
 * grid and the time dialog update them, and the save menu writes them into the condition, rejects
 * a time already used by another type-3 condition, then stores it and opens NewAutoEditActivity.
 * initListener dereferences the adapters built in initVariables, so it must run after it.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.TimeInfoUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.adapter.EffectTimeSelectAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionTimingActivity extends BaseActionActivity {
    @BindView(R.id.item_repeat)
    RelativeLayout mItemRepeat;
    @BindView(R.id.rv_repeat)
    RecyclerView mRvRepeat;
    @BindView(R.id.rv_type)
    RecyclerView mRvType;
    @BindView(R.id.rv_time)
    RecyclerView mRvTime;

    /**
     * Adapters for the weekday grid and the single execution-time row; created in initVariables
     * and used again by the click listeners.
     */
    EffectTimeWeekAdapter mEffectTimeWeekAdapter;
    EffectTimeSelectAdapter mEffectTimeSelectAdapter;
    @BindView(R.id.item_repeat_content)
    TextView mItemRepeatContent;

    /**
     * Weekday repeat bit mask; it is parsed base 2 from the stored days string and cast to a byte
     * wherever it is turned into bits or text.
     */
    private int curRepeatType;//当前重复模式
    private String curTimeStart;//默认开始时间
    private int dest;
    private int type;
    private int tempConditionConstraintType;// 约束条件
    private int conditionConstraintType;// 约束条件
    private int index;//当前编辑的index 条件

    /**
     * Bits of curRepeatType, read only by getItemList to set each weekday's initial checked state.
     */
    private byte[] checkList;
    /**
     * True both for an indexed edit and for the constraint-timer edit; on save, index tells these
     * two cases apart.
     */
    private boolean isUpdate;
    private WisdomCondition mWisdomCondition;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_time);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_clock_page_title), getString(R.string.common_btn_save));
        initBlackStatusBar();
        mRvType.setVisibility(View.GONE);
    }



    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        registerEventBus();
        dest = intent.getIntExtra("data_condition_dest", 0);
        // -1 means the screen was not opened on an entry of AutoManager's condition list.
        index = intent.getIntExtra("INDEX", -1);
        tempConditionConstraintType = intent.getIntExtra("data_constraint_type", 0);
        conditionConstraintType = AutoManager.getInstance().getCurConditionConstraintType();

        if (index != -1) {
            //有索引说明是修改状态
            mWisdomCondition = AutoManager.getInstance().getWisdomConditions().get(index);
        } else {
            //没有索引 修改约束条件
            mWisdomCondition = conditionConstraintType == 1 ? AutoManager.getInstance().getConditionTimer() : null;
        }

        // The null check means a constraint type other than 1 with no index always leads to
        // creating a new condition.
        isUpdate = mWisdomCondition != null;//是否是修改状态
        if (isUpdate) {
            //修改状态,获取条件的参数和显示
            curTimeStart =TimeInfoUtils.getTimeString(mWisdomCondition.getTimeInfo().getTime());
            // The days string is read as binary, e.g. "0000011" becomes 3, so it must contain only
            // '0' and '1' or parseInt throws.
            curRepeatType = Integer.parseInt(mWisdomCondition.getTimeInfo().getDays(), 2);
        } else {
            //新建状态，创建新的对象和默认的参数显示
            curRepeatType = RepeatDialog.REPEAT_ONCE;//默认重复只执行一次
            int[] time = TimeUtil.getNowHMtoInt();
            // curTimeStart must share the format produced by TimeInfoUtils.getTimeString, because
            // the save check compares these strings exactly.
            curTimeStart = TimeUtil.zero(time[0]) + ":" + TimeUtil.zero(time[1]);
            TimeInfo timeInfo = new TimeInfo(curRepeatType, curTimeStart);
            // Type 3 is the value the save check uses to find other timer conditions.
            mWisdomCondition = new WisdomCondition(3, 0, timeInfo);
        }
        // These must follow the branch above: checkList and the time row are built from
        // curRepeatType and curTimeStart.
        initRepeatRecycleView();
        initTimeRecycleView();
        updateRepeatUI();
    }

    private void initRepeatRecycleView() {
        //重复recyclerview
        checkList = BitUtil.getBitArray((byte) curRepeatType);
        mEffectTimeWeekAdapter = new EffectTimeWeekAdapter(getItemList(StringManager.getInstance().getWeekStrings()));
        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRepeat.setAdapter(mEffectTimeWeekAdapter);
    }

    private void initTimeRecycleView() {
        //时间设置recyclerview
        mEffectTimeSelectAdapter = new EffectTimeSelectAdapter(getTimeItemList());
        mRvTime.setLayoutManager(new LinearLayoutManager(this));
        mRvTime.setAdapter(mEffectTimeSelectAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject object) {
        if (object == null) {
            return;
        }
        int what = object.what;
        switch (what) {
            case 22233:
            case 22236:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.item_repeat)
    public void onViewClicked() {
    }

    @Override
    protected void initListener() {
        // Toggling an item rebuilds curRepeatType from all checked items via getCheckDataNew, so
        // the mask always follows the grid rather than a single bit.
        mEffectTimeWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击重复
                ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                itemBean.itemCheck = !itemBean.itemCheck;
                mEffectTimeWeekAdapter.notifyDataSetChanged();
                //点击item切换时间重复模式
                curRepeatType = mEffectTimeWeekAdapter.getCheckDataNew();
                updateRepeatUI();
            }
        });
        // The time list holds one row, so position 0 is the only row that opens the picker.
        mEffectTimeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    //点击时间列表
                    timeStartClick();
                }
            }
        });
    }

    private void updateRepeatUI() {
        //更新新的重复时间
        String repeat = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
        mItemRepeatContent.setText(repeat);
    }

    /**
     * Item 0 reads checkList[1] and item k reads checkList[length - k]; for an 8-entry array,
     * strings[1] takes checkList[7] and strings[6] takes checkList[2], while checkList[0] is never
     * read. strings needs at least length - 1 entries.
     */
    private List<ItemBean> getItemList(String[] strings) {
        //第1位对应第一项，其余位从高到低依次对应后面的项
        boolean isCheck = checkList[1] == 1;
        List<ItemBean> list = new ArrayList<>();
        list.add(new ItemBean(strings[0], isCheck));
        for (int i = checkList.length - 1; i > 1; i--) {
            isCheck = checkList[i] == 1;
            list.add(new ItemBean(strings[checkList.length - i], isCheck));
        }
        return list;
    }

    private List<ItemBean> getTimeItemList() {
        List<ItemBean> list = new ArrayList<>();
        // The row's hint carries the time; timeStartClick reads it back to seed the picker.
        list.add(new ItemBean(getString(R.string.common_clock_page_exec_time), curTimeStart));
        return list;
    }

    /**
     * Opens the picker at the time shown in row 0, or at the current time when the row shows the
     * unset text; a pick updates both curTimeStart and the row.
     */
    public void timeStartClick() {
        int[] timeNowArray = TimeUtil.getNowHMtoInt();
        int[] timeArray;
        String time = mEffectTimeSelectAdapter.getItemHint(0);
        if (!time.equals(getString(R.string.common_clock_page_un_set))) {
            timeArray = TimeUtil.getTimeInts(time);
        } else {
            timeArray = timeNowArray;
        }
        new AlertTimePickDialog(mContext, timeArray, getString(R.string.common_clock_page_time), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String minute) {
                curTimeStart = hour + ":" + minute;
                mEffectTimeSelectAdapter.setItemHint(0, curTimeStart);
            }
        }).show();
    }

    public void timeEndClick() {
        int[] timeNowArray = TimeUtil.getNowHMtoInt();
        int[] timeArray;
        String time = mEffectTimeSelectAdapter.getItemHint(1);
        if (!time.equals(getString(R.string.common_clock_page_un_set))) {
            timeArray = TimeUtil.getTimeInts(time);
        } else {
            timeArray = timeNowArray;
        }
        new AlertTimePickDialog(mContext, timeArray, getString(R.string.common_clock_page_time), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String minute) {
                String endTime = hour + ":" + minute;
                mEffectTimeSelectAdapter.setItemHint(1, endTime);
            }
        }).show();
    }

    /**
     * 这里进行check测试，是否满足条件。
     */
    @OnClick(R.id.tb_menu)
    public void onViewMenuClicked() {
        mWisdomCondition.setTimeInfo(new TimeInfo(curRepeatType, curTimeStart));

        // Collects start times of other type-3 conditions. An indexed edit skips its own entry so
        // re-saving an unchanged time passes; a constraint-timer edit leaves the list empty, so no
        // clash is checked.
        List<String> times = new ArrayList<>();
        if (isUpdate) {
            //修改 判断 同时间条件存在
            if (index != -1) {
                List<WisdomCondition> wisdomConditions = AutoManager.getInstance().getWisdomConditions();
                for (int i = 0; i < wisdomConditions.size(); i++) {
                    //排除当前值
                    if (index != i && wisdomConditions.get(i).getConditionType() == 3 && wisdomConditions.get(i).getTimeInfo() != null) {
                        times.add(TimeInfoUtils.getTimeString(wisdomConditions.get(i).getTimeInfo().getTime()));
                    }
                }
            }
        } else {
            List<WisdomCondition> wisdomConditions = AutoManager.getInstance().getWisdomConditions();
            for (int i = 0; i < wisdomConditions.size(); i++) {
                if (wisdomConditions.get(i).getConditionType() == 3 && wisdomConditions.get(i).getTimeInfo() != null) {
                    times.add(TimeInfoUtils.getTimeString(wisdomConditions.get(i).getTimeInfo().getTime()));
                }
            }
        }
        // Exact string match, e.g. "08:30" against "08:30"; on a clash the toast is shown and
        // nothing is stored.
        if (times.contains(curTimeStart)) {
            ToastUtils.show(R.string.scene_condition_exist_tips);
            return;
        }

        //判断是否约束需要更新
        if(tempConditionConstraintType!=0){
            //保存新的约束
            AutoManager.getInstance().saveConditionConstraint(tempConditionConstraintType);
        }

        // Replaces the entry at index, replaces the constraint timer, or appends a new timer.
        if (isUpdate) {
            if (index != -1) {
                AutoManager.getInstance().putConditionTimer(mWisdomCondition, index);
            } else {
                AutoManager.getInstance().putConditionTimer(mWisdomCondition);
            }
        } else {
            AutoManager.getInstance().addConditionTimer(mWisdomCondition);
        }
        // Event 22237 is posted before NewAutoEditActivity is started.
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22237));
        startActivity(NewAutoEditActivity.class);
    }

    @Override
    public void onAuthChanged(boolean connected) {
        // Losing the connection closes this screen.
        if (!connected) {
            finish();
        }
    }

    @Override
    public void onWisdomDelete(int id) {
        finish();
    }

}
