/*
 * Shows the current home's automations in a pull-to-refresh list and lets the user edit, run or
 * switch each one. Rows come from the SDK's wisdom list call; the result is stored as JSON in MMKV
 * under a per-user key, and refreshUi rebuilds both AutoManager and the adapter from that string.
 * initListener paints the cached JSON at once, so the screen has content before the network answer
 * arrives. The views bound in initView are used by initVariables and initListener, so it has to
 * run before them. EventBus messages and auth changes either reload the list or remove one row
 * locally.
 */
package com.dradafen.iot.view.auto.my;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.smart.common.WiFiUtil;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.AutoListAdapter;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.condition.ConditionSelectedActivity;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoMyFragment extends BaseActionFragment {

    RecyclerView rvMy;
    SmartRefreshLayout refreshLayout;
    ClassicsHeader mHeader;
    Unbinder unbinder;
    AutoListAdapter autoAdapter;
    /**
     * Incremented on each accepted run tap and only written to the log.
     */
    int count = 0;
    /**
     * Created in initView and used only to re-enable the run button one second after a tap.
     */
    private Handler mHandler;
    /**
     * Empty-state view that is inflated once and passed to the adapter again whenever the list
     * becomes empty.
     */
    private View notDataView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_auto_my, container, false);
        // Fills rvMy, refreshLayout and mHeader; the returned unbinder is kept so onDestroyView
        // can clear them.
        unbinder = ButterKnife.bind(this, root);
        mHandler = new Handler();
        return root;
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        mHeader.setAccentColor(0xffffffff);
        // Starts with no rows; refreshUi supplies them later.
        autoAdapter = new AutoListAdapter(new ArrayList<>(), AppHelper.isCurrentHomeAdmin());
        rvMy.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvMy.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(App.getApp(), 10.0F)));
        rvMy.setAdapter(autoAdapter);
        // The RecyclerView's parent is passed only for layout params and the view is not attached
        // here; the adapter shows it through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.empty_auto, (ViewGroup) rvMy.getParent(), false);
        // Icon and text are hidden when AppHelper.isNvcApp() is true, and the add button is shown
        // only to admins; events and onAuthChanged apply the button rule again because admin
        // status can change.
        notDataView.findViewById(R.id.iv_empty).setVisibility(AppHelper.isNvcApp()  ? View.GONE : View.VISIBLE);
        notDataView.findViewById(R.id.tv_empty).setVisibility(AppHelper.isNvcApp() ? View.GONE : View.VISIBLE);
        notDataView.findViewById(R.id.btn_add_auto).setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
        notDataView.findViewById(R.id.btn_add_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the conditions and actions that AutoManager may still hold from an
                // earlier edit before condition selection opens.
                AutoManager.getInstance().clearData();
                startActivity(new Intent(mContext, ConditionSelectedActivity.class));
            }
        });
        ((SimpleItemAnimator) rvMy.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Reloads from the server each time the fragment resumes.
        loadAutoList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
        // Code 22017 reloads only while the fragment is visible; 10006 and 22030 also recheck the
        // admin button; 22022 carries a wid to drop.
        switch (event.what) {
            case 22017:
                if (currentVisibleState) loadAutoList();
                break;
            case 10006:
            case 22030:
                notDataView.findViewById(R.id.btn_add_auto).setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
                loadAutoList();
                break;
            case 22022: //删除
                try {
                    // The payload is cast to Long and unboxed; a null or non-Long object throws
                    // and is caught below, which leaves the list unchanged. removeAuto in this
                    // class posts this same code after its own removal.
                    long wid = (long) event.object;
                    // 直接从本地删除
                    autoAdapter.removeWisdom(wid);
                    if (autoAdapter.getData().isEmpty()) {
                        autoAdapter.setEmptyView(notDataView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        autoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears this stored key before an existing automation is loaded for editing.
                SPUtil.remove(App.getApp(), "data_auto_dest_device_class");
                // Each adapter row is an AutoSection whose object field holds the WisdomModel.
                WisdomModel auto = (WisdomModel) ((AutoSection) autoAdapter.getData().get(position)).object;
                if (auto != null) {
                    // Only the wid is passed to the editor, so conditions, actions, effective
                    // time, the and/or rule and the wisdom bean are placed in the AutoManager
                    // singleton before it starts.
                    AutoManager.getInstance().saveConditionData(auto.getWisdomConditions());
                    AutoManager.getInstance().saveExecuteData(auto.getWisdomImplements());
                    AutoManager.getInstance().saveEffectTime(auto.getWisdom().getEffectiveTime());
                    AutoManager.getInstance().saveConditionConstraint(auto.getWisdom().getAndOr());
                    AutoManager.getInstance().saveWisdomBean(auto.getWisdom());
                    startActivity(NewAutoEditActivity.class, (int) auto.getWisdom().getWid());
                }
            }
        });
        autoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AutoSection autoData = (AutoSection) autoAdapter.getData().get(position);
                if (view.getId() == R.id.item_bt) {
                    //自动化执行视图展示
                    if (ButtonFastUtil.isFastDoubleClick((int) autoData.wid + 2131296769, 1000L)) {
                        return;
                    }
                    View v = view.findViewById(R.id.item_bt);
                    // The button is disabled, and mHandler enables it again after 1000 ms, which
                    // blocks repeat runs.
                    v.setEnabled(false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            View viewById = v.findViewById(R.id.item_bt);
                            viewById.setEnabled(true);
                        }
                    }, 1000L);
                    // Looks the automation up in the AutoManager data that refreshUi filled, then
                    // refuses to run one that has no actions.
                    WisdomModel auto = AutoManager.getInstance().getAuto(autoData.wid);
                    if (auto.getWisdomImplements() == null || auto.getWisdomImplements().size() == 0) {
                        LogUtil.e(TAG, "onItemChildClick() called 空的一键执行，不支持执行");
                        ToastUtils.show(R.string.toast_empty_widom);
                        return;
                    }
                    // Blocks only when there is no active network and Wi-Fi is also switched off;
                    // a Wi-Fi radio that is on but not connected still passes.
                    if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp()) && !WiFiUtil.getInstance(App.getApp()).isWifiEnabled()) {
                        ToastUtils.show(R.string.http_response_error1);
                        return;
                    }
                    try {
                        // Runs the row's own model, not the AutoManager copy. The success toast
                        // follows as soon as the call returns, without waiting for any result.
                        SYSdk.getWisdomInstance().executeWisdom((WisdomModel) autoData.object);
                        ToastUtils.show(R.string.scene_execute_success);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    count++;
                    LogUtil.d(TAG, "onItemChildClick() count=" + count);
                } else if (view.getId() == R.id.item_check) {
                    // Non-admins cannot switch automations, so the tap is ignored.
                    if (!AppHelper.isCurrentHomeAdmin()) return;
                    showProgress(R.string.global_tip_modify_ing);
                    // The target state is taken before the async call, and the row is flipped only
                    // in onSuccess, so a failed call leaves it showing the old state.
                    final boolean toState = !autoData.isCheck;
                    SYSdk.getWisdomInstance().switchWisdom(autoData.wid, toState, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            dismissProgress();
                            autoAdapter.setItemOnOff(position, toState);
                            ToastUtils.show(R.string.global_tip_modify_success);
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            dismissProgress();
                            AppHelper.processNetworkError(errorCode, error);
                        }
                    });
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAutoList();
            }
        });
        // The cached JSON defaults to an empty string when no cache exists, and in that case
        // nothing is drawn until loadAutoList answers.
        Object value = MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), "");
        if (!TextUtils.isEmpty((String) value)) {
            refreshUi((String) value);
        }
    }


    /**
     * Asks for confirmation and, on confirm, shows progress and calls removeAuto with the wid and
     * row position captured here.
     */
    private void showRemoveDialog(final long wid, final int position) {
        new AlertMsgDialog(mContext,
                R.string.global_tip_delete_auto,
                new FastClickOnClickListener() {
                    @Override
                    public void OnClick(View v) {
                        showProgress(R.string.global_tip_delete_ing);
                        removeAuto(wid, position);
                    }
                }).show();
    }

    private void removeAuto(final long wid, final int position) {
        SYSdk.getWisdomInstance().deleteWisdom(wid, new ResultCallBack() {

            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                // Removes the row by the position captured when the dialog opened, then shows the
                // empty view if no items remain.
                autoAdapter.removeAuto(position);
                if (autoAdapter.getItemCount() == 0) {
                    autoAdapter.setEmptyView(notDataView);
                }
                AutoManager.getInstance().removeWisdom(wid);
                AutoManager.getInstance().clearData();
                // Tells other subscribers about the deletion; this fragment's own handler also
                // receives the message and removes the wid locally.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22022).append(wid));
                ToastUtils.show(R.string.global_tip_delete_success);
            }

            @Override
            public void onError(String errorCode, String error) {
                dismissProgress();
                AppHelper.processNetworkError(errorCode, error);
            }
        });
    }

    private void loadAutoList() {
        LogUtil.d(TAG, "loadAutoList() called");
        QueryWisdomParameter param = new QueryWisdomParameter();
        // Uses a QueryWisdomParameter with no fields set.
        SYSdk.getWisdomInstance().getWisdomList(param, new ResultCallBack<List<WisdomModel>>() {


            @Override
            public void onSuccess(List<WisdomModel> data) {
                // refreshLayout becomes null after onDestroyView unbinds, so a late answer skips
                // both the UI update and the cache write.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    // The list is stored before rendering, so the next start parses the same
                    // string that refreshUi parses now.
                    String json = GsonUtils.getGson().toJson(data);
                    MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), json);
                    refreshUi(json);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // The error is still reported when the view is gone.
                AppHelper.processNetworkError(errorCode, error);
            }
        });
    }

    private void refreshUi(String json) {
        try {
            Type listType = new TypeToken<List<WisdomModel>>() {

            }.getType();
            // A parse failure throws here and is caught below, leaving AutoManager and the adapter
            // as they were.
            List<WisdomModel> modelList = new Gson().fromJson(json, listType);
            // AutoManager is filled before the adapter, so run-button lookups by wid match the
            // rows now shown.
            AutoManager.getInstance().initData(modelList);
            autoAdapter.setData(modelList);
            // The empty view is attached only for an empty list.
            if (modelList.isEmpty()) {
                autoAdapter.setEmptyView(notDataView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; async callbacks test refreshLayout for null because of this.
        unbinder.unbind();
    }

    @Override
    public void onAuthChanged(boolean autData) {
        notDataView.findViewById(R.id.btn_add_auto).setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
        loadAutoList();
    }
}
