/*
 * Contract for a runnable per-device TCP connection that can report its state, send strings and be
 * stopped.
 */
package com.dradafen.smart.manager.tcp;

public interface ITCPClient extends Runnable {

    void closeSelf();

    int getDeviceId();

    String getDeviceIp();

    boolean isConnected();

    boolean isConnecting();

    boolean isNeedToConnect();

    boolean isStoped();

    void send(String s);

}
