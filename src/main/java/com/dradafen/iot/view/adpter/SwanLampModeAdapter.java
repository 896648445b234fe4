/*
 * Shows a fixed menu of three lamp modes, each with a title and an icon that switches to its "on"
 * image for the chosen mode. The constructor builds the items from the mode titles, and
 * setClickPosition moves the highlight and redraws.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class SwanLampModeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private int clickPosition = -1;
    /**
     * res, resChecks and modeHints are parallel arrays indexed by layout position, so the list
     * must keep exactly these three entries in this order.
     */
    private int[] res = {R.mipmap.swan_mod_1_off, R.mipmap.swan_mod_2_off, R.mipmap.swan_mod_3_off};
    private int[] resChecks = {R.mipmap.swan_mod_1_on, R.mipmap.swan_mod_2_on, R.mipmap.swan_mod_3_on};
    /**
     * The titles are read through the application context when the adapter is created, so a later
     * language change is not seen by an existing adapter.
     */
    private String[] modeHints = {App.getApp().getString(R.string.menu_mode_3)
            , App.getApp().getString(R.string.device_swan_lamp_mode_watch_pc)
            , App.getApp().getString(R.string.device_swan_lamp_mode_night)};

    public SwanLampModeAdapter(int clickPosition) {
        super(R.layout.item_aroma_menu);
        this.clickPosition = clickPosition;
        List<ItemBean> data = new ArrayList<>();
        for (int i = 0; i < modeHints.length; i++) {
            data.add(new ItemBean(modeHints[i]));
        }
        // The list is assigned straight to mData because the superclass constructor was called
        // without data.
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int pos = helper.getLayoutPosition();
        // For example, clickPosition 1 gives swan_mod_2_on at position 1 and the off icons at 0
        // and 2. A value of -1 matches no row.
        int ico = pos == clickPosition ? resChecks[pos] : res[pos];
        helper.setText(R.id.item_hint, item.itemTitle).setImageResource(R.id.item_icon, ico);
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
        notifyDataSetChanged();

    }
}
