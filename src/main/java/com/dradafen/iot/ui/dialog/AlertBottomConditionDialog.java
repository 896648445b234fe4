/*
 * Offers a two-row choice built inside onCreate from string resources. It reuses the bottom-list
 * layout and adapter of the common action dialog. Tapping a row turns its position into a boolean
 * for CondtionChangeListener and then dismisses. The cancel row dismisses without calling the
 * listener. The listener field is read at tap time, so setCondtionChangeListener only has to be
 * called before the user taps, not before the dialog is shown.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom choice of how an automation's conditions combine: all of them must hold (and) or any
 * one is enough (or). The choice goes to the listener and the dialog closes.
 */
public class AlertBottomConditionDialog extends BaseDialog {

    private final Context mContext;
    /**
     * Null until set. While it is null, picking a row just closes the dialog.
     */
    private CondtionChangeListener condtionChangeListener;

    public interface CondtionChangeListener {
        void onChanged(boolean isAnd);
    }

    public AlertBottomConditionDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setCondtionChangeListener(CondtionChangeListener condtionChangeListener) {
        this.condtionChangeListener = condtionChangeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);
        List<ActionItem> items = new ArrayList<>();
        // Position 0 is "all conditions" (and), position 1 "any condition" (or).
        items.add(new ActionItem(mContext.getString(R.string.scene_match_all_condition)));
        items.add(new ActionItem(mContext.getString(R.string.scene_match_one_condition)));
        // A new adapter is made on each onCreate, and the two items live only inside it.
        AlertBottomCommonAdapter adapter = new AlertBottomCommonAdapter(items);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.alert_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (condtionChangeListener != null) {
                    // Only position 0 yields true, and position 1 yields false. The order in which
                    // the items were added above is therefore what gives each row its meaning.
                    condtionChangeListener.onChanged(position == 0);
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
}
