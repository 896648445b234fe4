/*
 * Shows a caller-supplied list of ModeBean entries as a four-column grid and reports each tap's
 * position to a listener. The constructor stores the list and the target value, and onCreate hands
 * both to CommonModeAdapter. The adapter owns the highlighted position, which taps change and
 * refreshSelectItem also changes once the dialog is created. The key sent to the listener is
 * always null, so callers map the position back to their own list.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.view.adpter.CommonModeAdapter;

import java.util.List;

/**
 * 自定义对话框
 * 显示一个列表选择
 */
public class CommonModeListDialog extends BaseDialog {
    /**
     * Stored as passed in; the dialog hands this same reference to the adapter without copying it.
     */
    private List<ModeBean> mModeBeans;
    protected Context mContext;
    protected ListDialogListener listDialogListener;
    protected CommonModeAdapter itemAdapter;
    protected int target;


    public interface ListDialogListener{
        public void onItemClick(CommonModeListDialog swanModeListDialog, int position, String key);
    }

    public CommonModeListDialog(@NonNull Context context, int target, List<ModeBean> modeBeans, ListDialogListener listener)
    {
        super(context);
        listDialogListener =listener;
        mContext=context;
        mModeBeans=modeBeans;
        this.target = target;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Has no effect until onCreate has created the adapter.
     */
    public void refreshSelectItem(int position) {
        if (itemAdapter != null) itemAdapter.setClickPosition(position);
    }

    /**
     * 初始化
     */
    private void init(){
        setContentView(R.layout.dialog_swan_mode);
        RecyclerView alertList=findViewById(R.id.alert_list);
        itemAdapter =new CommonModeAdapter(target, mModeBeans);
        alertList.setLayoutManager(new GridLayoutManager(mContext,4));
        alertList.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight moves before the listener runs, so a refreshSelectItem call from
                // the listener takes precedence.
                itemAdapter.setClickPosition(position);
                if (listDialogListener !=null)
                    listDialogListener.onItemClick(CommonModeListDialog.this,position,null);
            }
        });
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }


}
