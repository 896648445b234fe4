/*
 * Drives a draggable home-management list with two row kinds chosen by each entry's type value.
 * Type 0 inflates the title layout and shows only the content as a title. Type 1 inflates the
 * management layout with content and hint, and registers child click listeners on the secondary
 * icon and text for the hosting screen.
 */
package com.dradafen.iot.view.home.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.HomeBean;

import java.util.List;

public class FamilyMgrAdapter extends BaseItemDraggableAdapter<HomeBean,BaseViewHolder> {
    public FamilyMgrAdapter(List<HomeBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<HomeBean>() {
            @Override
            protected int getItemType(HomeBean entity) {
                // The raw type value picks the layout, so only 0 and 1 have a registered layout.
                return entity.getType();
            }
        });
        // type 0: title row, type 1: content row
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_home_title)
                .registerItemType(1, R.layout.item_home_mgr);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        if (item.getType()==0){
            helper.setText(R.id.item_title,item.getContent());
        }else {
            // In this branch the type is never 0, so the secondary icon and text stay hidden and
            // the primary views show only for type 1. Their click listeners are still registered.
            helper.setVisible(R.id.item_icon, item.getType()==1)
                    .setVisible(R.id.item_content, item.getType()==1)
                    .setVisible(R.id.item_hint, item.getType()==1)
                    .setVisible(R.id.item_icon1, item.getType()==0)
                    .setVisible(R.id.item_content1, item.getType()==0)
                    .addOnClickListener(R.id.item_content1)
                    .addOnClickListener(R.id.item_icon1)
                    .setText(R.id.item_content,item.getContent())
                    .setText(R.id.item_hint, item.getHint());
            // The shared marker is always hidden on management rows.
            helper.setVisible(R.id.item_shared, false);
        }
    }
}
