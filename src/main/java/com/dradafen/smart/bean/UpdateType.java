/*
 * Enum giving each update scope the int code returned by getCodeType.
 */
package com.dradafen.smart.bean;

public enum  UpdateType {
    //1.信息，2.设备，3.全部
    UPDATE_INFO(1),
    UPDATE_DEVICE(2),
    UPDATE_ALL(3);

    UpdateType(int type) {
        this.codeType=type;
    }

    int codeType;

    public int getCodeType() {
        return codeType;
    }
}
