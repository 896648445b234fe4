/*
 * Binds each repeat-day item to a checkbox and packs the checked states of all items into one
 * integer bit mask.
 */
package com.dradafen.iot.view.auto.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class EffectTimeWeekAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public EffectTimeWeekAdapter(List<ItemBean> data) {
        super(R.layout.item_repeat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_item);
        checkBox.setText(item.itemTitle);
        checkBox.setChecked(item.itemCheck);
    }

    /**
     * 获取重复的日期
     */
    public int getCheckDataNew() {
        List<ItemBean> data = getData();
        StringBuffer sb = new StringBuffer();
        // Item 0 becomes the highest bit, then items from the last down to index 1 follow. With 7
        // items and items 0 and 6 checked, the string is 1100000, which gives 96. At least one
        // item is needed, since get(0) on an empty list throws.
        sb.append((getData().get(0).itemCheck ? 1 : 0));
        for (int i = data.size() - 1; i >= 1; i--) {
            sb.append(data.get(i).itemCheck ? 1 : 0);
        }
       return Integer.parseInt(sb.toString(), 2);
    }

}
