/*
 * Serializable message header whose sourceId is read as slash-separated text: the getters split it
 * into a tag part and an id part, and getSourceId turns the id part into an int.
 */
package com.dradafen.smart.manager.cmd.bean;

import java.io.Serializable;

public class Header implements Serializable {

    public String sourceId;
    public String destId;
    public int packetType;
    public int encryptType;
    public int transferType;
    public int msgSeqId;
    public String actionType;
    public int tokenId;
    public String timestamp;
    public String version;

    private String parseSourceStr(int index) {
        String s = null;
        // Null unless sourceId contains a slash and splits into at least two parts; any further
        // parts are ignored.
        if (sourceId != null && sourceId.length() != 0 && sourceId.contains("/")) {
            String[] spilt = sourceId.split("/");
            if (spilt.length >= 2) {
                s = spilt[index];
            }
        }
        return s;
    }

    /**
     * 获取sourceId的标识部分
     */
    public String getSourceTagStr() {
        return parseSourceStr(0);
    }

    /**
     * 获取sourceId
     */
    public String getSourceIdStr() {
        return parseSourceStr(1);
    }

    /**
     * For "dev/12,3" the id part "12,3" yields 12; the result is -1 when there is no id part, and
     * non-numeric text throws NumberFormatException.
     */
    public int getSourceId() {
        String tag = this.getSourceIdStr();
        if (tag != null) {
            if (tag.contains(",")) {
                String[] split = tag.split(",");
                return Integer.parseInt(split[0]);
            } else {
                return Integer.parseInt(tag);
            }
        }
        return -1;
    }

}
