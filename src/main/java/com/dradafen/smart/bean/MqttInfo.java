package com.dradafen.smart.bean;

import android.text.TextUtils;

/**
 * One MQTT broker entry returned with the login (addr, port, username, password) and its type:
 * "1" is the main broker and "0" the other one.
 */
public class MqttInfo {

    private String addr;
    private String port;
    private String username;
    private String password;
    /**
     * Type has no setter and check ignores it.
     */
    private String type;

    /**
     * True only when address, port, username and password are all non-empty.
     */
    public boolean check() {
        // Type is not checked, and port is not checked to be a number, so "abc" still passes.
        return !TextUtils.isEmpty(addr) && !TextUtils.isEmpty(port)
                && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }
}
