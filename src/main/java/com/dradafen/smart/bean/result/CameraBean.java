package com.dradafen.smart.bean.result;

/**
 * Camera account info returned by the cloud (u-device-v3/.../get/cameraInfo). The app only
 * passes it on to its callbacks, so no fields are read from it yet.
 */
public class CameraBean {
}
