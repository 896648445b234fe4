/*
 * Renders a flat list of CommonDeviceBean rows as grouped sections: title rows (type 0) with a
 * toggle image and device rows (type 1) with a check mark, grouped by titleId. Checking a title
 * copies its new state to the rows that follow it in the same group. Checking a device recomputes
 * its title's state from every device row of that group. checkTypeDevice expects a title's devices
 * to sit right after it in the list.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CommonDeviceBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class CommonDeviceManagerAdapter extends BaseItemDraggableAdapter<CommonDeviceBean, BaseViewHolder> {

    /**
     * Only title rows use this flag, to show or hide their toggle image; device rows show their
     * mark from their own itemCheck.
     */
    boolean isCheckVisible = true;

    public CommonDeviceManagerAdapter(List<CommonDeviceBean> data) {
        super(data);
        init();
    }

    public CommonDeviceManagerAdapter(List<CommonDeviceBean> data, boolean isCheckVisible) {
        super(data);
        this.isCheckVisible = isCheckVisible;
        init();
    }

    private void init() {
        setMultiTypeDelegate(new MultiTypeDelegate<CommonDeviceBean>() {
            @Override
            protected int getItemType(CommonDeviceBean bean) {
                return bean.itemType;
            }
        });
        // item type 0: title row, 1: device row
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_condition_title)
                .registerItemType(1, R.layout.item_condition_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonDeviceBean item) {

        if (item.itemType == 0) {

            helper.setText(R.id.item_title, item.itemName)
                    .setVisible(R.id.item_check, isCheckVisible)
                    .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                    .addOnClickListener(R.id.item_check);

        } else if (item.itemType == 1) {
            // In the custom app build the title view of device rows is hidden; otherwise it stays
            // visible.
            helper.getView(R.id.item_title).setVisibility(AppHelper.isSYKJCustomApp() ? View.GONE : View.VISIBLE);
            helper.setText(R.id.item_hint, item.itemName)
                    .setImageResource(R.id.item_icon, item.itemIcon)
                    .setVisible(R.id.item_check, item.itemCheck);
        }
    }

    /**
     * Flips a title row and writes the new state to it and each following row with the same
     * titleId, stopping at the first different titleId. For example, a title at 3 with two devices
     * at 4 and 5 and another group at 6 gives count 3, so rows 3 to 5 refresh. Positions holding
     * device rows are ignored.
     */
    public void checkTypeDevice(int position) {

        CommonDeviceBean bean = getData().get(position);
        if (bean.itemType == 0) {

            boolean check = !bean.itemCheck;

            int count = 0;
            List<CommonDeviceBean> commonDeviceBeans = getData();
            for (int i = position; i < commonDeviceBeans.size(); i++) {
                CommonDeviceBean newBean = commonDeviceBeans.get(i);
                // Stops at the first row of another group, so rows of this group placed after
                // another group keep their old state.
                if (bean.titleId != newBean.titleId) break;
                newBean.itemCheck = check;
                count++;
            }
            notifyItemRangeChanged(position, count);
        }
    }

    /**
     * Flips one device row, then sets its title's check to whether all device rows of that titleId
     * are now checked. If the group has no title row, only the device row changes.
     */
    public void checkDevice(int position) {

        CommonDeviceBean bean = getData().get(position);
        if (bean.itemType == 1) {
            bean.itemCheck = !bean.itemCheck;
            notifyItemChanged(position);

            int index = getTitleIndex(bean.titleId);
            if (index == -1) return;

            CommonDeviceBean titleBean = getData().get(index);
            titleBean.itemCheck = isAllCheck(bean.titleId);
            notifyItemChanged(index);
        }
    }

    /**
     * Scans the whole list and returns false at the first unchecked device row of the group. It
     * also returns false when the group has no device rows, because allCheck is only set after a
     * checked device is seen.
     */
    private boolean isAllCheck(int titleId) {

        boolean allCheck = false;

        for (int i = 0; i < getData().size(); i++) {
            CommonDeviceBean bean = getData().get(i);
            if (titleId == bean.titleId && bean.itemType == 1) {
                if (!bean.itemCheck) return false;
                allCheck = true;
            }
        }
        return allCheck;
    }

    /**
     * Returns the index of the first title row with this titleId, or -1 when there is none.
     */
    private int getTitleIndex(int titleId) {

        int index = -1;

        for (int i = 0; i < getData().size(); i++) {
            CommonDeviceBean bean = getData().get(i);
            if (titleId == bean.titleId && bean.itemType == 0) {
                index = i;
                break;
            }
        }
        return index;
    }
}
