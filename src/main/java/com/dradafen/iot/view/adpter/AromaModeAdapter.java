/*
 * Builds a fixed list of four aroma modes from string resources and shows each mode's name with an
 * off or on icon. The row whose index equals clickPosition gets the on icon. The selection is set
 * at construction and changed through setClickPosition.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class AromaModeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    private String[] modeHints;
    private int clickPosition = -1;
    /**
     * Off icons by row index. resChecks holds the matching on icons, so both arrays must stay
     * parallel to modeHints with four entries each.
     */
    private int[] res = {R.mipmap.btn_mod_1_off, R.mipmap.btn_mod_2_off, R.mipmap.btn_mod_3_off, R.mipmap.btn_mod_4_off};
    private int[] resChecks = {R.mipmap.btn_mod_1_on, R.mipmap.btn_mod_2_on, R.mipmap.btn_mod_3_on, R.mipmap.btn_mod_4_on};

    public AromaModeAdapter(int clickPosition) {
        super(R.layout.item_aroma_menu);
        modeHints = new String[]{App.getApp().getString(R.string.aroma_mode_1), App.getApp().getString(R.string.aroma_mode_2), App.getApp().getString(R.string.aroma_mode_3), App.getApp().getString(R.string.aroma_mode_4)};
        this.clickPosition = clickPosition;
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < modeHints.length; i++) {
            list.add(new ItemBean(modeHints[i]));
        }
        mData = list;

    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int pos = helper.getLayoutPosition();
        // The row index picks the icon: with clickPosition 2, row 2 gets resChecks[2] and the
        // other rows their off image, while -1 leaves every row off.
        final int res = pos == clickPosition ? resChecks[pos] : this.res[pos];
        helper.setText(R.id.item_hint, item.itemTitle)
                .setImageResource(R.id.item_icon, res);
    }

    public void setClickPosition(int position) {
        clickPosition = position;
        // Redraws every row because both the old and the new selected row change.
        notifyDataSetChanged();
    }
}
