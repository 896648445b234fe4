/*
 * Single-choice list using the week-item layout. The adapter is its own item click listener, so a
 * tap records that position and redraws every row with the selected image on that row only.
 * getCheckPostion returns the recorded position.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class GatewayAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Stays -1 until the first click, so no row shows selected and getCheckPostion returns -1.
     */
    int curCheck = -1;

    public GatewayAdapter(List<ItemBean> data) {
        super(R.layout.item_week, data);

        // Registers itself here, so a caller's own setOnItemClickListener would replace this
        // listener and stop the selection from updating.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        int position = helper.getLayoutPosition();
        boolean check = position == curCheck;

        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_check, check ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the selected row again keeps it selected; this list has no way to clear the
        // selection.
        curCheck = position;
        notifyDataSetChanged();
    }

    public int getCheckPostion() {
        return curCheck;
    }

}
