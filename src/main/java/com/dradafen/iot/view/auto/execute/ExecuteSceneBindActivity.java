/*
 * Lets the user pick which wisdoms to add as actions of the wisdom being edited, then saves the
 * merged action list and returns to the editor. On start it reads the current implements from
 * AutoManager into originImplements. It then fills the list twice: first from the JSON cached in
 * MMKV, then from the SDK's wisdom list, which is re-cached and sent through the same refreshUi
 * path. refreshUi pre-checks rows whose wid already appears in originImplements. On save,
 * unchecked type-3 implements are removed and new type-3 implements are appended for newly checked
 * wisdoms. The result is stored as JSON in shared preferences before NewAutoEditActivity is
 * started.
 */
package com.dradafen.iot.view.auto.execute;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择作为执行动作的情景模式
 */
public class ExecuteSceneBindActivity extends BaseActionActivity {


    /**
     * Package-private so the generated binding class can assign these views; the binding sets them
     * back to null on unbind.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView mRv;
    TextView mTvDelete;
    RelativeLayout mItemParent;

    /**
     * Read from "data_condition_dest"; 0 makes saving post an extra event.
     */
    int dest;
    /**
     * Wid of the wisdom being edited, left out of the list so it cannot be picked; it defaults to
     * 0 when the extra is absent.
     */
    private long curWid;

    private WisdomSelectAdapter modeSelectAdapter;
    private View notDataView;
    /**
     * Action list shared by pre-checking in refreshUi and by the merge in onMenuViewClicked; it is
     * filled before any list is built.
     */
    List<WisdomImplement> originImplements;

    private boolean isUpdate;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_8key_wisdom_bind);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleAndMenu(getString(R.string.x0053), getString(R.string.common_btn_save));
        mTvDelete.setVisibility(View.GONE);
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        dest = intent.getIntExtra("data_condition_dest", 0);
        curWid = intent.getLongExtra("data_wisdom_id", 0);
        LogUtil.d(TAG, "initVariables() called curWid=" + curWid);
        // Hide the controls this reused layout has that this screen does not use.
        mItemParent.setVisibility(View.GONE);
        // Starts empty; refreshUi replaces the data once the wisdom JSON is parsed.
        modeSelectAdapter = new WisdomSelectAdapter(getItemBean(), R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(modeSelectAdapter);
        // Inflated with the RecyclerView's parent for layout params but not attached; it is set as
        // the empty view only when no row passes the filter.
        notDataView = getLayoutInflater().inflate(R.layout.empty_auto, (ViewGroup) mRv.getParent(), false);
        notDataView.findViewById(R.id.btn_add_auto).setVisibility(View.GONE);

        // Must run before loadAutoList so refreshUi can pre-check wisdoms that are already
        // actions.
        initCheckedDevices();
        loadAutoList();
    }

    private void initCheckedDevices() {
        originImplements = AutoManager.getInstance().getWisdomImplement();
    }

    private List<ItemBean> getItemBean() {
        return new ArrayList<>();
    }

    @Override
    protected void initListener() {
        // Relies on modeSelectAdapter having been created in initVariables.
        modeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                if (itemBean != null) {
                    // Toggles the check; notifyDataSetChanged then redraws every row so the icon
                    // follows the flag.
                    itemBean.itemCheck = !itemBean.itemCheck;
                }
                modeSelectAdapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAutoList();
            }
        });
        // Shows the cached list at once without waiting for the network; an empty default means
        // there is no cache, so nothing is drawn.
        String user = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), "");
        if (!TextUtils.isEmpty(user)) {
            refreshUi(user);
        }
    }

    /**
     * Called by the binding's debounced click on the title-bar menu. Any exception is only
     * printed, and the screen stays open.
     */
    public void onMenuViewClicked() {
        try {
            List<WisdomModel> checkedWisdoms = new ArrayList<>();
            for (int i = 0; i < modeSelectAdapter.getData().size(); i++) {
                ItemBean itemBean = (ItemBean) modeSelectAdapter.getData().get(i);
                if (itemBean.itemCheck) {
                    checkedWisdoms.add((WisdomModel)itemBean.model);
                }
            }

            // With nothing checked, the user sees a toast and nothing is saved.
            if (checkedWisdoms.size() == 0) {
                ToastUtils.show(getString(R.string.x0174));
                return;
            }
            //step 1
            List<WisdomImplement> deleteImplemnt = new ArrayList<>();
            // Collected first and removed in a second pass, so the index loop never runs over a
            // list that is shrinking. Non-type-3 implements always survive.
            for (int m = 0; m < originImplements.size(); m++) {
                if (!isExistInChooseWisdom(originImplements.get(m), checkedWisdoms)) {
                    deleteImplemnt.add(originImplements.get(m));
                }
            }
            for (int k = 0; k < deleteImplemnt.size(); k++) {
                originImplements.remove(deleteImplemnt.get(k));
            }

            //step 2
            for (int i = 0; i < checkedWisdoms.size(); i++) {

                if (!isExistInImplement(checkedWisdoms.get(i).getWisdom())) {
                    // The wid is narrowed to int to serve as the implement id that
                    // isExistInImplement later compares against.
                    WisdomImplement wisdomImplement = new WisdomImplement(3, (int) checkedWisdoms.get(i).getWisdom().getWid(), "", "");
                    wisdomImplement.setName(checkedWisdoms.get(i).getWisdom().getWisdomName());
                    wisdomImplement.setImplementName(checkedWisdoms.get(i).getWisdom().getWisdomName());
                    // Each new scene action gets one blank trigger with zero delay and sort 0.
                    List<WisdomTrigger> list = new ArrayList<>();
                    WisdomTrigger wisdomTrigger = new WisdomTrigger();
                    wisdomTrigger.setDelay(0);
                    wisdomTrigger.setName("");
                    wisdomTrigger.setValue("");
                    wisdomTrigger.setSort(0);
                    list.add(wisdomTrigger);
                    wisdomImplement.setTriggers(list);
                    originImplements.add(wisdomImplement);
                }
            }

            //保存数据在本地
            SPUtil.put(App.getApp(), "data_execute_data", new Gson().toJson(originImplements));


            // Both branches open the editor. Only dest 0 also posts event 22002, and event 22236
            // is posted in every case before finishing.
            if (dest == 0) {
                startActivity(NewAutoEditActivity.class);
                postEvent(EventMsgObjFactory.createEventMsgObj(22002));
            } else {
                startActivity(NewAutoEditActivity.class);
            }
            postEvent(EventMsgObjFactory.createEventMsgObj(22236));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取自动化信息列表
     */
    private void loadAutoList() {
        LogUtil.d(TAG, "loadAutoList() called");
        // An empty parameter object is passed to the query.
        QueryWisdomParameter queryWisdomParameter = new QueryWisdomParameter();
        SYSdk.getWisdomInstance().getWisdomList(queryWisdomParameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> wisdomModels) {
                // The null check skips handling once the binding has cleared the views after
                // unbind. On success the list is re-cached and redrawn through the same JSON path
                // as the cached copy.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    String json = GsonUtils.getGson().toJson(wisdomModels);
                    MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getUserAutoCacheKey(), json);
                    refreshUi(json);
                }
            }

            @Override
            public void onError(String code, String message) {
                // Stops the refresh spinner, then hands the error code and message to AppHelper.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                AppHelper.processNetworkError(code, message);
            }
        });
    }

    /**
     * Parses the JSON, passes the whole list to AutoManager, and builds rows only for wisdoms that
     * pass the filter. Parse or null failures are printed and leave the list as it was.
     */
    private void refreshUi(String json) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> wisdomModels = new Gson().fromJson(json, type);
            AutoManager.getInstance().initData(wisdomModels);
            List<ItemBean> itemBeans = new ArrayList<>();
            for (int i = 0; i < wisdomModels.size(); i++) {
                WisdomModel.WisdomBean wisdom = wisdomModels.get(i).getWisdom();
                LogUtil.d(TAG, "refreshUi() called curWid=" + curWid + " wisdom.id=" + wisdom.getWid());
                // Example: wid 4 (type 1, no type-3 implement) is shown, wid 5 equal to curWid is
                // skipped, and wid 6 holding a type-3 implement is skipped.
                if (wisdom.getWisdomType() == 1 &&
                        curWid != wisdom.getWid() &&
                        !isContainsSubScene(wisdomModels.get(i))) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.itemTitle = wisdom.getWisdomName();
                    itemBean.model = wisdomModels.get(i);
                    if (isExistInImplement(wisdom)) {
                        itemBean.itemCheck = true;
                    }
                    itemBeans.add(itemBean);

                }
            }
            modeSelectAdapter.setNewData(itemBeans);
            if (itemBeans.isEmpty()) {
                modeSelectAdapter.setEmptyView(notDataView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 此情景模式是否包含了子情景
     *
     * @param model
     */
    private boolean isContainsSubScene(WisdomModel model) {
        // Returns true on the first type-3 implement; a null or empty implement list gives false.
        boolean isSub = false;
        List<WisdomImplement> wisdomImplements = model.getWisdomImplements();
        if (wisdomImplements == null || wisdomImplements.size() == 0)
            return isSub;
        for (int i = 0; i < wisdomImplements.size(); i++) {
            if (wisdomImplements.get(i).getImplementType() == 3) {
                isSub = true;
                break;
            }
        }
        return isSub;
    }

    /**
     * True only if some type-3 implement's id equals this wisdom's wid; a null or empty
     * originImplements gives false.
     */
    private boolean isExistInImplement(WisdomModel.WisdomBean wisdom) {
        boolean isExist = false;
        if (originImplements == null || originImplements.size() == 0) {
            return isExist;
        }
        for (int i = 0; i < originImplements.size(); i++) {
            if (originImplements.get(i).getImplementType() == 3 &&
                    wisdom.getWid() == originImplements.get(i).getId()) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }


    /**
     * 非情景类型的执行动作始终保留；情景类型的仅在被选中时保留
     */
    private boolean isExistInChooseWisdom(WisdomImplement implement, List<WisdomModel> checkedWisdoms) {
        // An empty checked list gives false, though onMenuViewClicked already returns before
        // reaching this.
        boolean isExist = false;
        if ((checkedWisdoms == null || checkedWisdoms.size() == 0)) {
            return isExist;
        }
        if (implement.getImplementType() != 3) {
            isExist = true;
            return isExist;
        }
        for (int i = 0; i < checkedWisdoms.size(); i++) {
            if (checkedWisdoms.get(i).getWisdom().getWid() == implement.getId()) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    @Override
    public void onAuthChanged(boolean isAuthChanged) {
        // Closes the screen when the callback reports false.
        if(!isAuthChanged){
            this.finish();
        }
    }

    @Override
    public void onWisdomDelete(int wisdomId) {
        // Closes the screen for any deleted wisdom id, not only curWid.
        this.finish();
    }
}
