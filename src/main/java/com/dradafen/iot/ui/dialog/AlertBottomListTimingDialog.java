/*
 * Shows a bottom list of timing commands from an AlertTimingCmdAdapter created with no arguments,
 * using the same list layout as the other bottom list dialogs. Views and handlers are set up in
 * onCreate. A row tap gives the listener the dialog, the position and the action command value
 * string of that row's item, then closes the dialog; the cancel view only closes it.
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
import com.dradafen.iot.view.adpter.AlertTimingCmdAdapter;

public class AlertBottomListTimingDialog extends BaseDialog {

    protected Context mContext;
    protected ListDialogListener listDialogListener;
    protected AlertTimingCmdAdapter cmdAdapter;

    public AlertBottomListTimingDialog(Context mContext, ListDialogListener listDialogListener) {
        super(mContext);
        this.listDialogListener = listDialogListener;
        this.mContext = mContext;
        this.cmdAdapter = new AlertTimingCmdAdapter();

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
                // No click position is stored on the adapter here, and only the item's
                // getActionCmdValue() string reaches the listener, not the item itself.
                if (listDialogListener != null) {
                    listDialogListener.onItemClick(AlertBottomListTimingDialog.this, position, cmdAdapter.getItem(position).getActionCmdValue());
                }
                // The dialog is dismissed whether or not a listener is set.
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
        void onItemClick(AlertBottomListTimingDialog bottomListDialog, int position, String item);
    }

}
