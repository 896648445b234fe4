/*
 * Shows weekday items with a check icon, flips an item's itemCheck flag on each tap, and packs the
 * flags into an integer bitmask in one of two bit orders.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * 星期适配器
 */
public class WeekAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * When false, unchecked items get image resource 0, so no icon is shown for them.
     */
    boolean showUnselectIcon=true;
    public WeekAdapter(List<ItemBean> data) {
        super(R.layout.item_week, data);
        // The adapter is its own click listener, so taps go to onItemClick.
        setOnItemClickListener(this);
    }

    public WeekAdapter(List<ItemBean> data,boolean showUnselectIcon) {
        super(R.layout.item_week, data);
        setOnItemClickListener(this);
        this.showUnselectIcon=showUnselectIcon;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : showUnselectIcon?R.mipmap.ic_day_normal:0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        boolean itemCheck = ((ItemBean) adapter.getData().get(position)).itemCheck;
        ((ItemBean) adapter.getData().get(position)).itemCheck = !itemCheck;
        notifyDataSetChanged();
    }

    public int getCheckData() {
        List<ItemBean> data = getData();
        StringBuffer sb = new StringBuffer();
        // Walks from the last item to the first so item i lands on bit i: with items 0 and 2 of
        // seven checked the string is 0000101, which parses to 5.
        for (int i = data.size() - 1; i >= 0; i--) {
            sb.append(data.get(i).itemCheck ? 1 : 0);
        }
        return Integer.parseInt(sb.toString(), 2);
    }

    public int getCheckDataNew() {
        List<ItemBean> data = getData();
        StringBuffer sb = new StringBuffer();
        // Item 0 becomes the highest bit and items 1 onward fill from bit 0 up: of seven items,
        // only item 0 checked gives 1000000 (64), only item 1 gives 1. The get(0) call needs at
        // least one item.
        sb.append(getData().get(0).itemCheck ? 1 : 0);
        for (int i = data.size() - 1; i >=1; i--) {
            sb.append(data.get(i).itemCheck ? 1 : 0);
        }
        return Integer.parseInt(sb.toString(), 2);
    }
}
