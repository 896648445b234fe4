/*
 * Binds a list of title and hint rows for the effective-time settings. Every title is darkened or
 * greyed by one shared editable flag. Callers change that flag, or a row's hint, through this
 * adapter, which updates the backing item and redraws the whole list.
 */
package com.dradafen.iot.view.auto.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class EffectTimeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * Defaults to false, so titles start in the unchecked colour until setEditable(true) is
     * called.
     */
    boolean isEditable;

    public EffectTimeSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_effect_time_set, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.item_title, item.itemTitle);
        // The colour is recomputed on each bind, so a new isEditable value only shows after a
        // rebind, which setEditable triggers.
        helper.setTextColor(R.id.item_title,isEditable?App.getApp().getResources().getColor(R.color.text_black):App.getApp().getResources().getColor(R.color.text_uncheck));
        helper.setText(R.id.item_hint, item.itemHint);
        // 最后一条不显示底部分割线
        if(position==getData().size()){
            helper.setVisible(R.id.item_line,false);
        }
    }

    /**
     * 设置条目Hint文本
     * @param position 条目位置
     * @param hint 条目Hint文本
     */
    public void setItemHint(int position,String hint){
        // Writes into the shared item object and then refreshes every row; position must be a
        // valid index or get throws IndexOutOfBoundsException.
        getData().get(position).itemHint = hint;
        notifyDataSetChanged();
    }

    /**
     * 获取条目Hint文本内容
     * @param position 条目位置
     * @return String
     */
    public String getItemHint(int position){
        return getData().get(position).itemHint;
    }


    /**
     * 是否可编辑
     * @param editable 是否可编辑
     */
    public void setEditable(boolean editable){
        isEditable = editable;
        notifyDataSetChanged();
    }

    /**
     * 是否可编辑
     * @return true可编辑状态，高亮
     */
    public boolean isEditable(){
        return isEditable;
    }
}
