/*
 * Defines the two channel name strings as shared constants.
 */
package com.dradafen.iot.data.type;

public class Channel {
    //googleplay，通用
    public static final String GOOGLE_PLAY = "googleplay";
    public static final String NORMAL = "normal";
}
