/*
 * Shows a swipeable room list whose delete button, row click and row long click are all forwarded
 * to the adapter's listeners. Swiping is turned off for the row whose id equals the SDK's default
 * room for homeId.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.sdk.SYSdk;

import java.util.List;

public class SYRoomManagerAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private int state = 0;
    /**
     * Stays 0 when the two-argument constructor is used, and the default-room lookup then uses
     * home 0.
     */
    private int homeId;

    public SYRoomManagerAdapter(int homeId, int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
        this.homeId = homeId;
    }

    public SYRoomManagerAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setText(R.id.item_name, item.itemTitle).setText(R.id.item_hint, item.itemHint)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.item_view)
                .addOnLongClickListener(R.id.item_view);
        // Any exception from the SDK lookup or the cast is printed, and the row's swipe flag is
        // then left as it was.
        try {
            int roomId = item.id;
            int defaultRoomId = SYSdk.getCacheInstance().getDefaultRoomId(homeId);
            SwipeMenuLayout itemParent = (SwipeMenuLayout) helper.getView(R.id.item_parent);
            // Swipe is set only when the layout has an item_parent view; the default room cannot
            // be swiped.
            if (itemParent != null)
                itemParent.setSwipeEnable(!(roomId == defaultRoomId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
