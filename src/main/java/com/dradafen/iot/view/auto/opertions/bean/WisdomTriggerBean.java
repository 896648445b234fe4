package com.dradafen.iot.view.auto.opertions.bean;

import com.dradafen.smart.bean.result.WisdomTrigger;

import java.io.Serializable;

/**
 * One command of a scene action as the operation-select screens build it (name is the command key
 * such as "set_brightness", value its value); serializable so it travels back in the
 * SelectResultBean extra, and turned into the SDK's WisdomTrigger when the scene is saved.
 */
public class WisdomTriggerBean implements Serializable {
    /**
     * Public fields with getters as well; both read the same values.
     */
    public String name;
    public String value;

    public WisdomTriggerBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Builds a new SDK trigger on each call from the current name and value. Reassigning a field
     * later does not change a trigger that was already built.
     */
    public WisdomTrigger toWisdomTrigger() {
        return new WisdomTrigger(name, value);
    }

    @Override
    public String toString() {
        return "WisdomTriggerBean{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
