/*
 * Binds a flat list of automation rows of five view types to their layouts. Type 2 rows are groups
 * whose AutoDeviceBean sub items appear as type 4 rows below them. Clicking a type 2 row expands
 * or collapses it through the base adapter and records the new state in subExpandedList. The
 * isEditable flag, fixed at construction, decides whether the next arrow shows on condition rows,
 * childless groups and device rows. getDeviceList and isNotCheck read each group's sub items
 * rather than the visible rows, so collapsed children are included.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.AutoBean;
import com.dradafen.iot.data.bean.AutoDeviceBean;
import com.dradafen.iot.manager.auto.AutoCmdManager;
import com.dradafen.sdk.SYSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class RecommendEditAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Keyed by the adapter position at click time: true after an expand, false after a collapse.
     */
    Map<Integer, Boolean> subExpandedList = new HashMap<>();
    boolean isEditable = true;

    public RecommendEditAdapter(List<MultiItemEntity> data, boolean isEditable) {
        super(data);
        this.isEditable = isEditable;
        // Each entity's getItemType must return one of these registered numbers; no layout is
        // registered for 3.
        addItemType(0, R.layout.item_auto_title);
        addItemType(1, R.layout.item_condition); // 触发条件
        addItemType(2, R.layout.item_execute_recommend); // 设备
        addItemType(4, R.layout.item_execute_next); // 设备
        addItemType(5, R.layout.item_quick); // 启动项

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == 0) {
            // Types 0, 1, 2 and 5 must be AutoBean and type 4 must be AutoDeviceBean, or these
            // casts throw ClassCastException.
            AutoBean autoBean = (AutoBean) item;
            helper.setImageResource(R.id.item_icon, autoBean.itemIcon)
                    .setText(R.id.item_name, autoBean.itemName);
        } else if (item.getItemType() == 1) {
            AutoBean autoBean = (AutoBean) item;
            helper.setImageResource(R.id.item_icon, autoBean.itemIcon)
                    .setText(R.id.item_name, autoBean.itemName)
                    .setText(R.id.item_hint, autoBean.itemHint);
            helper.setVisible(R.id.item_next,isEditable);
        } else if (item.getItemType() == 2) {
            AutoBean autoBean = (AutoBean) item;
            boolean isHistory = false;
            if (autoBean.getSubItems() != null) {
                for (AutoDeviceBean ad : autoBean.getSubItems()) {
                    if (ad.itemCheck) {
                        isHistory = true;
                        break;
                    }
                }
            }
            // The group's itemHint goes into the name view, the hint view is emptied but kept
            // visible, and both secondary hints are hidden.
            helper.setImageResource(R.id.item_icon, autoBean.itemIcon).setText(R.id.item_name, autoBean.itemHint)
                    .setText(R.id.item_hint, "").setVisible(R.id.item_hint, true)
                    .setVisible(R.id.item_hint1, false).setVisible(R.id.item_hint2, false);
            // A group with null sub items gets a plain next arrow shown only when editable; a
            // group with children gets the expanded or collapsed icon, and its visibility is not
            // set here.
            if (autoBean.getSubItems() == null) {
                helper.setImageResource(R.id.item_next, R.mipmap.ic_next2);
                helper.setVisible(R.id.item_next,isEditable);
            } else {
                helper.setImageResource(R.id.item_next,
                        autoBean.isExpanded() ? R.mipmap.ic_expanded : R.mipmap.ic_collapse);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so rows inserted or removed by earlier
                    // expands above it are taken into account.
                    int pos = helper.getAdapterPosition();
                    if (autoBean.isExpanded()) {
                        collapse(pos, true);
                        subExpandedList.put(pos, false);
                    } else {
                        expand(pos, true);
                        subExpandedList.put(pos, true);
                    }
                }
            });


        } else if (item.getItemType() == 4) {
            AutoDeviceBean autoDeviceBean = (AutoDeviceBean) item;
            // The device is looked up in the SDK cache by modelId and its productId is
            // dereferenced directly, so the device must be cached; AutoCmdManager turns productId
            // and itemCmd into the text shown as the name.
            String productId = SYSdk.getCacheInstance().getDeviceForId(autoDeviceBean.modelId).getProductId();
            String cmdString = AutoCmdManager.getInstance().getCmdString(productId, 1, autoDeviceBean.itemCmd);
            helper.setImageResource(R.id.item_icon, autoDeviceBean.itemIcon)
                    .setImageResource(R.id.item_check, autoDeviceBean.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                    .setText(R.id.item_name, cmdString)
                    .setText(R.id.item_hint, autoDeviceBean.itemHint).setText(R.id.item_hint2, autoDeviceBean.itemHint2)
                    .addOnClickListener(R.id.item_check);
            helper.setVisible(R.id.item_next,isEditable);
        } else if (item.getItemType() == 5) {
            AutoBean autoBean = (AutoBean) item;
            // Quick-start rows show only an on or off icon taken from checked.
            helper.setImageResource(R.id.item_icon, autoBean.checked ? R.mipmap.ic_open : R.mipmap.ic_close);
        }
    }

    /**
     * Flattens the sub items of every type 2 group in list order; a group whose sub items are
     * null is skipped.
     */
    public List<AutoDeviceBean> getDeviceList() {
        List<AutoDeviceBean> autoDeviceBeanList = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getItemType() == 2 && ((AutoBean) getData().get(i)).getSubItems() != null) {
                autoDeviceBeanList.addAll(((AutoBean) getData().get(i)).getSubItems());
            }
        }
        return autoDeviceBeanList;
    }

    /**
     * True when no device under any type 2 group is checked, including when there are no groups at
     * all; a group with null sub items has nothing checked.
     */
    public boolean isNotCheck(){
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getItemType() == 2 && ((AutoBean) getData().get(i)).getSubItems() != null) {
                for (AutoDeviceBean autoDeviceBean:((AutoBean) getData().get(i)).getSubItems()){
                    if (autoDeviceBean.itemCheck){
                        return false;
                    }
                }
            }
        }
        return true;
    }



}
