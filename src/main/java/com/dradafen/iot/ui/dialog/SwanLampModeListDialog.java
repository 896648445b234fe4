/*
 * Shows swan lamp modes in a three-column grid and reports taps. onCreate builds a
 * SwanLampModeAdapter from target. Each tap marks that cell through setClickPosition and tells the
 * listener its position, and the dialog stays open after a tap. refreshSelectItem lets callers
 * move the mark from outside.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.view.adpter.SwanLampModeAdapter;

/**
 * 天鹅灯模式
 */

public class SwanLampModeListDialog extends BaseDialog {

    protected Context mContext;
    /**
     * Handed to the adapter's constructor when the grid is built.
     */
    protected int target;
    protected ListDialogListener listDialogListener;
    protected SwanLampModeAdapter itemAdapter;
    /**
     * Leaves target at 0 and the listener null, so taps only move the mark.
     */
    public SwanLampModeListDialog(Context context) {
        super(context);
    }
    public SwanLampModeListDialog(Context context,int target,ListDialogListener dialogListener) {
        super(context);
        this.listDialogListener = dialogListener;
        this.mContext = context;
        this.target = target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void refreshSelectItem(int position){
        // Before onCreate has run there is no adapter yet, so the call does nothing.
        if(itemAdapter != null){
            itemAdapter.setClickPosition(position);
        }
    }

    private void init() {
        setContentView(R.layout.dialog_swan_mode);
        RecyclerView rvAlert = findViewById(R.id.alert_list);
        itemAdapter = new SwanLampModeAdapter(target);
        rvAlert.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvAlert.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The mark is moved before the listener runs, so a listener that calls
                // refreshSelectItem has the last word.
                itemAdapter.setClickPosition(position);
                if(listDialogListener != null){
                    // value is always null here; callers get only the position.
                    listDialogListener.onItemClick(SwanLampModeListDialog.this,position,null);
                }
            }
        });
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    public interface ListDialogListener{
        void onItemClick(SwanLampModeListDialog listDialog, int position,String value);
    }
}
