/*
 * Pairs an error code with the network name and password that were set, and prints both through
 * toString. RouterCredentials has no getters, so its ssid and password fields can be read only
 * from the same package.
 */
package com.dradafen.smart.manager.device.cyranex.model;

import java.io.Serializable;

public class SetRouterInfoResult implements Serializable {
    private int errorCode;
    private RouterCredentials routerInfo;

    public SetRouterInfoResult(int errorCode, RouterCredentials routerCredentials) {
        this.errorCode = errorCode;
        this.routerInfo = routerCredentials;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public RouterCredentials getRouterInfo() {
        return routerInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRouterInfo(RouterCredentials routerInfo) {
        this.routerInfo = routerInfo;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SetRouterInfoResult{");
        sb.append("errorCode=").append(errorCode);
        // Delegates to RouterCredentials.toString; a null routerInfo is written as "null" by
        // StringBuffer.append.
        sb.append(", routerInfo=").append(routerInfo);
        sb.append('}');
        return sb.toString();
    }

    public static class RouterCredentials{
        String ssid;
        String password;

        public RouterCredentials(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        @Override
        public String toString() {
            // The output is labelled RouterInfo, not by the class name.
            final StringBuffer sb = new StringBuffer("RouterInfo{");
            sb.append("ssid='").append(ssid).append('\'');
            sb.append(", password='").append(password).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
