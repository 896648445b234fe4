package com.dradafen.iot.view.auto.opertions.bean;

import java.io.Serializable;

/**
 * Which action of the scene being edited an operation-select screen works on: its position in
 * the edit list and the device or group it controls (modelId, modelType as ControlModelCreateFactory
 * takes it).
 */
public class SelectOperateParams implements Serializable {
    /**
     * Set only in the constructor, so the screen cannot switch to a different action.
     * Serializable, so it can be put into an Intent or Bundle.
     */
    private int devicePosition;
    private int modelId;
    private int modelType;

    public SelectOperateParams(int devicePosition, int modelId, int modelType) {
        this.devicePosition = devicePosition;
        this.modelId = modelId;
        this.modelType = modelType;
    }

    public int getDevicePosition() {
        return devicePosition;
    }

    public int getModelId() {
        return modelId;
    }

    public int getModelType() {
        return modelType;
    }

    @Override
    public String toString() {
        return "SelectOperateParams{" +
                "devicePosition=" + devicePosition +
                ", modelId=" + modelId +
                ", modelType=" + modelType +
                '}';
    }
}
