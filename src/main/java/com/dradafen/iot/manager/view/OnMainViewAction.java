package com.dradafen.iot.manager.view;

/**
 * Menu actions a room's device list (DeviceListFragment) carries out for the home page's edit
 * menu.
 */
public interface OnMainViewAction {

    /**
     * isCheckAll is the selected state to give every card of the list.
     */
    void onMenuSelectAll(boolean isCheckAll);

    void onMenuHide();

    void onMenuDelete();

    void onMenuMove();
}
