/*
 * Lets the user edit a scene's effective time: the weekdays it repeats on, one of four time types,
 * and for type 4 a custom start and end time. initVariables reads the stored WisdomEffectiveTime
 * from AutoManager and seeds curRepeatType, curType, curStartTime and curEndTime, which the three
 * adapters then display. The listeners set up in initListener change those fields as the user
 * taps. The toolbar menu click builds a new WisdomEffectiveTime from the fields, saves it through
 * AutoManager and finishes with RESULT_OK. The screen also closes on two event bus codes, on loss
 * of auth, or when a wisdom is deleted.
 */
package com.dradafen.iot.view.auto;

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
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.TimeInfoUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.view.auto.adapter.EffectTimeSelectAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeTypeAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SceneEffectTimeActivity extends BaseActionActivity {

    @BindView(R.id.item_repeat)
    RelativeLayout mItemRepeat;
    @BindView(R.id.rv_repeat)
    RecyclerView mRvRepeat;
    @BindView(R.id.rv_type)
    RecyclerView mRvType;
    @BindView(R.id.rv_time)
    RecyclerView mRvTime;
    @BindView(R.id.item_repeat_content)
    TextView mItemRepeatContent;
    /**
     * Bit array taken from the initial repeat mask; it is read only once, by getItemList, to set
     * each weekday's first checked state.
     */
    private byte[] checkList;
    private String curStartTime;
    private String curEndTime;
    /**
     * Weekday repeat mask; it is cast to byte both for BitUtil.getBitArray and for RepeatManager,
     * so only its low eight bits count.
     */
    private int curRepeatType;
    /**
     * Time type from 1 to 4, equal to the type list position plus one; only type 4 shows the
     * start/end list and lets it be edited.
     */
    private int curType;
    private WisdomEffectiveTime mWisdomEffectiveTime;

    EffectTimeSelectAdapter mEffectTimeSelectAdapter;
    EffectTimeWeekAdapter mEffectTimeWeekAdapter;
    EffectTimeTypeAdapter mEffectTimeTypeAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_effect_time);
        ButterKnife.bind(this);
        setTitleAndMenu(this.getString(R.string.scene_effect_time),this.getString(R.string.common_btn_save));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // A null effect time stops set-up here and closes the screen, so the adapters stay null.
        // initListener skips its set-up in that case.
        mWisdomEffectiveTime = AutoManager.getInstance().getEffectTime();
        if (mWisdomEffectiveTime==null) {
            ToastUtils.show(R.string.scene_effecttime_not_noll);
            finish();
            return;
        }
        initRepeatRecycleView();
        initTimeTypeRecycleView();
        initTimeRecycleView();
    }

    private void initRepeatRecycleView(){
        curRepeatType = TimeInfoUtils.timeInfoDaysToRepeat(mWisdomEffectiveTime.getDays());
        checkList = BitUtil.getBitArray((byte) curRepeatType);
        mEffectTimeWeekAdapter = new EffectTimeWeekAdapter(getItemList(StringManager.getInstance().getWeekStrings()));
        // Weekday items are laid out four per row.
        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRepeat.setAdapter(mEffectTimeWeekAdapter);
        updateRepeatUI();
    }

    private void initTimeTypeRecycleView(){
        curType = mWisdomEffectiveTime.getType();
        mEffectTimeTypeAdapter = new EffectTimeTypeAdapter(getTypeItemList());
        mRvType.setLayoutManager(new LinearLayoutManager(this));
        mRvType.setAdapter(mEffectTimeTypeAdapter);
        // The start/end list is hidden for the preset types because their times are fixed by the
        // type click listener.
        mRvTime.setVisibility(curType==4?View.VISIBLE:View.GONE);
    }

    private void initTimeRecycleView(){
        curStartTime = TimeInfoUtils.getTimeString(mWisdomEffectiveTime.getStartInfo());
        curEndTime = TimeInfoUtils.getTimeString(mWisdomEffectiveTime.getEndInfo());
        mEffectTimeSelectAdapter = new EffectTimeSelectAdapter(getTimeItemList());
        mRvTime.setLayoutManager(new LinearLayoutManager(this));
        mRvTime.setAdapter(mEffectTimeSelectAdapter);
        // When not editable, the time list's click listener returns at once, so no picker dialog
        // opens.
        mEffectTimeSelectAdapter.setEditable(curType==4);
    }

    private List<ItemBean> getTimeItemList(){
        List<ItemBean> itemBeans = new ArrayList<>();
        ItemBean startItem = new ItemBean(this.getString(R.string.time_zone_start_date),curStartTime);
        itemBeans.add(startItem);
        ItemBean endItem = new ItemBean(this.getString(R.string.time_zone_end_date), getEndTimeItemHint());
        itemBeans.add(endItem);
        return itemBeans;
    }

    /**
     * Builds the end row's text: a negative compareTwoTime(start, end) shows the end time alone,
     * and any other result puts the next-day label before it, so a range such as 18:00 to 06:00
     * reads as ending the next day.
     */
    private String getEndTimeItemHint(){
        if (TimeInfoUtils.compareTwoTime(curStartTime,curEndTime)<0){
          return curEndTime;
        }
        else {
            return this.getString(R.string.scene_effect_time_next_day)+curEndTime;
        }
    }

    private List<ItemBean> getTypeItemList(){
        List<ItemBean> itemBeans = new ArrayList<>();
        // Titles and hints are indexed by type minus one; the fourth (custom) type has an empty
        // hint.
        String[] title = new String[]{this.getString(R.string.scene_effect_time_type1),this.getString(R.string.scene_effect_time_type2),this.getString(R.string.scene_effect_time_type3),this.getString(R.string.scene_effect_time_type4)};
        String[] hint = new String[]{this.getString(R.string.scene_effect_time_hint1),this.getString(R.string.scene_effect_time_hint2),this.getString(R.string.scene_effect_time_hint3),""};
        for(int i=1;i<5;i++){
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = title[i-1];
            itemBean.itemHint = hint[i-1];
            itemBean.itemCheck = (curType==i?true:false);
            // Every type row is flagged visible only when the loaded type is not custom.
            itemBean.itemVisible = (curType!=4?true:false);
            // Types 2 and 3 get their fixed ranges appended to the hint, the same times the type
            // click listener assigns for positions 1 and 2.
            if(i==2){
                itemBean.itemHint += "(06:00-18:00)";
            }else if(i==3){
                itemBean.itemHint += "(18:00-"+this.getString(R.string.scene_effect_time_next_day)+"06:00)";
            }
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null)
            return;
        // Only these two event codes close the screen; any other event is ignored.
        switch (event.what) {
            case 22233:
            case 22236:
                finish();
                break;
        }
    }

    @Override
    protected void initListener(){
        // Matches the early return in initVariables; the adapters used below are created there, so
        // this must run after initVariables.
        if (mWisdomEffectiveTime==null) {
            return;
        }
        mEffectTimeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the start row and position 1 the end row, in the order
                // getTimeItemList builds them.
                if(!mEffectTimeSelectAdapter.isEditable()){
                    return;
                }else if(position==0){
                    timeStartClick();
                }else if(position==1){
                    timeEndClick();
                }
            }
        });

        mEffectTimeWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean= (ItemBean) adapter.getData().get(position);
                // Refuses to uncheck the last checked weekday, so at least one day stays selected.
                if(getCheckdNum(adapter)==1&&itemBean.itemCheck){
                    ToastUtils.show(R.string.scene_effect_time_select_one);
                    return;
                }
                itemBean.itemCheck = !itemBean.itemCheck;
                mEffectTimeWeekAdapter.notifyDataSetChanged();
                // The repeat mask is rebuilt from the adapter's checked items instead of from
                // checkList.
                curRepeatType = mEffectTimeWeekAdapter.getCheckDataNew();
                updateRepeatUI();
            }
        });

        mEffectTimeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: clear every row, then check only the tapped one.
                for(int i=0;i<adapter.getData().size();i++){
                    ((ItemBean)adapter.getData().get(i)).itemCheck = false;
                }
                ((ItemBean)adapter.getData().get(position)).itemCheck = true;
                adapter.notifyDataSetChanged();
                curType = position+1;
                // Custom type resets the range to 00:00–23:59 and opens the list for editing; the
                // presets set fixed times (00:00–00:00, 06:00–18:00, 18:00–06:00) and still
                // refresh the hidden list so its end hint matches the new range.
                if(position==3){
                    curStartTime = "00:00";
                    curEndTime = "23:59";
                    mEffectTimeSelectAdapter.setNewData(getTimeItemList());
                    mEffectTimeSelectAdapter.setEditable(true);
                    mRvTime.setVisibility(View.VISIBLE);
                }else{
                    mRvTime.setVisibility(View.GONE);
                    mEffectTimeSelectAdapter.setEditable(false);
                    if(position==0){
                        curStartTime = "00:00";
                        curEndTime = "00:00";
                    }else if(position==1){
                        curStartTime = "06:00";
                        curEndTime = "18:00";
                    }else if(position==2){
                        curStartTime = "18:00";
                        curEndTime = "06:00";
                    }
                    mEffectTimeSelectAdapter.setNewData(getTimeItemList());
                }
            }
        });
    }

    private void updateRepeatUI(){
        final String repeatString = RepeatManager.getInstance().getRepeatString((byte) curRepeatType);
        mItemRepeatContent.setText(repeatString);
    }

    private List<ItemBean> getItemList(String[] titleList) {
        List<ItemBean> itemBeans = new ArrayList<>();
        // Title 0 takes bit 1; the loop then gives title k the bit at index length−k, so with
        // eight bits titles 1 to 6 read bits 7 down to 2 and bit 0 is never read.
        ItemBean itemBean = new ItemBean(titleList[0], (checkList[1]==1)?true:false);
        itemBeans.add(itemBean);
        for (int i = checkList.length-1; i >1; i--) {
            int i1 = checkList.length - i;
            final boolean selected = checkList[i] == 1;
            itemBean = new ItemBean(titleList[i1], selected);
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    public void timeStartClick() {
        final int[] nowHMtoInt = TimeUtil.getNowHMtoInt();
        final String mAlram = curStartTime;
        // If the stored start equals the "unset" text, the picker opens at the current time;
        // otherwise it opens at the parsed stored time.
        final int[] alramInt =(mAlram.equals(getString(R.string.common_clock_page_un_set))?nowHMtoInt:TimeUtil.getTimeInts(mAlram));
        AlertTimePickDialog timePickDialog = new AlertTimePickDialog(mContext, alramInt, getString(R.string.common_clock_page_time), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String minute) {
                curStartTime = hour + ":" + minute;
                mEffectTimeSelectAdapter.setItemHint(0,curStartTime);
                // The end hint is redone too, because whether it carries the next-day label
                // depends on the start time.
                mEffectTimeSelectAdapter.setItemHint(1,getEndTimeItemHint());
            }
        });
        timePickDialog.show();
    }

    public void timeEndClick() {
        final int[] nowHMtoInt = TimeUtil.getNowHMtoInt();
        final String mAlram = curEndTime;
        final int[] alramInt =(mAlram.equals(getString(R.string.common_clock_page_un_set))?nowHMtoInt:TimeUtil.getTimeInts(mAlram));
        AlertTimePickDialog timePickDialog = new AlertTimePickDialog(mContext, alramInt, getString(R.string.common_clock_page_time), new AlertTimePickDialog.TimeDialogListener() {
            @Override
            public void getTime(String hour, String minute) {
                curEndTime = hour +":" + minute;
                mEffectTimeSelectAdapter.setItemHint(1,getEndTimeItemHint());
            }
        });
        timePickDialog.show();
    }

    @OnClick(R.id.tb_menu)
    public void onSubmitViewClicked() {
        // Stops the save if no weekday is checked.
        if(getCheckdNum(mEffectTimeWeekAdapter)==0){
            ToastUtils.show(R.string.scene_effect_time_select_one);
            return;
        }
        // The saved object is built only from the current fields, so the edits stay local until
        // this point.
        mWisdomEffectiveTime = new WisdomEffectiveTime(curRepeatType,curStartTime,curEndTime,curType);
        AutoManager.getInstance().saveEffectTime(mWisdomEffectiveTime);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Counts the checked items in an adapter; the unchecked cast assumes every data item is an
     * ItemBean.
     */
    private int getCheckdNum(BaseQuickAdapter adapter){
        int num = 0;
        for(ItemBean itemBean:(List<ItemBean>)adapter.getData()){
            if(itemBean.itemCheck){
                num++;
            }
        }
        return num;
    }

    @Override
    public void onAuthChanged(boolean authToken) {
        // The screen is closed when the auth flag becomes false.
        if(!authToken){
            finish();
        }
    }

    /**
     * Any wisdom deletion closes the screen, whatever its ID.
     */
    @Override
    public void onWisdomDelete(int wisdomID) {
        finish();
    }
}
