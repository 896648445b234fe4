/*
 * Shows a draggable list of third-party services, each row binding a title and an icon that Glide
 * loads from the item's icon source.
 */
package com.dradafen.iot.view.adpter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.ThirdService;

import java.util.List;

public class ThirdServiceAdapter extends BaseItemDraggableAdapter<ThirdService, BaseViewHolder> {

    public ThirdServiceAdapter(List<ThirdService> data) {
        super(R.layout.item_third_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThirdService item) {
        helper.setText(R.id.item_title, item.getTitle());
        ImageView itemIcon = helper.getView(R.id.item_icon);
        // Glide.with(itemIcon) ties the load to the view's lifecycle, and into() on a recycled
        // view replaces any load still pending for its previous item.
        Glide.with(itemIcon).load(item.getIcon()).into(itemIcon);
    }
}
