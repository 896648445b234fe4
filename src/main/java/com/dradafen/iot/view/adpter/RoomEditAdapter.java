/*
 * Lists devices for room editing, each with an optional check icon and a hint that reflects its
 * check state. getCheckSize and getCheckListDevName read itemCheck over all data in list order.
 * isEqualList compares two name lists.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class RoomEditAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public RoomEditAdapter(List<ItemBean> data) {
        super(R.layout.item_room_device, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ItemBean item) {
        helper.setImageResource(R.id.item_icon, item.itemIcon).setText(R.id.item_title, item.itemTitle)
                .setText(R.id.item_hint, item.itemHint);
        // With itemVisible false, the check icon is hidden and the hint keeps itemHint from the
        // line above. Disabled rows show a disabled-selected icon when checked and resource 0
        // otherwise.
        if (item.itemVisible) {
            helper.setVisible(R.id.item_check, true);
            if (item.itemEnable) {
                helper.setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
            } else {
                helper.setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_selected_disable : 0);
            }
            // Checked rows replace the hint with the selected string in the first color; unchecked
            // rows keep itemHint in the second color.
            helper.setText(R.id.item_hint, item.itemCheck ? App.getApp().getString(R.string.room_page_selected) : item.itemHint)
                    .setTextColor(R.id.item_hint, Color.parseColor(item.itemCheck ? "#999999" : "#fc4700"));
        } else {
            helper.setVisible(R.id.item_check, false);
        }
    }

    public int getCheckSize() {
        int checkSize = 0;
        for (ItemBean item : getData()) {
            if (item.itemCheck) checkSize++;
        }
        return checkSize;
    }

    public List<String> getCheckListDevName(){
        List<String> devNames = new ArrayList<>();
        for (ItemBean item : getData()) {
            if (item.itemCheck) devNames.add(item.itemTitle);
        }
        return devNames;
    }

    /**
     * Counts every matching pair across both lists and requires that count to equal the size:
     * ["a","b"] against ["b","a"] gives 2, so true, while ["a","a"] against ["a","b"] gives 4, so
     * false.
     */
    public boolean isEqualList(List<String> arr1,List<String> arr2){
        boolean isEqualList = false;
        if(arr1.size() == arr2.size()){
            int isEquals = 0;
            for (String exist : arr1) {
                for (String des: arr2) {
                    if (des.equals(exist)){
                        isEquals++;
                    }
                }
            }
            if(isEquals == arr1.size()){
                isEqualList = true;
            }
        }
        return isEqualList;
    }

}
