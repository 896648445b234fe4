/*
 * Shows a searchable list of service-region entries, lets the user pick one, then stores the
 * choice through the SDK resource manager and broadcasts the result over EventBus. initVariables
 * first loads the cached list, then replaces it with a remote fetch. initResourceModels keeps the
 * full list in mResourceInfos and mirrors it into mResourceInfosSearched, the list the adapter
 * draws. Typing in the search box swaps the adapter data for a filtered list, and tapping a row
 * marks that entry as the single selection. The save menu, wired in the view binding, calls
 * onViewClicked. mRv and mTvSearch are set only by ButterKnife.bind in initView, so initVariables
 * and initListener need that binding in place first.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.SelectCountryAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountrySelectedActivity extends BaseActionActivity {

    RecyclerView mRv;
    EditText mTvSearch;


    /**
     * Full region list. initResourceModels assigns the passed list itself, not a copy, so this
     * shares entry objects with the SDK result.
     */
    List<ResourceInfo> mResourceInfos = new ArrayList<>();
    /**
     * The adapter is built on this exact list object, which is why initResourceModels refills it
     * in place instead of assigning a new list.
     */
    List<ResourceInfo> mResourceInfosSearched = new ArrayList<>();
    /**
     * Last tapped entry. It stays null until a row is tapped, and onViewClicked then saves
     * nothing.
     */
    ResourceInfo currentSelected;
    SelectCountryAdapter mSelectCountryAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_country);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.select_area_area),getString(R.string.common_btn_save));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The cached list fills the screen before the network call returns. A null or empty cache
        // leaves both lists empty.
        initResourceModels(SYSdk.getResourceManager().getCacheCountryResourceList());
        mSelectCountryAdapter = new SelectCountryAdapter(R.layout.item_country, mResourceInfosSearched);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mSelectCountryAdapter);
        App.getApp().initAppServerResourceAddress();
        // Asynchronous refresh. A non-empty result overwrites the cached entries and redraws the
        // list. A null or empty result, or an error, leaves the current data unchanged.
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack<List<ResourceInfo>>() {
            @Override
            public void onSuccess(List<ResourceInfo> result) {
                initResourceModels(result);
                mSelectCountryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error_code, String error_msg) {

            }
        });
    }

    /**
     * Takes the result as the full list and derives each entry's selected flag from its checked
     * flag, so the entry reported as checked starts highlighted. Null or empty input is ignored
     * and the previous data is kept.
     */
    private void initResourceModels(List<ResourceInfo> result) {
        if (result != null && result.size() != 0) {
            mResourceInfos = result;
            for (int i = 0; i < mResourceInfos.size(); i++) {
                if (mResourceInfos.get(i).isChecked()){
                    mResourceInfos.get(i).setSelected(true);
                } else {
                    mResourceInfos.get(i).setSelected(false);
                }
            }
            // Clearing and refilling keeps the list instance the adapter holds, so
            // notifyDataSetChanged shows the new rows.
            mResourceInfosSearched.clear();
            mResourceInfosSearched.addAll(mResourceInfos);
        }
    }

    @Override
    protected void initListener() {
        mTvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the full list. Any other text shows a new list built by
                // filterModels.
                if (s.length() == 0) {
                    mSelectCountryAdapter.setNewData(mResourceInfos);
                } else {
                    mSelectCountryAdapter.setNewData(filterModels(s.toString()));
                }
            }
        });
        mSelectCountryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the list the adapter currently shows, which may be a filtered
                // subset. Filtered rows are the same objects as in mResourceInfos, so the flags
                // cleared below also clear visible rows.
                ResourceInfo item = mSelectCountryAdapter.getItem(position);
                if (item != null) {
                    // Every entry in the full list is unselected first, so only the tapped entry
                    // keeps the flag.
                    for (int i = 0; i < mResourceInfos.size(); i++) {
                        mResourceInfos.get(i).setSelected(false);
                    }
                    currentSelected = item;
                    currentSelected.setSelected(true);
                    mSelectCountryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Runs on the debounced menu click. With no selection it only closes the screen. Otherwise it
     * stores the chosen region id through the SDK and posts the returned string appended to event
     * 22027. If any step throws, finish is skipped and the screen stays open.
     */
    public void onViewClicked() {
        try {
            if (currentSelected != null) {
                String resource = SYSdk.getResourceManager().setSelectCountry(currentSelected.getSrId());
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22027).append(resource));
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the original order and returns entries whose name, English name or code contains the
     * query, ignoring case. For example, "ger" matches a code "GER". An entry whose getter throws,
     * for instance on a null name, is skipped without stopping the search.
     */
    public List<ResourceInfo> filterModels(String search) {
        List<ResourceInfo> resourceInfos = new ArrayList();
        for (int i = 0; i < mResourceInfos.size(); i++) {
            try {
                if (mResourceInfos.get(i).getServiceRegionName().toLowerCase().contains(search.toLowerCase())
                        || mResourceInfos.get(i).getServiceRegionEnglishName().toLowerCase().contains(search.toLowerCase())
                        || mResourceInfos.get(i).getServiceRegionCode().toLowerCase().contains(search.toLowerCase())
                        || mResourceInfos.get(i).getServiceRegionName().toLowerCase().contains(search.toLowerCase())) {
                    resourceInfos.add(mResourceInfos.get(i));
                }
            }catch (Exception e){

            }
        }
        return resourceInfos;
    }
}
