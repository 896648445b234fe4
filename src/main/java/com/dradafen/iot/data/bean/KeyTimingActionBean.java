package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

/**
 * Key timing action with no fields of its own; the three-argument constructor passes cmdValue,
 * cmdName and wid unchanged to BaseTimingActionBean.
 */
public class KeyTimingActionBean extends BaseTimingActionBean {


    public KeyTimingActionBean(String cmdValue, String cmdName, String wid) {
        super(cmdValue, cmdName, wid);
    }

    public KeyTimingActionBean() {
    }

}
