/*
 * Shows a grid of ColorBean cells, each drawn from its type and checked flag. setClickPosition
 * leaves one cell checked, getCheckedPosition reads that cell back, and getSelectColors collects
 * the set colors as packed strings keyed by list position.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc:编辑颜色 adapter
 */

public class EditColorAdapter extends BaseQuickAdapter<ColorBean,BaseViewHolder> {

    public EditColorAdapter(List<ColorBean> data) {
        super(R.layout.item_edit_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorBean item) {

        ImageView mIvColor = helper.getView(R.id.item_color);
        ImageView mIvMark = helper.getView(R.id.item_mark);

        // Types 1 and 2 show the bean's own drawable, with a ring when checked, and types 3 and 4
        // show fixed icons with no mark. Any other type leaves the recycled views showing whatever
        // they held before.
        switch (item.getType()) {
            case 1:
            case 2:
                mIvColor.setImageDrawable(item.getColorDrawable());
                // Resource id 0 clears the image, so an unchecked cell loses its ring.
                mIvMark.setImageResource(item.isChecked() ? R.mipmap.ic_grey_ring : 0);
                break;

            case 3:
                mIvColor.setImageResource(R.mipmap.ic_edit_color_add);
                mIvMark.setImageDrawable(null);
                break;

            case 4:
                mIvColor.setImageResource(R.mipmap.ic_grey_cicle);
                mIvMark.setImageDrawable(null);
                break;
        }


    }

    /**
     * Every flag is cleared first, so exactly one bean is checked afterwards. A position outside
     * the list throws from List.get after the flags are already cleared.
     */
    public void setClickPosition(int position) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
        mData.get(position).setChecked(true);
        notifyDataSetChanged();
    }

    public int getCheckedPosition() {
       for (int i=0;i<mData.size();i++){
            if (mData.get(i).isChecked()){
               return i;
            }
        }
        return -1;
    }

    /**
     * Beans with color 0 are skipped, and each map keeps its bean's list index, so gaps survive:
     * nonzero colors at indices 0 and 2 give two maps, keyed 0 and 2.
     */
    public List<Map<Integer,String>> getSelectColors(){
        List<Map<Integer,String>> list = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if(mData.get(i).getColor()!=0){
                Map<Integer,String> map = new HashMap<>();
                map.put(i, ColorUtils.packHsl(mData.get(i).getColor()));
                list.add(map);
            }
        }
        return list;
    }
}
