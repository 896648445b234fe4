/*
 * Lets the user tick weekdays and returns the result as one int. The constructor turns the low
 * eight bits of target into a bit array via BitUtil. getItemList maps those entries to labelled
 * rows for a WeekAdapter. OK hands the adapter's getCheckDataNew result to the listener. Both
 * buttons close with dismiss, so no cancel listener fires.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.view.adpter.WeekAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeekDialog extends BaseDialog {
    private Context mContext;
    private ListDialogListener listDialogListener;
    private WeekAdapter itemAdapter;

    /**
     * One entry per bit, where 1 means set; getItemList never reads index 0.
     */
    private byte[] checkList;

    public WeekDialog(Context context, int target, ListDialogListener dialogListener) {
        super(context);
        this.listDialogListener = dialogListener;
        this.mContext = context;
        // The cast to byte keeps only the low eight bits of target.
        checkList = BitUtil.getBitArray((byte) target);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_day_div);
        RecyclerView rvAlert = findViewById(R.id.alert_list);
        itemAdapter = new WeekAdapter(getItemList(StringManager.getInstance().getWeekStringsEvery()));
        rvAlert.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvAlert.setAdapter(itemAdapter);
        findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without reporting, so any ticks changed in the adapter are lost.
                dismiss();
            }
        });
        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listDialogListener != null) {
                    // The int comes from the adapter's current ticks, not from checkList, which is
                    // read only when the rows are built.
                    listDialogListener.onItemCheck(itemAdapter.getCheckDataNew());
                }
                dismiss();
            }
        });
    }

    private List<ItemBean> getItemList(String[] itemIds) {
        List<ItemBean> list = new ArrayList<>();
        // The first label is paired with entry 1, then the remaining entries are read backward.
        // With eight entries, i runs from 7 down to 2 and picks labels 1 through 6, giving seven
        // rows in all.
        boolean sunday = checkList[1]==1;
        list.add(new ItemBean(itemIds[0], sunday));
        for (int i = checkList.length - 1; i > 1; i--) {
            boolean checked = checkList[i] == 1;
            list.add(new ItemBean(itemIds[checkList.length - i], checked));
        }
        return list;
    }

    public interface ListDialogListener {
        void onItemCheck(int data);
    }
}
