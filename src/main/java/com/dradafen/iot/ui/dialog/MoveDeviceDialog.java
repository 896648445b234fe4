/*
 * Shows a list of rooms in a dialog and reports which row the user picks. onCreate binds the
 * caller's ItemBean list to a RoomManagerAdapter in a vertical list. A tap on a row's item_view
 * passes the row index to the DialogListener and then closes the dialog. The cancel text closes it
 * with no callback.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.RoomManagerAdapter;

import java.util.List;

public class MoveDeviceDialog extends BaseDialog{

    private DialogListener mDialogListener;
    private RecyclerView rvRoom;
    private TextView tvCancel;
    private Context mContext;
    /**
     * The caller's list reference, handed to the adapter in onCreate. Positions reported to the
     * listener index into it.
     */
    private List<ItemBean> beans;

    public MoveDeviceDialog(Context context, List<ItemBean> roomList, DialogListener dialogListener) {
        super(context);
        mContext = context;
        beans = roomList;
        mDialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_move_device);
        rvRoom = (RecyclerView) findViewById(R.id.rv_room);
        tvCancel = findViewById(R.id.tv_cancel);
        RoomManagerAdapter adapter = new RoomManagerAdapter(R.layout.item_move_device, beans);
        rvRoom.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRoom.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on item_view are acted on; any other child id falls through the
                // switch.
                switch (view.getId()) {
                    case R.id.item_view:
                        // The listener is optional; with a null listener the row still closes the
                        // dialog.
                        if (mDialogListener != null) {
                            mDialogListener.onItemClick(position);
                        }
                        cancel();
                        break;
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Taps outside the dialog no longer close it.
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    public interface DialogListener{
        /**
         * position is the adapter row, which matches the index in the list passed to the
         * constructor.
         */
        void onItemClick(int position);
    }
}
