/*
 * Chainable scan settings stored in the base map: filters by company id, MAC, PID and a brand
 * list, plus a duration and two flags. Unset values read as null arrays or lists, cid 0, false
 * flags and a scan time of 10 * 1000 = 10000.
 */
package com.dradafen.sdk.sigmesh.parameter;

import java.util.List;

public class ScanParameter extends BaseParameter {

    /**
     * ALL is 0, the same value getScanIncludeCid returns when no cid was set.
     */
    public static final int ALL = 0x00;

    public static final int CID_ALIBABA = 0x01A8;

    public static final int CID_DEFAULT = 0x0161;

    private final static String SCAN_FILTER_CID = "SCAN_FILTER_CID";

    private final static String SCAN_FILTER_MAC = "SCAN_FILTER_MAC";

    private final static String SCAN_FILTER_PID = "SCAN_FILTER_PID";

    private final static String SCAN_TIME = "SCAN_TIME";

    private final static String SCAN_PROVISIONED = "SCAN_PROVISIONED";

    private final static String SCAN_SINGLE = "SCAN_SINGLE";

    private final static String SCAN_BRAND_LIST = "SCAN_BRAND_LIST";

    /**
     * The cast to List is unchecked, so element types are not verified here; a value that is not a
     * list is caught and yields null.
     */
    public List<String> getScanBrandList() {
        List list = null;
        try {
            list = (List<String>) get(SCAN_BRAND_LIST);
        } catch (Exception E) {
            E.printStackTrace();
        }
        return list;
    }

    public int getScanIncludeCid() {
        return getInt(SCAN_FILTER_CID, 0);
    }

    public String[] getScanIncludeMac() {
        return getStringArray(SCAN_FILTER_MAC);
    }

    public String[] getScanIncludePid() {
        return getStringArray(SCAN_FILTER_PID);
    }

    public boolean getScanProvision() {
        return getBool(SCAN_PROVISIONED, false);
    }

    public boolean getScanSingle() {
        return getBool(SCAN_SINGLE, false);
    }

    public long getScanTime() {
        return getLong(SCAN_TIME, 10 * 1000);
    }

    /**
     * The list is stored by reference under the brand-list key.
     */
    public ScanParameter setScanBrandList(List<String> macList) {
        set(SCAN_BRAND_LIST, macList);
        return this;
    }

    public ScanParameter setScanIncludeCid(int cid) {
        set(SCAN_FILTER_CID, cid);
        return this;
    }

    /**
     * MAC strings are stored as given, with no case change, unlike PIDs.
     */
    public ScanParameter setScanIncludeMac(String[] macArr) {
        set(SCAN_FILTER_MAC, macArr);
        return this;
    }

    /**
     * Upper-cases the caller's array in place before storing it, so the caller sees the change; a
     * null array throws NullPointerException.
     */
    public ScanParameter setScanIncludePid(String[] pidArr) {
        for (int i = 0; i < pidArr.length; i++) {
            pidArr[i] = pidArr[i].toUpperCase();
        }
        set(SCAN_FILTER_PID, pidArr);
        return this;
    }

    public ScanParameter setScanProvision(boolean provision) {
        set(SCAN_PROVISIONED, provision);
        return this;
    }

    public ScanParameter setScanSingle(boolean single) {
        set(SCAN_SINGLE, single);
        return this;
    }

    public ScanParameter setScanTime(long scanTime) {
        set(SCAN_TIME, scanTime);
        return this;
    }

}
