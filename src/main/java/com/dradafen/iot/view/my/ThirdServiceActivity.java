/*
 * Shows help entries in a three-column grid and opens a detail screen for the one tapped. Cached
 * JSON is painted first, then the list is requested from the SDK. A successful response is turned
 * back into JSON, stored under the same cache key and passed through the same parser, so both
 * paths go through refreshUi. The details screen gets the tapped entry's question id and title as
 * extras.
 */
package com.dradafen.iot.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.ThirdServiceAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ThirdServiceResult;

import java.util.ArrayList;

public class ThirdServiceActivity extends BaseActionActivity {
    /**
     * Filled by the ButterKnife binding in initView; it is null before that.
     */
    RecyclerView mRv;
    ThirdServiceAdapter mThirdServiceAdapter;

    @Override
    protected void initVariables() {
        // The RecyclerView is used here, so this method depends on initView having bound mRv
        // first.
        mThirdServiceAdapter = new ThirdServiceAdapter(new ArrayList<>());
        mRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRv.setAdapter(mThirdServiceAdapter);

        // The cache lives in the "question_mmkv_key" space under the third-service key; the empty
        // default means nothing is cached yet, so the first paint is skipped.
        String questionJson = (String) MMKVUtils.getValue("question_mmkv_key", CacheKeys.getThirdServiceCacheKey(), "");
        if(!TextUtils.isEmpty(questionJson)){
            refreshUi(questionJson);
        }

        mThirdServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception while reading the item or starting the detail screen is only
                // printed, and no screen opens.
                try {
                    Intent intent = new Intent(ThirdServiceActivity.this, ThirdServiceDetailsActivity.class);
                    intent.putExtra("id", mThirdServiceAdapter.getItem(position).getQuestionId());
                    intent.putExtra("title", mThirdServiceAdapter.getItem(position).getTitle());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Each successful fetch replaces the cached JSON, so the next launch first shows the
        // latest list. An error leaves whatever was painted from the cache on screen.
        SYSdk.getCommonInstance().getHelpList(new ResultCallBack<ThirdServiceResult>() {
            @Override
            public void onSuccess(ThirdServiceResult thirdService) {
                String json = GsonUtils.toJson(thirdService);
                MMKVUtils.putWithKeyValue("question_mmkv_key", CacheKeys.getThirdServiceCacheKey(), json);
                refreshUi(json);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Parses the JSON into a ThirdServiceResult. A null result clears the adapter and hides the
     * grid, and an empty list also hides it. Parse failures are printed and leave the previous
     * contents unchanged.
     */
    private void refreshUi(String json){
        try {
            ThirdServiceResult thirdService = new Gson().fromJson(json, new TypeToken<ThirdServiceResult>() {
            }.getType());
            if (thirdService != null) {
                mThirdServiceAdapter.setNewData(thirdService.getDataList());
                mRv.setVisibility(thirdService.getDataList().size() == 0 ? View.GONE : View.VISIBLE);
            } else {
                mThirdServiceAdapter.setNewData(new ArrayList<>());
                mRv.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_third_service);
        ButterKnife.bind(this);
        // The title comes from a string resource, and the right-hand menu of the title bar is
        // hidden.
        setTitleBar(getString(R.string.my_page_service));
        initBlackStatusBar();
        setRightMenuGone();
    }

    @Override
    protected void initListener() {

    }

}
