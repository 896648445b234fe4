/*
 * Shows a bottom list of command strings from an AlertCmdAdapter built from the parent name, end
 * name and parent id passed to the constructor. The adapter is created at construction, but the
 * layout, RecyclerView and click handlers are set up only in onCreate, so the views exist only
 * once the dialog is shown. Tapping a row records the position on the adapter, gives the listener
 * the dialog, the position and the row string, then closes the dialog; the cancel view only closes
 * it.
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
import com.dradafen.iot.view.adpter.AlertCmdAdapter;

public class AlertBottomListDialog extends BaseDialog {

    protected Context mContext;
    protected ListDialogListener listDialogListener;
    protected AlertCmdAdapter cmdAdapter;


    public AlertBottomListDialog(Context mContext, String parentName, String endName, int parentId, ListDialogListener listDialogListener) {
        super(mContext);
        this.listDialogListener = listDialogListener;
        this.mContext = mContext;
        this.cmdAdapter = new AlertCmdAdapter(parentName,endName,parentId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The content view must be set first, because the findViewById calls below look up views
     * inside this layout.
     */
    private void init() {
        setContentView(R.layout.alert_dialog_bottom_list);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.alert_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(cmdAdapter);
        cmdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored on the adapter before the listener runs, so the listener
                // is called after the adapter has been updated.
                cmdAdapter.setClickPosition(position);
                if (listDialogListener != null) {
                    // The listener is optional; when it is null, a tap still closes the dialog.
                    listDialogListener.onItemClick(AlertBottomListDialog.this, position, cmdAdapter.getItem(position));
                }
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
        void onItemClick(AlertBottomListDialog bottomListDialog, int position, String item);
    }

}
