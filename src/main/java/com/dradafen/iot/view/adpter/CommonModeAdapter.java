/*
 * Shows one row per ModeBean, with the adapter items built from each mode's hint string resource.
 * The row at clickPosition draws its mode's checked icon and the other rows draw the normal icon.
 * The mode list and the adapter data are parallel by index, so convert looks icons up by layout
 * position.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.bean.ModeBean;

import java.util.ArrayList;
import java.util.List;

public class CommonModeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private List<ModeBean> mModeBeans;
    private int clickPosition = -1;

    public CommonModeAdapter(int clickPosition, List<ModeBean> modeBeans) {
        super(R.layout.item_aroma_menu);

        this.clickPosition = clickPosition;
        this.mModeBeans = modeBeans;

        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < mModeBeans.size(); i++) {
            list.add(new ItemBean(App.getApp().getString(mModeBeans.get(i).getModeHint())));
        }
        // Assigned after super so the adapter shows exactly one ItemBean per mode, in mode order.
        mData = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        int p = helper.getLayoutPosition();
        // A clickPosition of -1 matches no row, so every row draws its normal icon.
        int res = p == clickPosition ? mModeBeans.get(p).getResCheck() : mModeBeans.get(p).getRes();
        helper.setText(R.id.item_hint, item.itemTitle)
                .setImageResource(R.id.item_icon, res);
    }

    /**
     * Moves the highlight and redraws every row, so the old highlighted row also returns to its
     * normal icon.
     */
    public void setClickPosition(int position) {
        clickPosition = position;
        notifyDataSetChanged();
    }
}
