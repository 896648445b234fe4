/*
 * Lists AlertItem entries as a grouped card and colours each name with the accent colour when the
 * item is checked. The row background comes from the index stored in each item rather than its
 * place in the list. setClickPosition marks one entry as checked and redraws.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class AlertCameraOperateAdapter extends BaseQuickAdapter<AlertCameraOperateAdapter.AlertItem, BaseViewHolder> {


    public AlertCameraOperateAdapter(List<AlertItem> data) {
        super(R.layout.item_cmd2, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, AlertItem item) {
        holder.setText(R.id.item_name, item.getName());
        // Checked rows use the accent colour, all others black.
        holder.setTextColor(R.id.item_name, AppHelper.getColor(item.isChecked ? R.color.colorAccent :R.color.text_black));

        if (getData().size() < 2) {
            holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            // Uses the index stored in AlertItem, so indices must run 0 to size-1 in list order;
            // an index outside that range gets the middle background.
            if (item.getIndex() == 0) {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (item.getIndex() == getData().size() - 1) {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                holder.setVisible(R.id.item_line, false);
            } else {
                holder.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }
    }

    public void setClickPosition(int position) {
        // Sets the flag on this one item and does not clear it on others, so several rows can show
        // as checked; an out-of-range position throws.
        getData().get(position).setChecked(true);
        notifyDataSetChanged();
    }

    /**
     * Row model: name is shown, value is carried for the caller, index drives the background and
     * isChecked the text colour.
     */
    public static class AlertItem {
        private String name;
        private String value;
        private int index;
        private boolean isChecked;

        public AlertItem(String name, String value, int index, boolean isChecked) {
            this.name = name;
            this.value = value;
            this.index = index;
            this.isChecked = isChecked;
        }

        public AlertItem() {}

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public String toString() {
            return "AlertItem{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    ", index=" + index +
                    ", isChecked=" + isChecked +
                    '}';
        }
    }
}
