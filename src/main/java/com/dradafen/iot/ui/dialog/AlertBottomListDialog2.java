/*
 * Shows a bottom list of command models from an AlertCmdAdapter2 built from the parent name, end
 * name, parent id and, with the second constructor, a mode id. Layout and click handling are set
 * up in onCreate. A row tap stores the position on the adapter, passes the dialog, the position
 * and that row's BaseCmdModel to the listener, then closes the dialog; the cancel view only closes
 * it. The mode id lives on the adapter, and the getter and setter here read and write it there
 * rather than keeping their own copy.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.view.adpter.AlertCmdAdapter2;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;

public class AlertBottomListDialog2 extends BaseDialog {

    protected Context mContext;
    protected ListDialogListener listDialogListener;
    protected AlertCmdAdapter2 cmdAdapter;

    public AlertBottomListDialog2(Context mContext, String parentName, String endName, int parentId, ListDialogListener listDialogListener) {
        super(mContext);
        this.listDialogListener = listDialogListener;
        this.mContext = mContext;
        this.cmdAdapter = new AlertCmdAdapter2(parentName, endName, parentId);
    }

    /**
     * This constructor differs from the first only in passing modeId to the adapter's
     * four-argument constructor.
     */
    public AlertBottomListDialog2(Context mContext, String parentName, String endName, int parentId, int modeId, ListDialogListener listDialogListener) {
        super(mContext);
        this.listDialogListener = listDialogListener;
        this.mContext = mContext;
        this.cmdAdapter = new AlertCmdAdapter2(parentName, endName, parentId, modeId);
    }

    public int  getModelId()
    {
        return cmdAdapter.getModelId();
    }

    public void setModelId(int modelId)
    {
        cmdAdapter.setModelId(modelId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.alert_dialog_bottom_list);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.alert_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(cmdAdapter);
        cmdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored before getItem is read and before the dialog closes.
                cmdAdapter.setClickPosition(position);
                if (listDialogListener != null) {
                    listDialogListener.onItemClick(AlertBottomListDialog2.this, position, cmdAdapter.getItem(position));
                }
                // The dialog closes even when no listener was given.
                dismiss();
            }
        });
        findViewById(R.id.item_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public interface ListDialogListener {
        void onItemClick(AlertBottomListDialog2 bottomListDialog, int position, BaseCmdModel item);
    }

}
