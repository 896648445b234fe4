/*
 * Shows a grid of colour swatches, each drawn from its item's integer colour as a small rounded
 * rectangle. One swatch can be marked as selected through selectedIndex, which setSelectedIndex
 * changes and then redraws. getSelectColorsMaps turns every non-zero colour into a hex string
 * keyed by its position.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.LinkedHashMap;
import java.util.List;

public class SquareColorAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    boolean isWhiteBackground = false;
    /**
     * -1 matches no layout position, so no swatch is marked until setSelectedIndex is called.
     */
    int selectedIndex = -1;

    public SquareColorAdapter(List<ItemBean> data) {
        super(R.layout.item_color_square, data);
    }

    public SquareColorAdapter(List<ItemBean> data, boolean isWhiteBackground) {
        super(R.layout.item_color_square, data);
        this.isWhiteBackground = isWhiteBackground;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        int position = helper.getLayoutPosition();
        GradientDrawable gradientDrawable = new GradientDrawable();
        // GradientDrawable takes the corner radius in pixels, so 5 is not scaled by screen
        // density.
        gradientDrawable.setCornerRadius(5);
        // 0 is GradientDrawable.RECTANGLE, which the corner radius above rounds.
        gradientDrawable.setShape(0);
        // 白色颜色显示为浅灰色
        if (item.itemIcon != 0xFFFFFF && item.itemIcon != -1)
            gradientDrawable.setColor(item.itemIcon);
        else
            gradientDrawable.setColor(0xFFF4F4F4);
        helper.setImageDrawable(R.id.item_color,gradientDrawable);

        // The selection is tracked by position, not by item, so inserting or removing items shifts
        // which colour looks selected.
        if (selectedIndex == position) {
            helper.setBackgroundRes(R.id.item_view, R.mipmap.ic_coloredlights_select);
        } else {
            // Resource 0 clears the background, which also removes the mark from a recycled view
            // that showed it before.
            helper.setBackgroundRes(R.id.item_view, 0);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // The whole list is redrawn, which clears the previous selection as well as drawing the
        // new one.
        notifyDataSetChanged();
    }

    public LinkedHashMap<String, String> getSelectColorsMaps() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getItem(i).itemIcon != 0) {
                // The key uses the 1-based position, and zero colours are skipped without
                // renumbering. For example, 0xFF3366CC at index 2 gives "customColor3" →
                // "#ff3366cc". Integer.toHexString writes no leading zeros.
                maps.put("customColor" + (i + 1), "#" + Integer.toHexString(getItem(i).itemIcon));
            }
        }
        return maps;
    }
}
