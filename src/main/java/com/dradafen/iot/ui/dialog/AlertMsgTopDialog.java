/*
 * Shows a list of HomeBean entries in a dialog placed at the top of the window. The constructor
 * sets the gravity and keeps the list. onCreate builds a FamilyAdapter over the list. It forwards
 * item clicks to the listener from setOnItemClickListener and clicks on rl_family_mgr to the
 * listener from setOnClickListener; both are read at click time, so they can be set before or
 * after show(). While registered with the default EventBus, the dialog reloads its list from
 * AppHelper when a matching EventMsgObject arrives. It registers in onCreate and onStart and
 * unregisters on cancel and in onStop; each step is wrapped in a try/catch or an isRegistered
 * check.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.home.adapter.FamilyAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：顶部弹出的家庭列表Dialog
 */
public class AlertMsgTopDialog extends BaseDialog {


    private RecyclerView mRecyclerView;
    private View.OnClickListener mOnClickListener;
    private Context mContext;

    private View rlFamilyMgr, parent;
    private FamilyAdapter mFamilyAdapter;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    private List<HomeBean> mHomeBeans;

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AlertMsgTopDialog(Context mContext, List<HomeBean> mHomeBeans) {
        super(mContext);
        this.mContext = mContext;
        // Gravity is set once in the constructor. getWindow() is null-checked inside setGravity.
        setGravity();
        this.mHomeBeans = mHomeBeans;

    }

    private void setGravity() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_top);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv);

        parent = findViewById(R.id.parent);
        rlFamilyMgr = findViewById(R.id.rl_family_mgr);


        // The adapter is built here rather than in the constructor because the RecyclerView exists
        // only after setContentView. It starts with the list passed to the constructor.
        mFamilyAdapter = new FamilyAdapter(R.layout.item_home, mHomeBeans);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mFamilyAdapter);

        mFamilyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item clicks do nothing until setOnItemClickListener supplies a listener.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(adapter, view, position);
            }
        });

        // Tapping the outer parent view dismisses; dismiss() does not fire the cancel listener, so
        // onStop releases the EventBus registration on this path.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rlFamilyMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The family-management row only forwards its click and does not close the dialog.
                if (mOnClickListener != null) mOnClickListener.onClick(v);
            }
        });

        // EventBus throws if this object is already registered. The catch lets onCreate continue
        // in that case.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unregistration happens on cancel and again in onStop, which also covers dismiss.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    EventBus.getDefault().unregister(AlertMsgTopDialog.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart follows onCreate, so on the first show this check skips a second register. After
        // the dialog has stopped, it registers again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread, which allows the adapter to be
     * updated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject obj) {
        // 收到 10006 时刷新家庭列表
        if (obj.what == 10006) {
            // The field is pointed at the list returned by AppHelper, so the list the caller
            // passed in is not modified. setNewData swaps the adapter's data and refreshes the
            // rows. mFamilyAdapter is assigned before the first registration, so it is already set
            // whenever this handler can run.
            mHomeBeans = AppHelper.getHomeBeanList();
            mFamilyAdapter.setNewData(mHomeBeans);
        }
    }
}
