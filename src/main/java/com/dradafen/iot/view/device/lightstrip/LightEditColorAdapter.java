/*
 * Adapter for both color grids, where each ColorBean's type decides how its cell is drawn. Color
 * items show their color plus a ring when checked, the add slot shows a plus icon, and blank slots
 * show nothing. setClickPosition keeps at most one item checked, and getCheckedPosition finds it,
 * so the activity can route control changes to the selected slot. The export methods turn every
 * nonzero color into hex strings keyed by position.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LightEditColorAdapter extends BaseQuickAdapter<ColorBean, BaseViewHolder> {

    public LightEditColorAdapter(List<ColorBean> data) {
        super(R.layout.item_edit_light_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorBean item) {
        ImageView itemColor = (ImageView) helper.getView(R.id.item_color);
        ImageView itemMark = (ImageView) helper.getView(R.id.item_mark);
        int type = item.getType();

        // HDC and CHILD items are drawn the same way; the types differ only in how the activity
        // handles clicks on them.
        switch (type) {
            case LightEditColorAdapter.TYPE_HDC:
            case LightEditColorAdapter.TYPE_CHILD:
                itemColor.setImageDrawable(item.getColorDrawable());
                itemMark.setImageResource(item.isChecked() ? R.mipmap.ic_grey_ring : 0);
                break;
            case LightEditColorAdapter.TYPE_ADD:
                itemColor.setImageResource(R.mipmap.ic_edit_color_add_white);
                itemMark.setImageDrawable(null);
                break;
            case LightEditColorAdapter.TYPE_NONE:
                // A resource id of 0 clears the image, leaving the blank slot empty.
                itemColor.setImageResource(0);
                itemMark.setImageDrawable(null);
                break;

        }
    }

    /**
     * TYPE_HDC marks default palette colors, TYPE_CHILD stored custom colors, TYPE_ADD the add
     * button and TYPE_NONE an empty slot.
     */
    public static final int TYPE_HDC = 1;
    public static final int TYPE_CHILD = 2;
    public static final int TYPE_ADD = 3;
    public static final int TYPE_NONE = 4;

    /**
     * Number of custom slots the activity keeps in the custom grid.
     */
    public static final int CHILD_MAX_NUM = 7;

    /**
     * Clears every checked flag before setting the new one, so at most one item is checked;
     * List.get throws for an out-of-range position.
     */
    public void setClickPosition(int position) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setChecked(false);
        }
        mData.get(position).setChecked(true);
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first checked item, or -1 when none is checked.
     */
    public int getCheckedPosition() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds one single-entry map per nonzero color, mapping the item index to its lowercase ARGB
     * hex, e.g. opaque red gives "ffff0000".
     */
    public List<Map<Integer, String>> getSelectColors() {
        List<Map<Integer, String>> mapList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getColor() != 0) {
                Map<Integer, String> map = new HashMap<>();
                map.put(i, Integer.toHexString(mData.get(i).getColor()));
                mapList.add(map);
            }
        }
        return mapList;
    }

    /**
     * Keys use 1-based positions, and zero-color slots are skipped without renumbering; e.g.
     * colors at indexes 0 and 2 give customColor1 and customColor3 with values such as
     * "#ffff0000".
     */
    public LinkedHashMap<String, String> getSelectColorsMaps() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getColor() != 0) {
                map.put("customColor" + (i + 1), "#" + Integer.toHexString(mData.get(i).getColor()));
            }
        }
        return map;
    }
}
