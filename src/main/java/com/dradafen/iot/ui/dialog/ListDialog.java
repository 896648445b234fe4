/*
 * Shows a vertical list of strings with the current value preselected, and reports the tapped row
 * and its string. The constructor finds the preselected index by matching the given string. init
 * applies that index to ItemAdapter after attaching it, and each tap moves the highlight and calls
 * the listener. The resource string common_clock_page_un_set overrides any match and sets the
 * index to -1.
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
import com.dradafen.iot.view.adpter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义对话框
 * 显示一个列表选择
 */
public class ListDialog extends BaseDialog {
    protected Context mContext;
    protected ListDialogListener listDialogListener;
    protected ItemAdapter itemAdapter;
    /**
     * The preselected row. It defaults to 0, so a string not found in the list still preselects
     * the first row.
     */
    protected int position;
    protected List<String> list;

    public interface ListDialogListener{
        public void onItemClick(ListDialog listDialog,int position,String key);
    }

    public ListDialog(@NonNull Context context,String string, List<String> list, ListDialogListener listener)
    {
        super(context);
        listDialogListener =listener;
        mContext=context;
        this.list=list;
        // The first equal entry wins: for ["a","b","b"] and "b", position becomes 1.
        for (int i = 0; i < list.size(); i++) {
            if (string.equals(list.get(i))){
                position=i;
                break;
            }

        }
        // This check runs after the loop, so it wins even when the unset label also appears in the
        // list. string must be non-null, since equals is called on it here and in the loop.
        if (string.equals(mContext.getString(R.string.common_clock_page_un_set))){
            position=-1;
        }
    }

    public ListDialog(@NonNull Context context)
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
        itemAdapter =new ItemAdapter(getItemBeans(),1);
        alertList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        alertList.setAdapter(itemAdapter);
        // Applies the index the constructor found, including -1 in the unset case.
        itemAdapter.setClickPosition(position);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight moves first, then the listener receives the position and the
                // matching string from list.
                itemAdapter.setClickPosition(position);
                if (listDialogListener !=null)
                    listDialogListener.onItemClick(ListDialog.this,position,list.get(position));
            }
        });
    }

    private List<ItemBean> getItemBeans(){
        List<ItemBean> beanList=new ArrayList<>();
        for (String string:list) {
            beanList.add(new ItemBean(string));
        }
        return beanList;
    }


}
