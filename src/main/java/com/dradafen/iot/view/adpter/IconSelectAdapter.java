/*
 * Binds only each ItemBean's title into the item_user_icon_select rows. Unlike the other icon
 * adapters, it keeps no selected position and sets no image.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class IconSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public IconSelectAdapter(List<ItemBean> data) {
        super( R.layout.item_user_icon_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper
                .setText(R.id.item_title, item.itemTitle)
        ;
    }

}
