/*
 * Holds the settings of one control command: the target id and whether it is a device or a group,
 * the send channel, spacing, timeout and retry values, a filter flag, and an ordered map of
 * attribute keys to values. An instance can be filled by the full constructor, by setters after
 * the no-argument constructor, or by the nested Builder, whose create forwards its fields to the
 * full constructor. getChannelStr and getDestTypeString turn the channel and destination codes
 * into text labels.
 */
package com.dradafen.sdk.device;

import java.util.LinkedHashMap;

/**
 * 控制类
 */
public class CmdParameter {

    /**
     * 0设备，1群组
     */
    public static final int CMD_DEST_DEVICE = 0;
    public static final int CMD_DEST_GROUP = 1;

    /**
     * Maps a channel code to its label; any code outside 0 to 3, such as 4 or -1, yields the empty
     * string.
     */
    public static String getChannelStr(int channel) {
        String channelStr = "";
        switch (channel) {
            case CMD_CHANNEL_AUTO:
                channelStr = "AUTO";
                break;
            case CMD_CHANNEL_MQTT:
                channelStr = "MQTT";
                break;
            case CMD_CHANNEL_TCP:
                channelStr = "TCP";
                break;
            case SEND_CHANNEL_ALL:
                channelStr = "ALL";
                break;
            default:
                break;
        }

        return channelStr;
    }

    /**
     * Any destType other than 0 or 1 falls back to the device label "d/", the same as 0.
     */
    public String getDestTypeString() {
        switch (destType) {
            case CMD_DEST_DEVICE:
                return "d/";
            case CMD_DEST_GROUP:
                return "g/";
            default:
                break;
        }
        return "d/";
    }

    public static final int CMD_CHANNEL_AUTO = 0;
    public static final int CMD_CHANNEL_MQTT = 1;
    public static final int CMD_CHANNEL_TCP = 2;
    /**
     * The sum of the TCP and MQTT codes, 2 + 1 = 3, so it stays distinct from the single-channel
     * codes 0, 1 and 2.
     */
    public static final int SEND_CHANNEL_ALL = CMD_CHANNEL_TCP + CMD_CHANNEL_MQTT;

    /**
     * The parameters run in a different order from the field declarations, with cmdMap before
     * filter, and Builder.create depends on this order; the map is stored as passed, not copied.
     */
    public CmdParameter(int destId, int destType, int channel, long space, long timeout, int retryCount,
                         LinkedHashMap<String, String> cmdMap, boolean filter) {
        this.destId = destId;
        this.destType = destType;
        this.channel = channel;
        this.space = space;
        this.timeout = timeout;
        this.retryCount = retryCount;
        this.cmdMap = cmdMap;
        this.filter = filter;
    }


    /**
     * Only cmdMap is set, to an empty map. Every other field keeps its zero value, so destType
     * means device, channel means auto, filter is false, and space and timeout are 0, unlike the
     * Builder defaults.
     */
    public CmdParameter() {
        cmdMap = new LinkedHashMap<>();
    }

    /**
     * 是实际设备id或群组id
     */
    private int destId;

    /**
     * 0设备，1群组
     */
    private int destType;

    /**
     * 0是自动选择通道，1是服务器控制，2是局域网控制
     */
    private int channel;

    /**
     * 多命令的时间间隔
     */
    private long space;
    private long timeout;
    private int retryCount;

    /**
     * 是否过滤操作
     */
    private boolean filter;

    /**
     * 需要变化的属性键值
     */
    private LinkedHashMap<String, String> cmdMap;


    public int getChannel() {
        return channel;
    }

    public LinkedHashMap<String, String> getCmdMap() {
        return cmdMap;
    }

    public int getDestId() {
        return destId;
    }

    public int getDestType() {
        return destType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getSpace() {
        return space;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCmdMap(LinkedHashMap<String, String> cmdMap) {
        this.cmdMap = cmdMap;
    }

    public void setDestId(int destId) {
        this.destId = destId;
    }

    public void setDestType(int destType) {
        this.destType = destType;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSpace(long space) {
        this.space = space;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }


    @Override
    public String toString() {
        return "CmdParameter{" +
                "destId=" + destId +
                ", channel=" + channel +
                ", space=" + space +
                ", timeout=" + timeout +
                ", retryCount=" + retryCount +

                ", cmdMap=" + cmdMap +
                '}';
    }

    /**
     * The defaults are the automatic channel, space 300, timeout 5000, no retries and filtering
     * on; destId and destType start at 0, which means device 0.
     */
    public static class Builder {
        private int destId;
        private int destType;
        private int channel = CMD_CHANNEL_AUTO;
        private long space = 300;
        private long timeout = 5000;
        private int retryCount = 0;
        private boolean filter = true;
        private LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();

        public Builder setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDestType(int destType) {
            this.destType = destType;
            return this;
        }


        public Builder setSpace(long space) {
            this.space = space;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setDestId(int destId) {
            this.destId = destId;
            return this;
        }

        public Builder setFilter(boolean filter) {
            this.filter = filter;
            return this;
        }

        /**
         * Because the map keeps insertion order, commands stay in the order of their first putCmd;
         * putting an existing key again replaces its value without moving it.
         */
        public Builder putCmd(String key, String cmdString) {
            cmdMap.put(key, cmdString);
            return this;
        }


        /**
         * Hands over the builder's own map rather than a copy. Calling putCmd after create, or
         * calling create twice, leaves the resulting objects sharing one map.
         */
        public CmdParameter create() {
            return new CmdParameter(destId, destType, channel, space, timeout, retryCount, cmdMap, filter);
        }
    }
}
