/*
 * Binds ItemBean rows into one row layout and highlights a single row by tinting its title and
 * showing its select marker. convert compares each holder's layout position with clickPosition.
 * setClickPosition and setItemHint change that state and then redraw all rows. The itemType given
 * at construction decides, for every row, whether hints are shown or the hint and next views are
 * hidden.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public static final int ITEM_NORMAL = 0 ;
    public static final int ITEM_TITLE = 1 ;


    /**
     * -1 matches no bound row, so nothing is highlighted until setClickPosition is called.
     */
    private int clickPosition = -1;

    private int itemType = ITEM_NORMAL;

    public ItemAdapter(List<ItemBean> data) {
        super(R.layout.item_time_set, data);
    }

    public ItemAdapter(List<ItemBean> data, int itemType) {
        super(R.layout.item_time_set, data);
        this.itemType = itemType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtil.d(TAG,"convert() called with: helper = [" + helper + "], item = [" + item + "]");
        int position = helper.getLayoutPosition();
        int titleColorId = position == clickPosition ? R.color.colorAccent : R.color.text_black;
        int color = AppHelper.getColor(titleColorId);
        helper.setText(R.id.item_title,item.itemTitle)
                .setTextColor(R.id.item_title,color).setVisible(R.id.item_select,position == clickPosition);
        // An itemType other than these two constants leaves the hint views as the layout declares
        // them.
        if (itemType == ITEM_NORMAL){
            helper.setText(R.id.item_hint, item.itemHint);

        }else if (itemType == ITEM_TITLE){
            helper.setVisible(R.id.item_hint, false);
            helper.setVisible(R.id.item_next, false);
        }
        if (position == getData().size()){
            helper.setVisible(R.id.item_line,false);
        }
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
    }

    /**
     * position indexes the data list, not the layout, and the bean is changed in place before a
     * full redraw.
     */
    public void setItemHint(int position , String itemHint) {
        getData().get(position).itemHint = itemHint;
        notifyDataSetChanged();
    }

    public String getItemHint(int position) {
        return getData().get(position).itemHint;

    }
}
