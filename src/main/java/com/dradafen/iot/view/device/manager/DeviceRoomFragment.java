/*
 * Groups devices by room id and titles each section with the cached room name.
 */
package com.dradafen.iot.view.device.manager;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

public class DeviceRoomFragment extends BaseCommonDeviceMgrFragment {

    @Override
    public String getSectionName(Integer integer) {
        // Any exception while finding the room or reading its name is printed, and the header
        // falls back to an empty name.
        try {
            String roomName = SYSdk.getCacheInstance().getRoomForId(integer).getRoomName();
            return roomName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getSectionId(DeviceModel deviceModel) {
        return deviceModel.getRoomId();
    }
}
