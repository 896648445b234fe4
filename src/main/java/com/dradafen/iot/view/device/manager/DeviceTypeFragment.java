/*
 * Puts every device into one section whose header uses a fixed string resource.
 */
package com.dradafen.iot.view.device.manager;

import com.dradafen.iot.R;
import com.dradafen.smart.manager.model.DeviceModel;

public class DeviceTypeFragment extends BaseCommonDeviceMgrFragment {

    @Override
    public String getSectionName(Integer integer) {
        return getProductTypeName(integer);
    }

    // Every device is placed in the same single section.
    @Override
    public int getSectionId(DeviceModel deviceModel) {
        return 1;
    }

    /**
     * Ignores grpType and returns the same string resource for any id.
     */
    private String getProductTypeName(int grpType) {
        return getString(R.string.common_device_mgr_page_home_security);
    }

}
