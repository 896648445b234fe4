// Stand-in for the Ezviz open SDK (com.videogo / com.ezviz.sdk, not served by any registry; ships native code):
// only the members this app calls.
package com.videogo.openapi.bean;

public class EZUserInfo {

    private final String username;

    public EZUserInfo(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
