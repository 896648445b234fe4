/*
 * Detail screen for one feedback thread. It starts from the FeedbackInfo JSON passed in the "feed"
 * extra, swaps in a per-user, per-feedback cached copy when one exists, and shows it at once
 * before fetching fresh details. Each fetch result is written to the same cache key and then
 * parsed back into mFeedInfo and the adapter, so the cache and the screen hold the same JSON.
 * Marking a reply solved or unsolved sends the new status to the server and posts an
 * EventFeedbackStateChanged that FeedbackListActivity uses to update its row. The submit button
 * opens FeedbackActivity for a follow-up and refreshes when that screen returns RESULT_OK.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventFeedbackStateChanged;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.FeedbackDetailAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackInfo;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDetailsActivity extends BaseActionActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    /**
     * Replaced on every refresh, so the question count and the id sent in events come from the
     * latest data.
     */
    FeedbackInfo mFeedInfo;
    /**
     * Taken from the intent copy before any cached copy replaces mFeedInfo; the request calls and
     * the cache key use it.
     */
    int feedId;
    /**
     * Also read from the intent copy, so a cached copy cannot change whether the read call below
     * is made.
     */
    int readStatus;
    FeedbackDetailAdapter mFeedbackAdapter;
    /**
     * Request code passed to startActivityForResult for the follow-up screen.
     */
    int feedbackNext = 10000;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_details);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0178));
        initBlackStatusBar();
    }


    @Override
    protected void initVariables() {

        mFeedInfo = (FeedbackInfo) GsonUtils.deSerializeModel(FeedbackInfo.class,getIntent().getStringExtra("feed"));
        // With no parseable extra the method stops here, before the adapter or any request is set
        // up.
        if (mFeedInfo == null) return;
        feedId = mFeedInfo.getFeedbackId();
        readStatus = mFeedInfo.getReadStatus();
        // The cache key combines the current user id with feedId; the empty-string default means
        // nothing is cached, and the intent copy is kept.
        String feedInfoJson = (String) MMKVUtils.getValue("question_mmkv_key",CacheKeys.getFeedbackDetailCacheKey(SYSdk.getCacheInstance().getUserId(),feedId),"");
        if(!TextUtils.isEmpty(feedInfoJson)){
            Gson gson = new Gson();
            mFeedInfo = gson.fromJson(feedInfoJson, new TypeToken<FeedbackInfo>() {
            }.getType());
        }
        // Status 0 shows the follow-up button; any other status hides it. refreshUi repeats this
        // rule after every fetch.
        if (mFeedInfo.getSolveStatus() == 0){
            btSubmit.setVisibility(View.VISIBLE);
        }else {
            btSubmit.setVisibility(View.GONE);
        }
        // The adapter gets the solve status along with the detail rows, and initListener reads
        // that status from it.
        mFeedbackAdapter = new FeedbackDetailAdapter(R.layout.item_feedbcak_record, mFeedInfo.getFeedbackDetailsList(), mFeedInfo.getSolveStatus());
        mFeedbackAdapter.setActivity(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mFeedbackAdapter);
        requestFeedDetails();
        if (readStatus == 0) {
            // Only the feedback id is sent, as a one-element array. Both callbacks are empty, so
            // neither success nor failure changes anything on screen.
            SYSdk.getCommonInstance().readFeedbackStatus(new int[]{feedId}, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {

                }

                @Override
                public void onError(String code, String reason) {

                }
            });
        }
    }

    @Override
    protected void initListener() {
        // Uses mFeedbackAdapter, so initVariables must already have created it.
        mFeedbackAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Once the adapter holds status 1 or 2, a toast is shown and no request is sent, so
            // only one solved/unsolved answer goes out.
            if(mFeedbackAdapter.getSolveStatus() == 2 || mFeedbackAdapter.getSolveStatus() == 1){
                ToastUtils.show(R.string.x0209);
                return;
            }
            if (view.getId() == R.id.bt_solved){
                showProgress(getString(R.string.global_tip_submit_ing));
                // Solved sends status 2. On success the adapter and button are updated locally
                // rather than refetched.
                SYSdk.getCommonInstance().solveFeedbackStatus(feedId, 2, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        ToastUtils.show(getString(R.string.global_tip_submit_success));
                        mFeedbackAdapter.setSolveStatus(2);
                        btSubmit.setVisibility(View.GONE);
                        // Code 80001 with the feedback id makes FeedbackListActivity set that
                        // row's solveStatus to 2.
                        EventBus.getDefault().post(new EventFeedbackStateChanged(80001).append(mFeedInfo.getFeedbackId()));
                    }

                    @Override
                    public void onError(String code, String reason) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, reason);
                    }
                });
            }else if (view.getId() == R.id.bt_unsolved){
                // Unsolved sends status 1 and otherwise mirrors the solved branch.
                SYSdk.getCommonInstance().solveFeedbackStatus(feedId, 1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        ToastUtils.show(getString(R.string.global_tip_submit_success));
                        mFeedbackAdapter.setSolveStatus(1);
                        btSubmit.setVisibility(View.GONE);
                        // Code 80002 makes the list screen set the matching row's solveStatus to
                        // 1.
                        EventBus.getDefault().post(new EventFeedbackStateChanged(80002).append(mFeedInfo.getFeedbackId()));

                    }

                    @Override
                    public void onError(String code, String reason) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, reason);

                    }
                });
            }
        });



        btSubmit.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                  // For example, 19 details with fdType 1 block the button with a toast, while 18
                  // still open the follow-up form.
                  if (getCountOfQuestion() >= 19){
                      ToastUtils.show(R.string.x0210);
                      return;
                  }
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                // The follow-up form gets the feedback id under "intentCode".
                intent.putExtra("intentCode",feedId);
                startActivityForResult(intent,feedbackNext);
            }
        });


    }

    /**
     * Counts the detail entries whose fdType is 1. A null mFeedInfo or list gives 0; fdType values
     * 1, 2, 1 give 2.
     */
    private int getCountOfQuestion() {
        int count = 0;
        if (mFeedInfo == null || mFeedInfo.getFeedbackDetailsList() == null) return count;
        for (FeedbackInfo.FeedbackDetail detail : mFeedInfo.getFeedbackDetailsList()) {
            if (detail.getFdType() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 获取反馈最新状态
     */
    public void requestFeedDetails() {
        // The callback stores the result's JSON under the same key initVariables reads, so the
        // next visit starts from this copy.
        SYSdk.getCommonInstance().getFeedbackDetails(feedId, new ResultCallBack<FeedbackInfo>() {
            @Override
            public void onSuccess(FeedbackInfo feedbackInfo) {
                Gson gson = new Gson();
                String json = gson.toJson(feedbackInfo);
                MMKVUtils.putWithKeyValue("question_mmkv_key",CacheKeys.getFeedbackDetailCacheKey(SYSdk.getCacheInstance().getUserId(),feedId),json);
                refreshUi(json);
            }
            @Override
            public void onError(String code, String reason) {
                ToastUtils.show(reason);
            }
        });
    }

    /**
     * Parses the JSON back into a FeedbackInfo and pushes its rows and status to the adapter. Any
     * exception is only printed, and the screen keeps its previous state.
     */
    private void refreshUi(String json){
        try {
            Gson gson = new Gson();
            mFeedInfo = gson.fromJson(json, new TypeToken<FeedbackInfo>() {
            }.getType());
            mFeedbackAdapter.setNewData(mFeedInfo.getFeedbackDetailsList(), mFeedInfo.getSolveStatus());
            if (mFeedInfo.getSolveStatus() == 0){
                btSubmit.setVisibility(View.VISIBLE);
            }else {
                btSubmit.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The request code is not checked, so any OK result refetches
        // the details.
        if (resultCode == -1) {
          requestFeedDetails();
        }


    }
}
