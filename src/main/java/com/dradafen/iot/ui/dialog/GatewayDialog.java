/*
 * Asks the user to pick one gateway from a vertical list of names and confirm. Each name becomes
 * an unchecked ItemBean row for GatewayAdapter, which tracks the checked row. OK passes the
 * adapter's checked position to the listener and dismisses. Cancel only dismisses and never calls
 * the listener. The window animation is set in onCreate before init inflates the dialog_day_div
 * layout, whose title is replaced with the gateway prompt.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.GatewayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义对话框
 * 显示一个列表选择
 */
public class GatewayDialog extends BaseDialog {
    private Context mContext;
    private ListDialogListener listDialogListener;
    private GatewayAdapter itemAdapter;
    /**
     * Rows are built in array order, so row i shows strings[i].
     */
    private String[] strings;

    public interface ListDialogListener{
        public void onItemCheck(int position);
    }

    public GatewayDialog(@NonNull Context context,String[] strings, ListDialogListener listener)
    {
        super(context);
        listDialogListener =listener;
        mContext=context;
        this.strings = strings;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        init();
    }

    /**
     * 初始化
     */
    private void init(){
        setContentView(R.layout.dialog_day_div);
        RecyclerView alertList=findViewById(R.id.alert_list);
        itemAdapter =new GatewayAdapter(getItemList(strings));
        alertList.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        alertList.setAdapter(itemAdapter);
        ((TextView)findViewById(R.id.alert_title)).setText(R.string.dialog_gateway_msg);
        findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the adapter knows which row is checked, so the position is read when OK is
                // pressed.
                if (listDialogListener !=null)listDialogListener.onItemCheck(itemAdapter.getCheckPostion());
                dismiss();
            }
        });
    }

    /**
     * Every row starts unchecked. An empty array gives an empty list, and a null array throws when
     * its length is read.
     */
    private List<ItemBean> getItemList(String[] strings){
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            list.add(new ItemBean(strings[i],false));
        }
        return list;
    }


}
