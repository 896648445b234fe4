/*
 * Lists caller-supplied strings vertically and reports a tap as both its position and its string.
 * onCreate wraps the strings into ItemBean rows for IconSelectAdapter in list order, so row
 * positions match list indexes. Nothing here highlights a row or dismisses the dialog after a tap;
 * what happens next is left to the listener.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.IconSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义对话框
 * 显示一个列表选择
 */
public class IconSelectDialog extends BaseDialog {
    protected Context mContext;
    protected ListDialogListener listDialogListener;
    protected IconSelectAdapter itemAdapter;
    protected int position;
    protected List<String> list;

    public interface ListDialogListener{
        public void onItemClick(IconSelectDialog listDialog,int position,String key);
    }

    public IconSelectDialog(@NonNull Context context, List<String> list, ListDialogListener listener)
    {
        super(context);
        listDialogListener =listener;
        mContext=context;
        this.list=list;
    }

    public IconSelectDialog(@NonNull Context context)
    {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        setContentView(R.layout.dialog_list);
        RecyclerView alertList=findViewById(R.id.alert_list);
        itemAdapter =new IconSelectAdapter(getItemBeans());
        alertList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        alertList.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The key comes from list because the adapter rows were built from it in the same
                // order, so position i is list.get(i).
                if (listDialogListener !=null)
                    listDialogListener.onItemClick(IconSelectDialog.this,position,list.get(position));
            }
        });
    }

    /**
     * Makes one ItemBean per string, in list order; duplicate strings stay as separate rows.
     */
    private List<ItemBean> getItemBeans(){
        List<ItemBean> beanList=new ArrayList<>();
        for (String string:list) {
            beanList.add(new ItemBean(string));
        }
        return beanList;
    }
}
