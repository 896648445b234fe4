/*
 * List screen of the current user's feedback threads. initVariables shows the list cached under a
 * per-user key, then requests a fresh list. onResume requests it again whenever the screen returns
 * to the front. Every successful fetch is cached as JSON and rendered through the same refreshUi
 * path. An empty or missing list swaps the RecyclerView for the empty layout. Tapping a row sends
 * that item as JSON to FeedbackDetailsActivity. EventFeedbackStateChanged posts from that screen
 * update the matching row's solveStatus while this screen is subscribed.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventFeedbackStateChanged;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.FeedbackAdapter2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackListActivity extends BaseActionActivity {


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    /**
     * Starting list handed to the adapter; refreshUi replaces it through setNewData.
     */
    List<FeedbackInfo> mFeedInfoList = new ArrayList<>();
    FeedbackAdapter2 mFeedbackAdapter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0178));
        initBlackStatusBar();
        // Registers this activity so onEventMainThread receives the state-change events.
        registerEventBus();
    }


    @Override
    protected void initVariables() {
        mFeedbackAdapter = new FeedbackAdapter2(R.layout.item_feedbcak_list , mFeedInfoList);
        LinearItemDecoration orderColorItemDecoration = new LinearItemDecoration(0, 0, 15, 15);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(orderColorItemDecoration);
        mRv.setAdapter(mFeedbackAdapter);
        // An empty string means nothing is cached, and the screen waits for the fetch.
        String feedInfoListJson = (String) MMKVUtils.getValue("question_mmkv_key",CacheKeys.getFeedbackCacheKey(SYSdk.getCacheInstance().getUserId()),"");
        if(!TextUtils.isEmpty(feedInfoListJson)){
              refreshUi(feedInfoListJson);
        }
        requestFeedList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the activity resumes, for example after returning from a detail
        // screen.
        requestFeedList();
    }

    @Override
    protected void initListener() {
        mFeedbackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

               try {
                   Intent intent = new Intent(FeedbackListActivity.this, FeedbackDetailsActivity.class);
                   // The whole FeedbackInfo is serialized, and the detail screen deserializes it
                   // from the "feed" extra. Any exception while building or starting the intent is
                   // only printed.
                   intent.putExtra("feed", GsonUtils.toJson(mFeedbackAdapter.getItem(position)));
                   startActivity(intent);
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        });
    }



    /**
     * 获取反馈列表
     */
    public void requestFeedList() {
        SYSdk.getCommonInstance().getFeedbackList(new ResultCallBack<List<FeedbackInfo>>() {
            @Override
            public void onSuccess(List<FeedbackInfo> feedbackInfoList) {

                Gson gson = new Gson();
                String json = gson.toJson(feedbackInfoList);
                // Written under the same user key initVariables reads, so the next launch shows
                // this list first.
                MMKVUtils.putWithKeyValue("question_mmkv_key",CacheKeys.getFeedbackCacheKey(SYSdk.getCacheInstance().getUserId()),json);
                refreshUi(json);
            }
            @Override
            public void onError(String code, String reason) {
                ToastUtils.show(reason);
            }
        });
    }

    private void refreshUi(String json){
        try {
            Gson gson = new Gson();
            List<FeedbackInfo> feedbackInfoList = gson.fromJson(json, new TypeToken<List<FeedbackInfo>>() {
            }.getType());
            mFeedbackAdapter.setNewData(feedbackInfoList);
            // A null result (from JSON "null") or an empty one (from "[]") shows the empty layout
            // and hides the list. Any other result does the reverse.
            boolean isshow = feedbackInfoList == null || feedbackInfoList.isEmpty();
            mRlEmpty.setVisibility(isshow?View.VISIBLE:View.GONE);
            mRv.setVisibility(feedbackInfoList==null||feedbackInfoList.isEmpty()?View.GONE:View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread because it changes adapter items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFeedbackStateChanged event) {
        switch (event.getWhat()) {
            case 80001:
                // The event object is the feedback id appended by the detail screen. Code 80001
                // sets status 2 and 80002 sets status 1 on the item object in place; an unknown id
                // is ignored.
                FeedbackInfo item = mFeedbackAdapter.getItemById((Integer) event.getObject());
                if(item != null){
                    item.setSolveStatus(2);
                }
                break;
            case 80002:
                FeedbackInfo unSuccessful = mFeedbackAdapter.getItemById((Integer) event.getObject());
                if(unSuccessful != null){
                    unSuccessful.setSolveStatus(1);
                }
                break;
       }
    }

}
