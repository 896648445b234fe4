package com.dradafen.iot.manager.view;

/**
 * Actions of the device edit menu shown over the home page (MainActivity's top/bottom bars and
 * HomeFragment): open it, update the "n selected" state, close it.
 */
public interface OnDeviceViewAction {

    /**
     * @param type 1 when the selection can also be moved to another room
     */
    void showMenu(int type);

    /**
     * @param select number of selected cards
     * @param device number of cards in the list
     */
    void selectDevice(int select, int device);

    /**
     * Closes the edit menu opened by showMenu.
     */
    void hideMenu();
}
