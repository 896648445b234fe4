/*
 * Shows a caller-given list of ActionItems as a vertical bottom list. The adapter is built in the
 * constructor, and the recycler view, its layout manager and the click handling are set up in
 * onCreate. Tapping a row passes the dialog, the row position and the adapter's item at that
 * position to the listener, if one was given, and then dismisses. The cancel row only dismisses.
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
import com.dradafen.iot.view.adpter.AlertBottomCommonAdapter;

import java.util.List;

/**
 * Bottom list of action items with a cancel row; picking one reports it to the listener and
 * closes the dialog.
 */
public class AlertBottomCommonDialog extends BaseDialog {

    protected Context mContext;
    protected ListDialogListener listDialogListener;
    /**
     * Holds the items given to the constructor. It is protected, so subclasses work with the same
     * adapter the list shows.
     */
    protected AlertBottomCommonAdapter adapter;

    public AlertBottomCommonDialog(Context mContext, List<ActionItem> items, ListDialogListener listDialogListener) {
        super(mContext);
        this.mContext = mContext;
        this.listDialogListener = listDialogListener;
        this.adapter = new AlertBottomCommonAdapter(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.alert_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (listDialogListener != null) {
                    // The item is read from the adapter at tap time, so it matches the row the
                    // user saw even if the adapter's data changed after construction.
                    listDialogListener.onItemClick(AlertBottomCommonDialog.this, position, adapter.getItem(position));
                }
                // Dismissal runs after the listener returns, and it also runs when no listener was
                // set. The listener therefore receives a dialog that is still showing.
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

    /**
     * Receives the dialog, the picked position and that item.
     */
    public interface ListDialogListener {
        void onItemClick(AlertBottomCommonDialog dialog, int position, ActionItem item);
    }
}
