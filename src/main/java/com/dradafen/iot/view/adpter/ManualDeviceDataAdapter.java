/*
 * Draws a draggable list that mixes title rows and data rows. A multi-type delegate picks each
 * row's layout from its bean's itemType. Title rows get text only, while data rows also use Glide
 * to load an image from itemHint into their icon view.
 */
package com.dradafen.iot.view.adpter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ManualDeviceDataAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {
    public ManualDeviceDataAdapter(List<ItemBean> data) {
        super( data);
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean entity) {
                return entity.itemType;
            }
        });
        // Type 1 maps to the title layout and type 2 to the data layout, and convert branches on
        // the same two values.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_manual_device_title)
                .registerItemType(2, R.layout.item_manual_device_data)
        ;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getAdapterPosition();
        if (item.itemType == 1){
            helper.setText(R.id.item_title, item.itemTitle) ;
        }else if (item.itemType == 2) {
            helper.setText(R.id.item_title, item.itemTitle) ;
            ImageView iv = helper.getView(R.id.item_icon) ;
            // itemHint holds the icon URL for data items
            Glide.with(iv).load(item.itemHint).into(iv);

        }



    }



}
