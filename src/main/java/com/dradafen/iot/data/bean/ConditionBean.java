package com.dradafen.iot.data.bean;

/**
 * An automation condition of one kind (type: 1 timer, 2 device) wrapping its data, e.g. a
 * ConditionTimer or a ConditionDevice; stored as JSON while the automation is edited.
 */
public class ConditionBean<T> {
    private int type;
    private T data;

    /**
     * Nothing checks that type agrees with the class of data.
     */
    public ConditionBean(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
