package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

/**
 * Mode timing action with no fields of its own; the three-argument constructor passes cmdValue,
 * cmdName and wid unchanged to BaseTimingActionBean.
 */
public class ModeTimingActionBean extends BaseTimingActionBean {


    public ModeTimingActionBean(String cmdValue, String cmdName, String wid) {
        super(cmdValue, cmdName, wid);
    }

    public ModeTimingActionBean() {
    }

}
