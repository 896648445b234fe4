/*
 * Lists the user's messages for the type list given to newInstance, fetched PAGE_SIZE at a time.
 * initVariables builds the adapter and refresh listeners, sends the first request and shows any
 * cached list meanwhile. showMessages finishes the spinners, turns load-more on or off, advances
 * pageNum, and either replaces or appends rows. pageNum and isSuccess are shared by every request.
 * Answering and deleting change data on the server. A 22301 event, posted by deletion and received
 * here, reloads from page 0.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.MessageSection;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageInfo;
import com.dradafen.smart.bean.result.MessageResult;
import com.dradafen.smart.common.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The messages tab: the user's messages of the given types, newest pages first, grouped by date,
 * with pull-to-refresh and load-more. Invitations not yet answered carry agree / refuse, sent
 * through Member.acceptInvitations; a long press deletes a message. Seeded from a per-user cache like the log tab.
 */
public class UserMessageFragment extends BaseActionFragment {
    /**
     * Bundle key for the message type list.
     */
    private static final String ARG_TYPES = "messageTypes";
    public static final int PAGE_SIZE = 20;

    RecyclerView mRvMsg;
    SmartRefreshLayout refreshLayout;
    protected Unbinder unbinder;

    private MessageListAdapter mMessageListAdapter;
    private ArrayList<Integer> mTypes;
    /**
     * Index of the next page to request; reset to 0 on refresh and raised after each successful
     * answer.
     */
    private int pageNum = 0;
    /**
     * Set as the adapter's empty view only once an answer arrives, so it does not show before data
     * loads.
     */
    private View notDataView;
    /**
     * False until a page has been shown; while false, even a load-more answer replaces the rows
     * instead of appending.
     */
    private boolean isSuccess;

    public static UserMessageFragment newInstance(ArrayList<Integer> types) {
        UserMessageFragment fragment = new UserMessageFragment();
        Bundle bundle = new Bundle();
        // The types go into the arguments, so Android restores them when it re-creates the
        // fragment.
        bundle.putIntegerArrayList(ARG_TYPES, types);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_user_message, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        // Missing arguments or a missing list give an empty type list, which is still sent with
        // each request.
        mTypes = getArguments() == null ? null : getArguments().getIntegerArrayList(ARG_TYPES);
        if (mTypes == null) mTypes = new ArrayList<>();
        mMessageListAdapter = new MessageListAdapter(new ArrayList<MessageSection>());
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
        // Inflated against the list's parent for layout params, without being attached.
        notDataView = getLayoutInflater().inflate(R.layout.empty_message, (ViewGroup) mRvMsg.getParent(), false);
        TextView tvNoData = notDataView.findViewById(R.id.tv_empty);
        tvNoData.setText(R.string.user_message_page_no_message);

        // The request is sent first; then, if this user has a cached result, it is put in the
        // adapter to show meanwhile.
        getMessage(true);
        try {
            // Any failure while reading or casting the cache is caught and logged, leaving the
            // list empty until the network answers.
            MessageResult cached = (MessageResult) CacheHelper.get(getCacheKey(), MessageResult.class);
            if (cached != null && cached.getMessageList() != null) {
                mMessageListAdapter.setData(cached.getMessageList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getCacheKey() {
        // The class name plus the user id, so each account reads only its own cached first page.
        return MessageResult.class.getSimpleName() + SYSdk.getCacheInstance().getUserId();
    }

    @Override
    protected void initListener() {
        mMessageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageSection section = mMessageListAdapter.getItem(position);
                // Header rows and sections without a message ignore button taps.
                if (section == null || section.isHeader || section.t == null) return;
                if (view.getId() == R.id.btn_agree) {
                    // Agree sends 1 and refuse sends 0.
                    answerInvitation(section.t, 1, position);
                } else if (view.getId() == R.id.btn_refuse) {
                    answerInvitation(section.t, 0, position);
                }
            }
        });
        // A long press deletes the message (Common.userBatchDeleteMessage: ids within one message type).
        mMessageListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                final MessageSection section = mMessageListAdapter.getItem(position);
                // Returning false lets a long press on a header fall through unhandled.
                if (section == null || section.isHeader || section.t == null) return false;
                new AlertMsgDialog(getContext(), R.string.user_message_page_delete_tip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteMessage(section.t);
                    }
                }).show();
                return true;
            }
        });
    }

    private void deleteMessage(MessageInfo info) {
        if (!checkNetConnect(getContext())) return;
        showProgress(R.string.global_tip_delete_ing);
        // Deletes the single message under its own message type; the row stays in the list until
        // the reload that 22301 triggers.
        SYSdk.getCommonInstance().userBatchDeleteMessage(info.getMsgType(), Collections.singletonList(info.getMessageId()), new ResultCallBack<MessageResult>() {
            @Override
            public void onSuccess(MessageResult result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // The list and the badge are read again.
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301)
                                .appendSourceFrom("MESSAGE_NEED_UPDATE UserMessageFragment#deleteMessage"));
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        });
    }

    private void answerInvitation(final MessageInfo info, final int agree, final int position) {
        if (!checkNetConnect(getContext())) return;
        showProgress(R.string.global_tip_submit_ing);
        SYSdk.getMemberInstance().acceptInvitations(info.getMessageId(), agree, info.getHId(), new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // 1 agreed, 2 refused, as MessageListAdapter shows them.
                        info.setDealStatus(agree == 1 ? 1 : 2);
                        // Only the tapped row is redrawn, using the position captured when it was
                        // tapped.
                        mMessageListAdapter.notifyItemChanged(position);
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000)
                                .appendSourceFrom("REQUEST_HOME_LIST UserMessageFragment#answerInvitation"));
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        AppHelper.processNetworkError(code, error);
                    }
                });
            }
        });
    }

    private void runOnUi(Runnable runnable) {
        // When the fragment is detached, getActivity is null and the runnable is dropped.
        if (getActivity() != null) getActivity().runOnUiThread(runnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        if (eventMsgObject == null) return;
        // 22301: a new message arrived or the messages changed.
        if (eventMsgObject.what == 22301) {
            // Any 22301 event reloads from page 0 and replaces the list.
            getMessage(true);
        }
    }

    /**
     * isFirst starts again from page 0; otherwise the next page is fetched and appended.
     */
    private void getMessage(final boolean isFirst) {
        // Load-more leaves pageNum as the last success set it, so it requests the page after the
        // ones shown.
        if (isFirst) {
            pageNum = 0;
        }
        SYSdk.getCommonInstance().getUserMessageList(mTypes, pageNum, PAGE_SIZE, new ResultCallBack<MessageResult>() {
            @Override
            public void onSuccess(final MessageResult result) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        showMessages(result, isFirst);
                    }
                });
            }

            @Override
            public void onError(final String code, final String error) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "getUserMessageList onError code=" + code + " error=" + error);
                        AppHelper.processNetworkError(code, error);
                        // refreshLayout is null once the views are unbound. Both spinners are
                        // stopped, since either request kind may have failed.
                        if (null != refreshLayout) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
            }
        });
    }

    private void showMessages(MessageResult result, boolean isFirst) {
        // The view may be gone by the time the answer comes.
        if (null == refreshLayout || result == null) return;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        mMessageListAdapter.setEmptyView(notDataView);
        // With totalPage 3, pageNum 2 gives 3 <= 3, so load-more is turned off; pageNum 0 gives 3
        // <= 1, so it stays on. A totalPage of 0 always turns it off.
        if (result.getTotalPage() <= pageNum + 1) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Raised after the check, so the next load-more asks for the following page.
        pageNum++;
        // Copies the server's list, or uses an empty one when it is null.
        ArrayList<MessageInfo> list = result.getMessageList() == null
                ? new ArrayList<MessageInfo>() : new ArrayList<>(result.getMessageList());
        if (isFirst || !isSuccess) {
            isSuccess = true;
            mMessageListAdapter.setData(list);
            // Only replaced lists are cached, so the cache holds the first page of the latest
            // refresh, never appended pages.
            CacheHelper.put(getCacheKey(), result);
        } else {
            mMessageListAdapter.appendData(list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so late answers find refreshLayout null and stop in showMessages.
        unbinder.unbind();
    }
}
