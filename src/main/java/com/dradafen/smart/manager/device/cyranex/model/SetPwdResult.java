/*
 * Holds the outcome of a password-setting step: an error code, a comma-separated token list, and
 * device and user ids set afterwards. The single token is derived from tokens on demand by
 * getToken.
 */
package com.dradafen.smart.manager.device.cyranex.model;

import java.io.Serializable;

public class SetPwdResult implements Serializable{
    public static final int SET_PWD_SUCCESS = 0;

    private int errorCode;
    private String token;       // tokens中逗号分隔的第一个
    private String tokens;
    private String deviceId;
    private String userId;

    public SetPwdResult(int errorCode, String tokens) {
        this.errorCode = errorCode;
        this.tokens = tokens;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Recomputes token on each call from the text before the first comma, e.g. "a1,b2" gives "a1"
     * and "a1" alone gives "a1". When tokens is null or empty, the token stored earlier is
     * returned, which is null at first.
     */
    public String getToken() {
        if ((tokens != null) && !tokens.isEmpty()) {
            token = tokens.split(",")[0];
        }
        return token;
    }

    public String getTokens() {
        return tokens;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SetPwdResult{");
        sb.append("errorCode=").append(errorCode);
        // token is printed as stored, so it stays null here until getToken has been called.
        sb.append(", token='").append(token).append('\'');
        sb.append(", tokens='").append(tokens).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
