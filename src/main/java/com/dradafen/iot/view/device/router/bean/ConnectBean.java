/*
 * Plain holder of a section's title text and index. The expandable adapter reads its type and
 * level to draw it as a section header whose children are ConnectDeviceBean rows.
 */
package com.dradafen.iot.view.device.router.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradafen.iot.view.device.router.adapter.ConnectedDeviceAdapter;

/**
 * Title row of the router's connected-device list (index 0 online, 1 blacklisted, 2 offline);
 * expands into its ConnectDeviceBean rows.
 */
public class ConnectBean extends AbstractExpandableItem<ConnectDeviceBean> implements MultiItemEntity {
    private String title;
    private int index;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getItemType() {
        // Tells the multi-type adapter to use its title layout for this row.
        return ConnectedDeviceAdapter.ITEM_TITLE;
    }

    @Override
    public int getLevel() {
        // Level 0 puts the section at the top of the expandable tree, above its device rows.
        return 0;
    }
}
