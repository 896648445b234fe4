/*
 * Fluent query filter for wisdom lists. Each setter stores one value through the inherited set
 * under a fixed key and returns this, so calls can be chained, as in new
 * QueryWisdomParameter().setDeviceId(3).setWisdomType(1).
 */
package com.dradafen.sdk.wisdom;

import com.dradafen.sdk.sigmesh.parameter.BaseParameter;

public class QueryWisdomParameter extends BaseParameter {

    private static final String QUERY_DEVICE_ID = "deviceId";
    private static final String QUERY_SUPPORT_HOME_PAGE = "supportHomePage";
    private static final String QUERY_WID = "wId";
    private static final String QUERY_WISDOM_TYPE = "wisdomType";

    public QueryWisdomParameter setDeviceId(int deviceId) {
        set(QUERY_DEVICE_ID, deviceId);
        return this;
    }

    /**
     * The flag is stored as an int, 1 for true and 0 for false, the same form as
     * updateWisdomSupportHomePage's int argument.
     */
    public QueryWisdomParameter setSupportHomePage(boolean supportHomePage) {
        set(QUERY_SUPPORT_HOME_PAGE, (supportHomePage ? 1 : 0));
        return this;
    }

    public QueryWisdomParameter setWid(long wid) {
        set(QUERY_WID, wid);
        return this;
    }

    public QueryWisdomParameter setWisdomType(int wisdomType) {
        set(QUERY_WISDOM_TYPE, wisdomType);
        return this;
    }
}
