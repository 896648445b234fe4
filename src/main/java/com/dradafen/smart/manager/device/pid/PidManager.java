/*
 * Splits a 14-character product id into vendor, wireless-type, product-type and serial fields. It
 * also keeps a registry of manifests keyed by the first 12 characters of an id. Numeric fields are
 * read with parseHex and turned into enums by each enum's getType; string fields come from
 * safeSubstring. registerManifests must run before getManifest can find anything.
 */
package com.dradafen.smart.manager.device.pid;

import android.text.TextUtils;

import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.HashMap;
import java.util.Map;

/**
 * Pid配置类
 */

public class PidManager {

    private static volatile PidManager instance;


    private static Map<String, BaseDeviceManifest> manifestMap = new HashMap<>();

    /**
     * product id 长度
     * 4位品牌类型+2位无线类型+8位品类型号
     * 0000 xx xx00 0000
     */
    private int pidLength = 14;

    private PidManager() {
    }

    /**
     * Because instance is volatile, the unlocked check sees a fully built object; the inner check
     * stops two threads from each creating one.
     */
    public static PidManager getInstance() {
        if (instance == null) {
            synchronized (PidManager.class) {
                if (instance == null) {
                    instance = new PidManager();
                }
            }
        }
        return instance;
    }

    /**
     * The length test uses the trimmed string but the cut uses the original, and end 0 means "to
     * the end"; null, blank or out-of-range input gives "".
     */
    public static String safeSubstring(String str, int begin, int end) {
        if (
            TextUtils.isEmpty(str) ||
                TextUtils.isEmpty(str.trim()) ||
                begin < 0 ||
                end > str.trim().length()) {
            return "";
        }
        if (end == 0)
            return str.substring(begin, str.length());
        return str.substring(begin, end);
    }

    /**
     * Reads characters begin to end as base 16; for "00050104000401", 0–4 gives 5 (DD), 4–6 gives
     * 1 and 6–8 gives 4 (LIGHT). Non-hex characters make Integer.parseInt throw
     * NumberFormatException to the caller.
     */
    private int parseHex(String str, int begin, int end) {
        if (end == 0)
            return Integer.parseInt(str.substring(begin, str.length()), 16);
        return Integer.parseInt(str.substring(begin, end), 16);
    }

    public BrandType getBrandType(String productId) {

        if (productId == null || productId.length() != pidLength)
            return null;

        int band = parseHex(productId, 0, 4);

        return BrandType.getType(band);
    }

    /**
     * Clears the map first, so each call replaces the whole registry. Keys are cut to 12
     * characters, so ids that differ only in their last two characters share one entry, and the
     * later one in iteration order wins.
     */
    public void registerManifests(Map<String, BaseDeviceManifest> map) {
        manifestMap.clear();
        for (Map.Entry<String, BaseDeviceManifest> e : map.entrySet()) {
            manifestMap.put(safeSubstring(e.getKey(), 0, 12), e.getValue());
        }
    }

    public String getVendorCode(String productId) {
        if (productId == null || productId.length() != pidLength)
            return null;
        return safeSubstring(productId, 0, 4);
    }

    /**
     * Looks up the full id, then its first 12 characters, which is the form registerManifests
     * stores keys in.
     */
    public BaseDeviceManifest getManifest(String productId) {
        if (productId.length() != pidLength)
            return null;
        BaseDeviceManifest manifest = manifestMap.get(productId);
        if (manifest != null)
            return manifest;

        String head = safeSubstring(productId, 0, 12);
        manifest = manifestMap.get(head);
        return manifest;
    }

    public String getModelCode(String productId) {
        // Model code is type and subtype, characters 6-12, e.g. "00050104000401" gives "040004".
        return safeSubstring(productId, 6, 12);
    }

    public ProductType getProductType(String productId) {

        if (productId == null || productId.length() != pidLength)
            return null;

        int type = parseHex(productId, 6, 8);

        return ProductType.getType(type);
    }

    public String getProductTypeCode(String productId) {
        return safeSubstring(productId, 6, 8);
    }

    public String getSerialCode(String productId) {
        return safeSubstring(productId, 8, 12);
    }

    public WirelessType getWirelessType(String productId) {

        if (productId == null || productId.length() != pidLength)
            return null;

        int type = parseHex(productId, 4, 6);

        return WirelessType.getType(type);
    }
}
