/*
 * Shows a help center list of top questions, with links to the feedback pages. Data loads
 * cache-first: loadDataWithCache renders a JSON string saved in MMKV, then requestQuestionList
 * fetches from SYSdk, writes the result back to the same cache entry as JSON and renders it the
 * same way. Both paths end in updateViewWithResponse, which replaces the adapter's data, so the
 * network result overwrites the cached list when it arrives. Item clicks open question details,
 * and toolbar and row clicks are dispatched by id in onViewClicked.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.QuestionAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActionActivity {
    @BindView(R.id.rl_my_feedback)
    RelativeLayout mRlMyFeedback;
    @BindView(R.id.rl_go_feedback)
    RelativeLayout mRlGoFeedback;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.help_center)
    LinearLayout help_center;
    @BindView(R.id.help_center_card)
    CardView help_center_card;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    /**
     * The adapter is built over this list; later data is swapped in through setNewData rather than
     * by editing this list.
     */
    List<QuestionInfo> mQuestionInfos = new ArrayList<>();
    QuestionAdapter mQuestionAdapter;
    /**
     * Set by loadDataWithCache; requestQuestionList stores under it, so the cache load has to run
     * first.
     */
    String cacheKey;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0177));
        initBlackStatusBar();
        // NVC hides the my-feedback row, but the toolbar menu still opens the same feedback list.
        if (AppHelper.isNvcApp()) {
            mRlMyFeedback.setVisibility(View.GONE);
        }
        mTbMenu.setText(R.string.x0178);
    }

    @Override
    protected void initVariables() {
        mQuestionAdapter = new QuestionAdapter(R.layout.item_question, mQuestionInfos);
        mRv.setAdapter(mQuestionAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        // Cached data is shown first so the list can fill before the request returns. When nothing
        // is cached, the default comes back, TextUtils.isEmpty catches it and rendering is
        // skipped.
        loadDataWithCache();
        requestQuestionList();
    }

    private void loadDataWithCache() {
        cacheKey = CacheKeys.getQuestionListCacheKey();
        String cache = (String) MMKVUtils.getValue("question_mmkv_key", cacheKey, "");
        if (!TextUtils.isEmpty(cache)) {
            updateViewWithResponse(cache);
        }
    }

    @Override
    protected void initListener() {
        // Depends on mQuestionAdapter already being created in initVariables. A failing item
        // lookup or launch is caught and only printed, so a bad position has no visible effect.
        mQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    startActivity(QuestionDetailsActivity.class, mQuestionAdapter.getItem(position).getQuestionId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.tb_back, R.id.rl_my_feedback, R.id.bt_submit,R.id.rl_go_feedback,R.id.tb_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            // The toolbar menu and the my-feedback row share the feedback-list target; the
            // go-feedback row and the submit button both open the new-feedback page.
            case R.id.tb_menu:
            case R.id.rl_my_feedback:
                startActivity(FeedbackListActivity.class);
                break;

            case R.id.rl_go_feedback:
            case R.id.bt_submit:
                startActivity(FeedbackActivity.class);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void requestQuestionList() {
        SYSdk.getCommonInstance().getQuestionTopList(new ResultCallBack<QuestionResult>() {
            @Override
            public void onSuccess(QuestionResult questionResule) {
                try {
                    // The result is turned into JSON and parsed again instead of going straight to
                    // the adapter, so cached and fresh data share one path. A failure while
                    // serializing or storing skips the render.
                    String json = new Gson().toJson(questionResule);
                    MMKVUtils.putWithKeyValue("question_mmkv_key", cacheKey, json);
                    updateViewWithResponse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, which leaves whatever the cache displayed.
            @Override
            public void onError(String code, String error) {
            }
        });


    }

    private void updateViewWithResponse(String json) {
        try {
            // A parse failure is printed and leaves the current list; getDataList() is passed to
            // the adapter unchecked.
            QuestionResult result = new Gson().fromJson(json, new TypeToken<QuestionResult>() {}.getType());
            mQuestionAdapter.setNewData(result.getDataList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
