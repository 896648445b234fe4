/*
 * Lets the user pick a time zone from a list built from the time_zone string array, filter it by
 * typing, and send the choice out through EventBus. initView binds the views, initVariables loads
 * the beans and attaches the adapter, and initListener wires up the search box and row clicks.
 * Every search reads the full list mTimeZoneBeans. The adapter starts on the copy in
 * mTimeZoneBeansSearched and is later handed either the full list or a new filtered list. Tapping
 * a row posts the bean under event code 22028 and closes the screen; the cancel button and losing
 * authentication also close it.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimezoneSelectedActivity extends BaseActionActivity {
    EditText mTvSearch;
    TextView mTvCancel;
    RecyclerView mRv;
    TimezoneAdapter mTimezoneAdapter;
    List<TimeZoneBean> mTimeZoneBeans = new ArrayList<>();
    List<TimeZoneBean> mTimeZoneBeansSearched = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_tz_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        initTimeZoneModels();
        // mRv comes from the view binding, so ButterKnife.bind in initView must have run before
        // this.
        mTimezoneAdapter = new TimezoneAdapter(R.layout.item_timezone, mTimeZoneBeansSearched);
        mRv.setAdapter(mTimezoneAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        mTvSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (arg0.length() == 0) {
                    // Clearing the box hands the adapter the full list itself rather than a copy.
                    mTimezoneAdapter.setNewData(mTimeZoneBeans);
                } else {
                    // Each edit rebuilds the filtered list from the full list, not from the
                    // previous result.
                    mTimezoneAdapter.setNewData(filterModels(arg0.toString()));
                }

            }
        });
        mTimezoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from the adapter's current data, so while a search is active
                // the position indexes the filtered list.
                TimeZoneBean timeZoneBean = (TimeZoneBean) adapter.getItem(position);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22028).append(timeZoneBean));
                finish();
            }
        });
    }

    public void onViewClicked() {
        finish();
    }

    private void initTimeZoneModels(){
        //获取时区资源
        try {
            String time_zone[] = getResources().getStringArray(R.array.time_zone);
            for (int i = 0; i < time_zone.length; i++) {
                TimeZoneBean timeZoneBean = new TimeZoneBean();
                // Each entry needs at least four underscore-separated fields, in this order:
                // index, GMT text, first letter, city name.
                String z[] = time_zone[i].split("_");
                timeZoneBean.setIndex(Integer.parseInt(z[0].trim()));
                timeZoneBean.setGMTTimeZone(z[1].trim());
                timeZoneBean.setFirstLetter(z[2].trim());
                timeZoneBean.setCityName(z[3].trim());
                // The derived fields are filled only after setGMTTimeZone, because they parse that
                // text.
                timeZoneBean.setTimeZoneMinute(timeZoneBean.getTimeZoneToMinute()); //总分钟数
                timeZoneBean.setTimeHour(timeZoneBean.getTimeZoneH());  //小时
                timeZoneBean.setTimeMinute(timeZoneBean.getTimeZoneM());  //分钟

                mTimeZoneBeans.add(timeZoneBean);
            }

        } catch (Exception e) {
            // A malformed entry throws out of the loop, so the entries before it are kept and the
            // later ones are dropped.
            e.printStackTrace();
        }
        // This runs even after a failure, so the search list starts with whatever was parsed.
        mTimeZoneBeansSearched.addAll(mTimeZoneBeans);
    }


    public List<TimeZoneBean> filterModels(String key) {
        List<TimeZoneBean> timeZoneBeans = new ArrayList<>();
        for (int i = 0; i < mTimeZoneBeans.size(); i++) {
            // Matches case-insensitively as a substring of the city name or the GMT text; for
            // example "+08" matches every entry whose text contains "GMT+08".
            if (mTimeZoneBeans.get(i).getCityName().toLowerCase().contains(key.toLowerCase())||mTimeZoneBeans.get(i).getGMTTimeZone().toLowerCase().contains(key.toLowerCase())){
                timeZoneBeans.add(mTimeZoneBeans.get(i));
            }
        }
        return timeZoneBeans;
    }

    @Override
    public void onAuthChanged(boolean authenticated) {
        super.onAuthChanged(authenticated);
        // Any loss of authentication closes the picker without posting a selection.
        if(!authenticated) {
            this.finish();
            return ;
        }
    }

}
