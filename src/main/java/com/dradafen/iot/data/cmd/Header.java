package com.dradafen.iot.data.cmd;

/**
 * 发送从属
 * {"header":
 * {"actionType":"SetCtrlStatus",
 * "encryptType":0,
 * "sourceId":"104/0",
 * "msgSeqId":390620663,
 * "destId":"0",
 * "transferType":45088},
 * "body":{},"append":{}
 * }
 * 设备上报
 * {
 * "body":{
 * "productClass":0
 * },
 * "append":{
 * "timestamp":"1567825383"
 * },
 * "header":{
 * "actionType":"ControlRsp",
 * "encryptType":0,
 * "sourceId":"104",
 * "msgSeqId":41,
 * "destId":"1151319979",
 * "transferType":24833,
 * "version":"1.0.3"
 * }
 * }
 */

public class Header {

    // 控制指令
    public String actionType;
    //消息源头Id 104,104/0(用于控制计数器)
    public String sourceId;
    // 消息目的地Id TCP服务器0(服务器ID号 255)
    public String destId;
    // 传输类型
    public int transferType;
    // 消息序列号
    public int msgSeqId;
    // 加密类型就是只是否加密，0为不加密
    public int encryptType;
    // 请求序列号
    public int tokenId;
    // 包类型
    public int packetType;
    //精确到秒的时间戳（精确秒，但返回毫秒），UTC时间
    public String timestamp;
    // 版本
    public String version;

    /**
     * For sourceId "104/0" this returns "104". It returns null when sourceId has no "/".
     */
    public String getSourceTagStr() {
        return parseSourceStr(0);
    }

    /**
     * For sourceId "104/0" this returns "0".
     */
    public String getSourceIdStr() {
        return parseSourceStr(1);
    }

    /**
     * Returns -1 when sourceId has no "/". For "104/5,6" the part "5,6" gives 5. A part that is
     * not numeric throws NumberFormatException.
     */
    public int getSourceId() {
        int deviceModelId = -1;
        String sourceId = getSourceIdStr();
        if (sourceId != null)
            deviceModelId = sourceId.contains(",") ? Integer.parseInt(sourceId.split(",")[0]) : Integer.parseInt(sourceId);
        return deviceModelId;
    }

    /**
     * index must be 0 or 1. A trailing empty part, as in "104/", is dropped by split, which leaves
     * one part and returns null.
     */
    private String parseSourceStr(int index) {
        String data = null;
        if (sourceId == null || sourceId.length() == 0 || !sourceId.contains("/")) {
            return null;
        } else {
            String[] sourceIdSplit = sourceId.split("/");
            if (sourceIdSplit.length >= 2) {
                return sourceIdSplit[index];
            }
        }
        return data;
    }

}
