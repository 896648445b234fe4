/*
 * Builds a grid of room icons from IconManager's parallel icon arrays. It draws the row at
 * checkPosition with AppHelper's color filter instead of a separate checked image.
 * setCheckPosition moves that mark and redraws only the two affected rows.
 */
package com.dradafen.iot.view.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;

import java.util.ArrayList;
import java.util.List;

public class RoomIconAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private int checkPosition = -1;

    public RoomIconAdapter(int checkPosition) {
        super(R.layout.item_room_icon);
        this.checkPosition = checkPosition;
        // mData is replaced right after construction with one bean per room_icons entry, so
        // room_iconChecks must be at least as long.
        this.mData = getBeanList();
    }

    private List<ItemBean> getBeanList() {
        List<ItemBean> beanList = new ArrayList<>();
        for (int i = 0; i < IconManager.room_icons.length; i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemIcon = IconManager.room_icons[i];
            itemBean.itemIconCheck = IconManager.room_iconChecks[i];
            beanList.add(itemBean);

        }
        return beanList;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        helper.setImageResource(R.id.item_icon, item.itemIcon);
        ImageView imageView = helper.getView(R.id.item_icon);
        // The filter state is passed on every bind, because recycled views may still carry a
        // previous row's filter.
        AppHelper.applyColorFilter(position == checkPosition, imageView);
    }

    /**
     * The old row is notified before the field changes so it redraws unchecked, and then the new
     * row redraws checked.
     */
    public void setCheckPosition(int checkPosition) {
        notifyItemChanged(this.checkPosition);
        this.checkPosition = checkPosition;
        notifyItemChanged(checkPosition);
    }
}
