// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
package com.videogo.openapi.bean;

import com.videogo.exception.BaseException;

/**
 * What the platform knows of a camera before it is added; getBaseException() is null when the
 * camera is online and can be added.
 */
public class EZProbeDeviceInfoResult {

    private final BaseException baseException;

    public EZProbeDeviceInfoResult(BaseException baseException) {
        this.baseException = baseException;
    }

    public BaseException getBaseException() {
        return baseException;
    }
}
