/*
 * Displays connected router clients as a two-level list of title rows that expand to show device
 * rows beneath them. Tapping a title collapses or expands its group and records the choice by
 * group index in subExpandedList. When setNewData replaces the list, each group recorded as
 * expanded is found again by its index and reopened, so open groups survive a refresh. Device rows
 * show the name, band, MAC and rates, and show or hide their controls based on blacklist and
 * online flags.
 */
package com.dradafen.iot.view.device.router.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.view.device.router.bean.ConnectBean;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnectedDeviceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int ITEM_TITLE  = 0;
    public static final int ITEM_DEVICE = 1;
    // Expanded state of each title group, keyed by the group's index
    Map<Integer, Boolean> subExpandedList = new HashMap<>();

    public ConnectedDeviceAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each item type maps to its own layout, and convert switches on the same constants.
        addItemType(ITEM_TITLE, R.layout.item_connect_device_title);
        addItemType(ITEM_DEVICE, R.layout.item_connect_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case ITEM_TITLE:
                final ConnectBean connectBean = (ConnectBean) item;
                helper.setText(R.id.item_name, connectBean.getTitle());
                // A title with no sub-items gets resource 0, which leaves the icon empty;
                // otherwise the icon shows the current expanded state.
                if (connectBean.getSubItems() == null) {
                    helper.setImageResource(R.id.item_icon, 0);
                } else {
                    helper.setImageResource(R.id.item_icon, connectBean.isExpanded() ? R.mipmap.ic_collapse : R
                            .mipmap.ic_expanded);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time, not captured at bind time,
                        // because expanding or collapsing other groups shifts adapter positions.
                        int pos = getRealIndex(connectBean.getIndex());
                        LogUtil.d(TAG, "onClick() called with: pos = [" + pos + "]");
                        if (connectBean.isExpanded()) {
                            collapse(pos, false);
                            subExpandedList.put(connectBean.getIndex(), false);
                        } else {
                            expand(pos, false);
                            subExpandedList.put(connectBean.getIndex(), true);
                        }
                    }
                });

                break;
            case ITEM_DEVICE:
                ConnectDeviceBean bean = (ConnectDeviceBean) item;
                helper.setText(R.id.item_name, bean.getDevName());
                // Access type 1 is labelled 5 GHz and every other value 2.4 GHz; for example, type
                // 0 with MAC m shows "[2.4Ghz]m".
                String s = bean.getAccessType() == 1 ? "[5Ghz]" : "[2.4Ghz]";
                helper.setText(R.id.item_hint, s + bean.getDevMac());
                helper.setText(R.id.item_upload_speed, bean.getUsrate() + "kbps");
                helper.setText(R.id.item_download_speed, bean.getDsrate() + "kbps");
                // Taps on the allow button go to the adapter's child click listener, not to this
                // class.
                helper.addOnClickListener(R.id.item_allow_connect);
                // The allow button shows only for blacklisted devices (blacklist 1), and the rates
                // show only for devices that are not blacklisted and are online; blacklist 0 with
                // online 0 therefore hides all three.
                helper.setVisible(R.id.item_allow_connect, bean.getBlacklist() == 1);
                helper.setVisible(R.id.item_upload_speed, bean.getBlacklist() == 0 && bean.getOnline() == 1);
                helper.setVisible(R.id.item_download_speed, bean.getBlacklist() == 0 && bean.getOnline() == 1);
                break;
        }

    }

    // Adapter position of the title item with the given group index
    private int getRealIndex(int index) {
        for (int i = 0; i < getData().size(); i++) {
            MultiItemEntity multiItemEntity = getData().get(i);
            if (multiItemEntity instanceof ConnectBean && ((ConnectBean) multiItemEntity).getIndex() == index) {
                return i;
            }
        }
        // When no title has that index, position 0 is used.
        return 0;
    }

    @Override
    public void setNewData(List<MultiItemEntity> data) {
        super.setNewData(data);
        // getRealIndex is recomputed on each pass because every expand inserts sub-items and moves
        // the titles after it; only groups recorded as true are reopened, and a failing expand is
        // printed and skipped.
        for (Map.Entry<Integer, Boolean> integerBooleanEntry : subExpandedList.entrySet()) {
            if (integerBooleanEntry.getValue()) {
                try {
                    int realIndex = getRealIndex(integerBooleanEntry.getKey());
                    expand(realIndex, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
