/*
 * Shows colour swatches, where each ItemBean's itemIcon holds an ARGB colour drawn by the row
 * view. Each row's itemView must be a CircularView, or the cast fails.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.CircularView;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    boolean isWhiteBackground = false;

    public ColorAdapter(List<ItemBean> data) {
        super(R.layout.item_color, data);
    }

    public ColorAdapter(List<ItemBean> data, boolean isWhiteBackground) {
        super(R.layout.item_color, data);
        this.isWhiteBackground = isWhiteBackground;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.getLayoutPosition();
        ((CircularView) helper.itemView)
                .invalidate(item.itemIcon);
        // White, with or without full alpha, is drawn as 0xfff4f4f4 when isWhiteBackground is set;
        // every other colour is drawn as it is.
        if (item.itemIcon == 0x00FFFFFF || item.itemIcon == 0xFFFFFFFF) {
            ((CircularView) helper.itemView).invalidate(isWhiteBackground ? 0xfff4f4f4 : item.itemIcon);
        } else ((CircularView) helper.itemView).invalidate(item.itemIcon);

    }
}
