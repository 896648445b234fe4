/*
 * Presents aroma modes as a four-column grid and reports the tapped position to a listener. The
 * adapter is built in onCreate from the target value given to the constructor. Before that,
 * refreshSelectItem does nothing. Afterwards, both that method and a tap move the adapter's
 * highlighted position. The key sent to the listener is always null. With the one-argument
 * constructor the listener is null, so a tap only moves the highlight.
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
import com.dradafen.iot.view.adpter.AromaModeAdapter;

/**
 * 自定义对话框
 * 显示一个列表选择
 */
public class AromaModeListDialog extends BaseDialog {
    protected Context mContext;
    protected ListDialogListener listDialogListener;
    protected AromaModeAdapter itemAdapter;
    protected int target;

    public AromaModeListDialog(@NonNull Context context)
    {
        super(context);
    }

    public interface ListDialogListener{
        public void onItemClick(AromaModeListDialog listDialog,int position,String key);
    }

    public AromaModeListDialog(@NonNull Context context,int target, ListDialogListener listener)
    {
        super(context);
        listDialogListener =listener;
        mContext=context;
        this.target = target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The guard is needed because itemAdapter stays null until onCreate has run init.
     */
    public void refreshSelectItem(int position) {
        if (itemAdapter != null) itemAdapter.setClickPosition(position);
    }

    /**
     * 初始化
     */
    private void init(){
        setContentView(R.layout.dialog_list);
        RecyclerView alertList=findViewById(R.id.alert_list);
        itemAdapter =new AromaModeAdapter(target);
        alertList.setLayoutManager(new GridLayoutManager(mContext,4));
        alertList.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight moves before the listener is told, so a listener that calls
                // refreshSelectItem overrides the tapped position.
                itemAdapter.setClickPosition(position);
                if (listDialogListener !=null)
                    listDialogListener.onItemClick(AromaModeListDialog.this,position,null);
            }
        });
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

}
