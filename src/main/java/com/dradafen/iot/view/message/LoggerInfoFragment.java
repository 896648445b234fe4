/*
 * Shows a paged log list with pull-to-refresh and load-more. On setup it requests page 0 and also
 * fills the list from a per-user cache entry. Each response stops the refresh indicators, updates
 * the paging state, and either replaces or appends rows. The first response per fragment instance
 * is written to the cache, and an event bus message with code 22301 reloads from page 0.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradafen.smart.common.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LoggerResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoggerInfoFragment extends BaseActionFragment {
    RecyclerView mRvMsg;
    SmartRefreshLayout refreshLayout;
    LoggerListAdapter mMessageListAdapter;
    protected Unbinder unbinder;
    /**
     * Index of the next page to request. It is reset to 0 on refresh and advanced only when the
     * response reports more pages.
     */
    private int pageNum = 0;
    public static final int PAGE_SIZE = 20;
    private View notDataView;
    /**
     * Set once the first response is cached, so later pages and refreshes never overwrite the
     * cached entry.
     */
    private boolean isCached = false;
    /**
     * False until the first response arrives. That response always replaces the list, even after a
     * load-more, so any cached rows shown before it are discarded.
     */
    private boolean isSuccess = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribes this fragment to the event bus, which delivers the reload event handled in
        // onEventMainThread.
        registerEventBus();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    public static LoggerInfoFragment newInstance() {
        LoggerInfoFragment fragment = new LoggerInfoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated into the base class's root field. Binding then fills mRvMsg and
        // refreshLayout, which initVariables needs to be non-null.
        root = inflater.inflate(R.layout.fragment_user_message, container, false);
        unbinder=ButterKnife.bind(this,root);
        return root;
    }

    @Override
    protected void initVariables() {
        mMessageListAdapter = new LoggerListAdapter(new ArrayList<>());
        mRvMsg.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRvMsg.setAdapter(mMessageListAdapter);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMessage(false);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessage(true);
            }
        });

        // The RecyclerView's parent is passed only for layout params and the view is not attached.
        // It becomes the adapter's empty view only after a successful response.
        notDataView = getLayoutInflater().inflate(R.layout.empty_message, (ViewGroup) mRvMsg.getParent(),false);
        TextView tvNoData = notDataView.findViewById(R.id.tv_empty);
        tvNoData.setText(R.string.user_message_page_no_message);

        // The cached list below is applied after the request is started. Whichever setData runs
        // later decides which rows are visible.
        getMessage(true);

        try {
            // The key is the class simple name followed by the current user id, the same key
            // written in getMessage. Any failure while reading is printed and ignored.
            LoggerResult loggerResult = (LoggerResult) CacheHelper.get(LoggerResult.class.getSimpleName() + SYSdk.getCacheInstance().getUserId(), LoggerResult.class);
            if (loggerResult != null) {
                mMessageListAdapter.setData(loggerResult.getDataList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        LogUtil.d(TAG, this + "onEventMainThread() called with: event = [" + eventMsgObject + "] ");
        if (eventMsgObject == null) return;

        // Only code 22301 triggers a reload from page 0. Other codes are ignored.
        if (eventMsgObject.what == 22301) {
            getMessage(true);
        }
    }

    private void getMessage(boolean isFrist) {

        // A refresh restarts at page 0, while load-more reuses the current pageNum.
        if (isFrist) {
            pageNum = 0;
        }

        SYSdk.getCommonInstance().getLoggerList(pageNum, PAGE_SIZE, new ResultCallBack<LoggerResult>() {
            @Override
            public void onSuccess(LoggerResult result) {
                // unbind sets refreshLayout to null when the view is destroyed. A late callback
                // then touches neither the layout nor the adapter.
                if(null != refreshLayout) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    mMessageListAdapter.setEmptyView(notDataView);
                    // When totalPage is at or below the page just requested, load-more is turned
                    // off; for example with totalPage 3, pages 0, 1 and 2 advance pageNum and a
                    // request for page 3 disables it. Any response with further pages turns it back on.
                    if (result.getTotalPage() <= pageNum) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        pageNum++;
                        refreshLayout.setEnableLoadMore(true);
                    }
                    if (!isSuccess) {
                        isSuccess = true;
                        mMessageListAdapter.setData(result.getDataList());
                    } else {
                        if (isFrist) {
                            mMessageListAdapter.setData(result.getDataList());
                        } else {
                            // appendData regroups the whole accumulated list, so a date that spans
                            // two pages stays one section.
                            mMessageListAdapter.appendData(result.getDataList());
                        }
                    }

                    if (!isCached) {
                        CacheHelper.put(LoggerResult.class.getSimpleName() + SYSdk.getCacheInstance().getUserId(), result);
                        isCached = true;
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
                // Errors go to the shared handler first, then the indicators stop. pageNum and the
                // rows stay unchanged, so the same page can be requested again.
                AppHelper.processNetworkError(code, error);
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bound fields here is what makes the null checks in the callbacks take
        // effect.
        unbinder.unbind();
    }

}
