/*
 * Builds and saves a timed task that switches a device or a device group open or closed,
 * optionally with extra action commands from the product manifest. initVariables chooses the
 * timing API and product id from the intent. It loads the manifest's open and close actions into
 * two grids and restores an existing timing passed as "data_clock_update" before any adapter is
 * built. A two-row list holds start time and repeat, and the radio group sets the shared onoff
 * flag that decides which grid is visible and which actions are saved. The save button turns
 * onoff, the checked actions, time and repeat bits into a command map and display name, then calls
 * addTiming or updateTiming. A new repeat value arrives through the EventTiming subscriber.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventTiming;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.view.adpter.ItemNoSelectAdapter;
import com.dradafen.iot.view.adpter.TimingActionAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.decoration.SpaceItemDecoration;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockSetActivity extends BaseControlActivity {

    private static final String TAG = "ClockSetActivity1";
    RecyclerView rvSetting;
    RadioGroup mLlOpenClose;
    RadioButton mRbOpen;
    RadioButton mRbClose;
    TextView mTvAction;
    RecyclerView mRvActionOpen;
    RecyclerView mRvActionClose;
    /**
     * Repeat row text; it starts as the execute-once string and is replaced from RepeatManager
     * when a timing is restored.
     */
    private String curRepeatHint;
    /**
     * Start-time row text; it starts as the unset string, which the save path and timeStartClick
     * compare against to tell whether a time was chosen.
     */
    private String curTimeStart;
    private String[] repeatNames;
    private ItemNoSelectAdapter itemAdapter;
    private List<ItemBean> itemList = new ArrayList<>();
    /**
     * True only when the intent carried a timing to edit; it makes save call updateTiming with
     * curDtid instead of addTiming.
     */
    private boolean isUpdate;
    /**
     * curRepeatType is a repeat bit pattern that is cast to a byte for RepeatManager and BitUtil;
     * curDtid is the id of the timing being edited.
     */
    private int curRepeatType = 0, curDtid;
    /**
     * Id passed to every timing call and used to look up the device or group in the SDK cache.
     */
    private int curModelId;
    private TimingActionAdapter mOpenActionAdapter;
    private BaseDeviceManifest baseDeviceManifest;
    private TimingActionAdapter mCloseActionAdapter;
    private List<ItemBean> actionOpenItemList = new ArrayList<>();
    private List<ItemBean> actionCloseItemList = new ArrayList<>();
    /**
     * True shows the open grid and saves open actions, false shows the close grid; a new timing
     * starts open.
     */
    private boolean onoff = true;
    private ITiming mITiming;
    /**
     * Value 1 adds an explicit "onoff" command to the saved map and restores from it; any other
     * value uses action commands only.
     */
    private int actionType = 1;
    /**
     * Preselected manifest indices handed to the adapters when they are built, so initClockData
     * must fill them first.
     */
    private List<Integer> openSelectPosition = new ArrayList<>();
    private List<Integer> closeSelectPosition = new ArrayList<>();
    /**
     * One handler shared by both action adapters.
     */
    private Handler mHandler;
    private String mPid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before the base onCreate call so the flag already holds false while that call
        // runs.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_set_1);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_clock_page_title), getString(R.string.common_btn_save));
        initBlackStatusBar();
        registerEventBus();
    }

    /**
     * 2 means a single device; any other value of the CONTROL_TYPE extra selects the group timing
     * API and group product id.
     */
    int curType = 2;

    @Override
    protected void initVariables() {
        mHandler = new Handler();
        curModelId = getStartType();
        curType = getIntent().getIntExtra("CONTROL_TYPE", 2);
        if (curType == 2) {
            mITiming = SYSdk.getTimingManagerInstance();
            mPid = SYSdk.getCacheInstance().getDeviceForId(curModelId).getProductId();
        } else {
            mITiming = SYSdk.getTimingGroupInstance();
            mPid = SYSdk.getCacheInstance().getGroupForId(curModelId).getGroupPid();
        }
        repeatNames = StringManager.getInstance().getRepeatStrings();

        // The manifest may be null, and then both action flags stay false and both action lists
        // stay empty.
        baseDeviceManifest= AppHelper.getDeviceManifest(mPid);

        if(baseDeviceManifest!=null){
            onHaveAction= baseDeviceManifest.getOpenActions()!=null && !baseDeviceManifest.getOpenActions().isEmpty();
            offHaveAction= baseDeviceManifest.getCloseActions()!=null && !baseDeviceManifest.getCloseActions().isEmpty();
            actionType = baseDeviceManifest.getDeviceConfig().getDeviceTimingActionType();
            LogUtil.d(TAG, "initVariables() called onHaveAction=" + onHaveAction+" offHaveAction="+offHaveAction+" actionType="+actionType);
            initActionData(baseDeviceManifest);
        }
        // Order matters: item lists come from initActionData, then initClockData fills the
        // selection lists and the two rows, and only then are the adapters created over those
        // lists.
        initClockData();
        initTimeSelectView();
        initOpenActionRecycleView();
        initCloseActionRecycleView();
    }

    private void initTimeSelectView() {
        itemAdapter = new ItemNoSelectAdapter(itemList);
        rvSetting.setAdapter(itemAdapter);
        rvSetting.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));


        if (actionType == 1) {
            mTvAction.setText(R.string.cmd_mode);
        } else {
            mTvAction.setText(R.string.timing_exe_action);
        }

    }

    private void initCloseActionRecycleView() {
        // Two-column grid with 8.5 dp spacing; the close grid holds one cell per manifest close
        // action.
        mRvActionClose.setLayoutManager(new GridLayoutManager(this, 2));
        mRvActionClose.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(this, 8.5f)));
        mCloseActionAdapter = new TimingActionAdapter(mHandler,actionCloseItemList, closeSelectPosition, actionType);
        mRvActionClose.setAdapter(mCloseActionAdapter);
        mCloseActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter toggles its own checked set, which save later reads through
                // getCheckedPositions.
                mCloseActionAdapter.onCheckChangedPosition(position);
            }
        });
    }

    private void initOpenActionRecycleView() {
        mRvActionOpen.setLayoutManager(new GridLayoutManager(this, 2));
        mRvActionOpen.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(this, 8.5f)));
        // Shares openSelectPosition with the adapter so indices restored from an edited timing
        // start checked.
        mOpenActionAdapter = new TimingActionAdapter(mHandler,actionOpenItemList, openSelectPosition, actionType);
        mRvActionOpen.setAdapter(mOpenActionAdapter);
        mOpenActionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mOpenActionAdapter.onCheckChangedPosition(position);
            }
        });
    }


    /**
     * Returns early when the state is unchanged, so a repeated radio event does not re-run the
     * visibility refresh.
     */
    private void setOnOffView(boolean onoff) {
        if (this.onoff == onoff) {
            return;
        }
        this.onoff = onoff;
        refreshOpenCloseReceiverView();
    }

    private boolean onHaveAction;
    private boolean offHaveAction;

    /**
     * Adds one unchecked item per manifest action in manifest order, so a grid position is also
     * the index into the manifest list at save time.
     */
    private void initActionData(BaseDeviceManifest baseDeviceManifest) {
        // If the open actions are null, only the close actions are read.
        if(baseDeviceManifest.getOpenActions()!=null)
        for (int i = 0; i < baseDeviceManifest.getOpenActions().size(); i++) {
            BaseTimingActionBean bean = baseDeviceManifest.getOpenActions().get(i);
            actionOpenItemList.add(new ItemBean(bean.getActionName(), false));
        }

        if(baseDeviceManifest.getCloseActions()==null)
            return;
        for (int i = 0; i < baseDeviceManifest.getCloseActions().size(); i++) {
            BaseTimingActionBean bean = baseDeviceManifest.getCloseActions().get(i);
            actionCloseItemList.add(new ItemBean(bean.getActionName(), false));
        }
    }

    /**
     * Shows the label and the grid for the current onoff side; when that side has no manifest
     * actions, the label and both grids are hidden.
     */
    private void refreshOpenCloseReceiverView() {
        if (onoff) {
            if(onHaveAction){
                mTvAction.setVisibility(View.VISIBLE);
                mRvActionOpen.setVisibility(View.VISIBLE);
                mRvActionClose.setVisibility(View.GONE);
            }else{
                mTvAction.setVisibility(View.GONE);
                mRvActionOpen.setVisibility(View.GONE);
                mRvActionClose.setVisibility(View.GONE);
            }
        } else {
            if(offHaveAction){
                mTvAction.setVisibility(View.VISIBLE);
                mRvActionOpen.setVisibility(View.GONE);
                mRvActionClose.setVisibility(View.VISIBLE);
            }else{
                mTvAction.setVisibility(View.GONE);
                mRvActionOpen.setVisibility(View.GONE);
                mRvActionClose.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restores an edited timing's repeat, time, id, onoff and checked actions, or uses the current
     * hour and minute for a new one, then adds the two list rows.
     */
    private void initClockData() {
        TimingBean clockModel = (TimingBean) getIntent().getSerializableExtra("data_clock_update");
        curRepeatHint = getString(R.string.common_clock_page_execute_once);
        curTimeStart = getString(R.string.common_clock_page_un_set);
        if (clockModel != null) {
            isUpdate = true;
            curRepeatType = clockModel.getRepeatType();
            curRepeatHint = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
            if (clockModel.getTimeStart() != null && !clockModel.getTimeStart().isEmpty()) {
                curTimeStart = clockModel.getTimeStart();
            }
            curDtid = clockModel.getDtId();
            LogUtil.i(TAG, "StartTarget =" + clockModel.getStartTarget());

            Map<String, String> map = clockModel.getStartTargetMap();

            LogUtil.i(TAG, "StartTarget =" + map.get("onoff"));
            // The "onoff" value must trim to "1" or "0"; anything else is only logged, onoff keeps
            // its default true, and no action positions are restored.
            if(actionType==1){

                if (map.containsKey("onoff")) {
                    String value = map.get("onoff");
                    if (TextUtils.isEmpty(value) || (!"1".equals(value.trim()) && !"0".equals(value.trim()))) {
                        LogUtil.e(TAG, "-------initClockData-------map.get(ONOFF) onoff指令数据，存在问题-----------" + "value=" + value);
                    } else {
                        onoff = "1".equals(value.trim());

                        // Each map entry, including "onoff" itself, is compared with every action
                        // on the chosen side by both command and value; e.g. entry mode=2 against
                        // an open action at index 3 with command "mode" and value "2" adds 3.
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            if (baseDeviceManifest == null) break;
                            String key = entry.getKey();
                            String entryValue = entry.getValue();
                            if(onoff){
                                // Without a manifest no action positions are restored, and only
                                // the on/off state is read.
                                for (int i = 0; i < baseDeviceManifest.getOpenActions().size(); i++) {
                                    if(key.equals((baseDeviceManifest.getOpenActions().get(i)).getActionCmd())){
                                        if((baseDeviceManifest.getOpenActions().get(i)).getActionCmdValue().equals(entryValue)){
                                            openSelectPosition.add(i);
                                        }
                                    }
                                }
                            }else{
                                for (int i = 0; i < baseDeviceManifest.getCloseActions().size(); i++) {
                                    if(key.equals((baseDeviceManifest.getCloseActions().get(i)).getActionCmd())){
                                        if( (baseDeviceManifest.getCloseActions().get(i)).getActionCmdValue().equals(entryValue)){
                                            closeSelectPosition.add(i);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }else{
                    LogUtil.e(TAG, "-------initClockData------- clockModel.getStartTarget() 不包含onoff指令数据，存在问题-----------");
                }
            }else{
                // Without an "onoff" key, every entry recomputes onoff from its own value, so the
                // last entry in map order decides which radio button ends up checked. Open and
                // close entries are both matched by command name.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    onoff = entry.getValue().trim().equalsIgnoreCase("1");
                    LogUtil.d(TAG, "initClockData() called onoff=" + onoff);
                    if(onoff) {
                        for (int i = 0; i < baseDeviceManifest.getOpenActions().size(); i++) {
                            if((baseDeviceManifest.getOpenActions().get(i)).getActionCmd().equals(entry.getKey())){
                                openSelectPosition.add(i);
                            }
                        }
                    }else{
                        for (int i = 0; i < baseDeviceManifest.getCloseActions().size(); i++) {
                            if((baseDeviceManifest.getCloseActions().get(i)).getActionCmd().equals(entry.getKey())){
                                closeSelectPosition.add(i);
                            }
                        }
                    }
                }

            }
            // Sets the radio button from the restored onoff; the grid visibility itself comes from
            // refreshOpenCloseReceiverView at the end of this method.
            mLlOpenClose.check(onoff ? R.id.rb_open : R.id.rb_close);
        } else {
            // New timing: the default start time is now, formatted as hour, colon, minute through
            // TimeUtil.zero.
            int[] time = TimeUtil.getNowHMtoInt();
            curTimeStart = TimeUtil.zero(time[0]) + ":" + TimeUtil.zero(time[1]);
        }
        // A first action without a command is preselected by default
        if(onHaveAction&&TextUtils.isEmpty(baseDeviceManifest.getOpenActions().get(0).getActionCmd())&& openSelectPosition.isEmpty()){
            openSelectPosition.add(0);
        }
        if(offHaveAction&&TextUtils.isEmpty(baseDeviceManifest.getCloseActions().get(0).getActionCmd())&& closeSelectPosition.isEmpty()){
            closeSelectPosition.add(0);
        }

        // Row order is fixed: index 0 is the time and index 1 is the repeat, which initListener,
        // timeStartClick, refreshTimingRepeat and the save path all rely on.
        itemList.add(new ItemBean(getString(R.string.common_clock_page_time), curTimeStart));
        itemList.add(new ItemBean(getString(R.string.common_clock_page_repeat), curRepeatHint));
        refreshOpenCloseReceiverView();
    }

    @Override
    protected void notifyDeviceState() {
    }

    @Override
    protected void notifyDeviceOnline() {
    }

    @Override
    protected void notifyDeviceInfo() {
    }

    @Override
    protected void notifyDeviceOffline() {
    }

    @Override
    protected void initListener() {
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row 1 opens repeat selection and row 0 opens the time picker.
                if (position == 1) {
                    timeRepeatClick();
                } else if (position == 0) {
                    timeStartClick();
                }
            }
        });

        // Only rb_open and rb_close change onoff; other ids are ignored.
        mLlOpenClose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_close:
                        setOnOffView(false);
                        break;
                    case R.id.rb_open:
                        setOnOffView(true);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // Drops a second tap that ButtonFastUtil reports as too fast, so one save cannot start two
        // requests.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_menu)) {
            return;
        }
        if(!checkNetConnect(this)) return;

        List<Integer> checkedPositionsOpen = mOpenActionAdapter.getCheckedPositions();
        List<Integer> checkedPositionsClose = mCloseActionAdapter.getCheckedPositions();
        // A selection is required only for the visible side, and only when the manifest has
        // actions for that side.
        if(onoff&&onHaveAction&&checkedPositionsOpen.isEmpty()){
            ToastUtils.show(getActionNoCheckedHint());
            return;
        }
        if(!onoff&&offHaveAction&&checkedPositionsClose.isEmpty()){
            ToastUtils.show(getActionNoCheckedHint());
            return;
        }
        List<BaseTimingActionBean> checkedData = new ArrayList<>();
        // Checked grid positions index directly into the manifest list of the current side;
        // actions with an empty command, such as a preselected first action without one, add
        // neither a command nor a name.
        if(!onoff){
            for (int i = 0; i < checkedPositionsClose.size(); i++) {
                BaseTimingActionBean bean = baseDeviceManifest.getCloseActions().get(checkedPositionsClose.get(i));
                if(!TextUtils.isEmpty(bean.getActionCmd())){
                    checkedData.add(bean);
                }
            }
        }else{
            for (int i = 0; i < checkedPositionsOpen.size(); i++) {
                BaseTimingActionBean bean = baseDeviceManifest.getOpenActions().get(checkedPositionsOpen.get(i));
                if(!TextUtils.isEmpty(bean.getActionCmd())){
                    checkedData.add(bean);
                }
            }
        }
        LogUtil.i(TAG, checkedData);

        String timeStart = itemAdapter.getItemHint(0);
        // The time row still holding the unset text means no time was picked, so the save stops
        // with a hint.
        boolean isTimeSet = !timeStart.equals(this.getString(R.string.common_clock_page_un_set));
        StringBuffer actionName = new StringBuffer();
        if (!isTimeSet) {
            ToastUtils.show(R.string.global_tip_set_no_time);
            return;
        }

        String mOpen = getString(R.string.common_clock_page_open);
        String mClose = getString(R.string.common_clock_page_close);
        // Insertion order is kept, so with actionType 1 the "onoff" entry comes before the action
        // commands.
        LinkedHashMap<String, String> startMap = new LinkedHashMap<String, String>();

        // The display name is the open or close text, a dash when actions follow, then action
        // names joined by commas; e.g. two checked actions A and B on the open side give open text
        // + "-A,B".
        if (!onoff) {
            if(actionType==1){
                startMap.put("onoff", "0");
            }
            actionName.append(mClose);
            if(!checkedData.isEmpty()){
                actionName.append("-");
            }
        } else {
            if(actionType==1){
                startMap.put("onoff", "1");
            }
            actionName.append(mOpen);
            if(!checkedData.isEmpty()){
                actionName.append("-");
            }
        }

        for (int i = 0; i < checkedData.size(); i++) {
            startMap.put(checkedData.get(i).getActionCmd(), checkedData.get(i).getActionCmdValue());
            actionName.append(checkedData.get(i).getActionName());
            // With the LanguageUtils lunar setting and actionType 1, each action name not already
            // containing 模式 gets that suffix.
            if (LanguageUtils.isLunarSetting(this) && !(checkedData.get(i).getActionName().contains("模式")) && actionType==1)
                actionName.append("模式");
            if(i<checkedData.size()-1)
                actionName.append(",");
        }
        // Returns null when the time text cannot be parsed; the value is passed on unchanged.
        String timeStarts = getTimesIntString(timeStart, curRepeatType);
        if (isUpdate) {
            showProgress(R.string.clock_page_update_timing_tip);
            // The repeat byte becomes a bit string through BitUtil, and its first character is
            // dropped before sending.
            mITiming.updateTiming(curModelId, curDtid, actionName.toString(), BitUtil.bitToString((byte) curRepeatType).substring(1), timeStarts, startMap, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    dismissProgress();
                    finish();
                    // EventTiming with what 1 is posted after a successful update, as it is after
                    // an add.
                    EventBus.getDefault().post(new EventTiming(1));
                }

                @Override
                public void onError(String code, String msg) {
                    dismissProgress();
                    // Errors only clear the progress dialog and go to AppHelper, so the screen
                    // stays open for another try.
                    AppHelper.processNetworkError(code, msg);
                }
            });
        } else {
            showProgress(R.string.clock_page_add_timing_tip);
            mITiming.addTiming(curModelId, actionName.toString(), BitUtil.bitToString((byte) curRepeatType).substring(1), timeStarts, startMap, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    dismissProgress();
                    EventBus.getDefault().post(new EventTiming(1));
                    finish();
                }

                @Override
                public void onError(String code, String msg) {
                    dismissProgress();
                    AppHelper.processNetworkError(code, msg);
                }
            });
        }

    }

    /**
     * Mode wording for actionType 1, action wording otherwise.
     */
    private int getActionNoCheckedHint() {
        return actionType==1?
                R.string.timing_select_mode : R.string.timing_select_action;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTiming event) {
        // What 10 carries the new repeat type as an Integer; a wrong payload type throws inside
        // the try and is only printed.
        if (event.getWhat() == 10) {
            try {
                refreshTimingRepeat((Integer) event.getObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null ) {
            return;
        }
        // For event 10006, closes the screen when curModelId is no longer found in the device
        // cache.
        if (event.what == 10006 && SYSdk.getCacheInstance().getDeviceForId(curModelId) ==null) {
            ToastUtils.show(R.string.global_tip_device_not_exist);
            finish();
        }
    }

    /**
     * Updates curRepeatType used by save and rewrites the repeat row text for the new bit pattern.
     */
    private void refreshTimingRepeat(int repeatType) {
        curRepeatType = repeatType;
        String text = RepeatManager.getInstance().getRepeatString((byte) repeatType);
        itemAdapter.setItemHint(1, text);

    }

    /**
     * The picker starts at the current time unless row 0 already holds a picked time, which
     * TimeUtil.getTimeInts parses back to numbers.
     */
    public void timeStartClick() {
        int mDefTime[] = TimeUtil.getNowHMtoInt();
        String timeStart = itemAdapter.getItemHint(0);
        if (!timeStart.equals(this.getString(R.string.common_clock_page_un_set))) {
            mDefTime = TimeUtil.getTimeInts(timeStart);
        }
        new AlertTimePickDialog(mContext, mDefTime, getString(R.string.common_clock_page_time), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String minute) {
                // The picked hour and minute strings are joined with a colon into row 0, the text
                // save later parses.
                String timeStr = hour + ":" + minute;
                itemAdapter.setItemHint(0, timeStr);
            }
        }).show();
    }

    /**
     * Passes the current repeat bits to RepeatSelectActivity; nothing is read back here, and
     * curRepeatType changes only through refreshTimingRepeat.
     */
    public void timeRepeatClick() {
        Intent intent = new Intent(this, RepeatSelectActivity.class);
        intent.putExtra("repeat", curRepeatType);
        startActivity(intent);
    }

    /**
     * Turns "HH:mm" into the string sent as start time: for REPEAT_ONCE a full date plus time,
     * otherwise only hour and minute.
     */
    private String getTimesIntString(String timeStart, int repeatType) {
        try {
            if (timeStart != null
                    && !timeStart.equals(getString(R.string.common_clock_page_un_set))) {
                int[] times;
                String[] split = timeStart.split(":");
                // Example for "07:30" once: when TimeUtil.isTimeLess reports true the date moves
                // one day ahead, giving {year, month, day, 7, 30}; month gets +1 because Calendar
                // months start at 0.
                if (repeatType == RepeatDialog.REPEAT_ONCE) {
                    Calendar calendar = Calendar.getInstance();
                    if (TimeUtil.isTimeLess(timeStart)) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    times = new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                            Integer.parseInt(split[0]), Integer.parseInt(split[1])};
                } else {
                    // Repeating timings send only {hour, minute}, e.g. {7, 30}.
                    times = new int[]{Integer.parseInt(split[0]), Integer.parseInt(split[1])};
                }
                return TimeUtil.getTimeStrings(times);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for null or unset text or when parsing throws, e.g. text without a colon.
        return null;
    }
}
