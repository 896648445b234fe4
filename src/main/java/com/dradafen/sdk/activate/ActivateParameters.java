/*
 * Holds the settings for one device activation as entries in the inherited BaseParameter store,
 * each under a private string key. Each setter writes one entry and returns this, so calls can be
 * chained into a single expression. The getters read entries back, and the int, long and boolean
 * reads pass a fallback value. IDeviceActivator, IApActivator and IBleDeviceActivator each take an
 * instance of this class in createActivator.
 */
package com.dradafen.sdk.activate;

import com.dradafen.sdk.sigmesh.parameter.BaseParameter;
import com.dradafen.smart.manager.device.cyranex.model.QRInfo;

import java.util.List;

public class ActivateParameters extends BaseParameter
{
    private static final String ACTIVATE_WIFI_SSID               = "ACTIVATE_WIFI_SSID";

    private static final String ACTIVATE_WIFI_PWD                = "ACTIVATE_WIFI_PWD";

    private static final String ACTIVATE_DEVICE_MAC              = "ACTIVATE_DEVICE_MAC";

    private static final String ACTIVATE_PRODUCT_LIST            = "ACTIVATE_PRODUCT_LIST";

    private static final String ACTIVATE_DEVICE_SSID             = "ACTIVATE_DEVICE_SSID";

    private static final String ACTIVATE_LOCAL_DEVICE_ENABLE     = "ACTIVATE_LOCAL_DEVICE_ENABLE";

    private static final String ACTIVATE_ESPTOUCH_ENABLE         = "ACTIVATE_ESPTOUCH_ENABLE";

    private static final String ACTIVATE_SKIP_ENABLE             = "ACTIVATE_SKIP_ENABLE";

    private static final String ACTIVATE_MQTT_TYPE               = "ACTIVATE_MQTT_TYPE";

    private static final String ACTIVATE_CLEAR_BLACK             = "ACTIVATE_CLEAR_BLACK";

    private static final String ACTIVATE_TIME_OUT                = "ACTIVATE_TIME_OUT";

    private static final String ACTIVATE_SWITCH_WIFI_TIME        = "ACTIVATE_SWITCH_WIFI_TIME";

    private static final String ACTIVATE_CONNECT_WIFI_TIME       = "ACTIVATE_CONNECT_WIFI_TIME";

    /**
     * The key text is ACTIVATE_SCAN_TIME, not the constant's own name, so an entry written under
     * that raw string is the one this getter and setter share.
     */
    private static final String ACTIVATE_SCAN_BLE_TIME           = "ACTIVATE_SCAN_TIME";

    private static final String ACTIVATE_TYPE                    = "ACTIVATE_TYPE";

    private static final String ACTIVATE_QR_INFO                 = "ACTIVATE_QR_INFO";

    private static final String ACTIVATE_TYPE_CHECK              = "ACTIVATE_TYPE_CHECK";

    private static final String ACTIVATE_VERSION_MATCHED         = "ACTIVATE_VERSION_MATCHED";

    private static final String ACTIVATE_BRAND_MATCHED           = "ACTIVATE_BRAND_MATCHED";

    private static final String ACTIVATE_BRAND_LIST              = "ACTIVATE_BRAND_LIST";

    private static final String ACTIVATE_GATEWAY_ID              = "ACTIVATE_GATEWAY_ID";

    /**
     * 0x01 is the fallback that getActivateTypeCheck() passes, so a caller reading the type check
     * gets this value instead of 0; DEVICE_MATCHED_DEBUG is the other defined value.
     */
    public static final int DEVICE_MATCHED_RELEASE     = 0x01;

    public static final int DEVICE_MATCHED_DEBUG       = 0x02;

    /**
     * Activation type codes 1 to 4. setActivateType accepts any int, and nothing here checks a
     * stored value against this set.
     */
    public static int TYPE_SCAN = 0x01;

    public static int TYPE_MANUAL = 0x02;

    public static int TYPE_QR_CODE = 0x03;

    public static int TYPE_MANUAL_AP = 0x04;






    /**
     * Reads with an unchecked cast. Because of erasure, only a stored value that is not a List can
     * fail the cast, and the elements are never checked. Any exception from the read or the cast
     * is printed, and the method then returns null.
     */
    public List<String> getActivateBrandList()
    {
        List<String> brandList = null;
        try
        {
            brandList = (List<String>) get(ACTIVATE_BRAND_LIST);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return brandList;
    }

    /**
     * Falls back to 0, as do the clear-black, gateway-id, MQTT-type, activate-type and
     * version-matched getters.
     */
    public int getActivateBrandMatched()
    {
        return this.getInt(ACTIVATE_BRAND_MATCHED ,0);
    }

    public int getActivateClearBlack()
    {
        return this.getInt(ACTIVATE_CLEAR_BLACK,0);
    }

    /**
     * The fallback is 15 * 1000L = 15000. The L suffix makes the multiplication use long
     * arithmetic.
     */
    public long getActivateConnectWifiTime()
    {
        return this.getLong(ACTIVATE_CONNECT_WIFI_TIME,15 * 1000L);
    }

    /**
     * The String getters pass no fallback value, unlike the int, long and boolean getters.
     */
    public String getActivateDeviceMac()
    {
        return this.getString(ACTIVATE_DEVICE_MAC);
    }

    public String getActivateDeviceSsid()
    {
        return this.getString(ACTIVATE_DEVICE_SSID);
    }

    /**
     * This is the only flag with a fallback of true. The local-device flag and the skip flag both
     * fall back to false.
     */
    public boolean getActivateESPTouchEnable()
    {
        return this.getBool(ACTIVATE_ESPTOUCH_ENABLE,true);
    }

    public int getActivateGatewayId()
    {
        return this.getInt(ACTIVATE_GATEWAY_ID,0);
    }

    public boolean getActivateLocalDeviceEnable()
    {
        return this.getBool(ACTIVATE_LOCAL_DEVICE_ENABLE,false);
    }

    public int getActivateMqttType()
    {
        return this.getInt(ACTIVATE_MQTT_TYPE,0);
    }

    public String getActivateProductList()
    {
        return this.getString(ACTIVATE_PRODUCT_LIST);
    }

    /**
     * Returns Object even though setActivateQrInfo stores a QRInfo, so callers must cast the
     * result themselves.
     */
    public Object getActivateQrInfo()
    {
        return this.get(ACTIVATE_QR_INFO);
    }

    /**
     * The fallback is 10. This timing is read and stored as an int, while the three Wi-Fi and
     * time-out timings are longs.
     */
    public int getActivateScanBleTime()
    {
        return this.getInt(ACTIVATE_SCAN_BLE_TIME,10);
    }

    public boolean getActivateSkipEnable()
    {
        return this.getBool(ACTIVATE_SKIP_ENABLE,false);
    }

    /**
     * The fallback is 5 * 1000L = 5000, a third of the connect-Wi-Fi fallback.
     */
    public long getActivateSwitchWifiTime()
    {
        return this.getLong(ACTIVATE_SWITCH_WIFI_TIME,5 * 1000L);
    }

    /**
     * The fallback is 90 * 1000L = 90000, six times the connect-Wi-Fi fallback of 15000.
     */
    public long getActivateTimeOut()
    {
        return this.getLong(ACTIVATE_TIME_OUT,90 * 1000L);
    }

    public int getActivateType()
    {
        return this.getInt(ACTIVATE_TYPE,0);
    }

    public int getActivateTypeCheck()
    {
        return this.getInt(ACTIVATE_TYPE_CHECK,DEVICE_MATCHED_RELEASE);
    }

    // Despite its name, this stores the type check value
    public ActivateParameters getActivateTypeCheck(int type)
    {
        // Overloads the reading getter by its parameter list only. Because it returns this like
        // the set methods, it can sit inside a setter chain.
        this.set(ACTIVATE_TYPE_CHECK,type);
        return this;
    }

    public int getActivateVersionMatched()
    {
        return this.getInt(ACTIVATE_VERSION_MATCHED,0);
    }

    public String getActivateWifiPwd()
    {
        return this.getString(ACTIVATE_WIFI_PWD);
    }

    public String getActivateWifiSsid()
    {
        return this.getString(ACTIVATE_WIFI_SSID);
    }


    /**
     * Pairs with getActivateBrandList, which casts the stored entry back to List<String>.
     */
    public ActivateParameters setActivateBrandList(List<String> brandList)
    {
        this.set(ACTIVATE_BRAND_LIST, brandList);
        return this;
    }

    @Deprecated
    public ActivateParameters setActivateBrandMatched(int brandMatched) {
        this.set(ACTIVATE_BRAND_MATCHED, brandMatched);
        return this;
    }

    public ActivateParameters setActivateClearBlack(int clearBlack)
    {
        this.set(ACTIVATE_CLEAR_BLACK, clearBlack);
        return this;
    }

    /**
     * Stores a long, matching the getLong read in getActivateConnectWifiTime, as do the
     * switch-Wi-Fi and time-out setters.
     */
    public ActivateParameters setActivateConnectWifiTime(long connectWifiTime)
    {
        this.set(ACTIVATE_CONNECT_WIFI_TIME, connectWifiTime);
        return this;
    }

    public ActivateParameters setActivateDeviceMac(String deviceMac)
    {
        this.set(ACTIVATE_DEVICE_MAC, deviceMac);
        return this;
    }

    public ActivateParameters setActivateDeviceSsid(String deviceSsid)
    {
        this.set(ACTIVATE_DEVICE_SSID, deviceSsid);
        return this;
    }

    public ActivateParameters setActivateESPTouchEnable(boolean enable)
    {
        this.set(ACTIVATE_ESPTOUCH_ENABLE, enable);
        return this;
    }

    public ActivateParameters setActivateGatewayId(int gatewayId)
    {
        this.set(ACTIVATE_GATEWAY_ID, gatewayId);
        return this;
    }

    public ActivateParameters setActivateLocalDeviceEnable(boolean enable)
    {
        this.set(ACTIVATE_LOCAL_DEVICE_ENABLE, enable);
        return this;
    }

    public ActivateParameters setActivateMqttType(int mqttType)
    {
        this.set(ACTIVATE_MQTT_TYPE, mqttType);
        return this;
    }

    public ActivateParameters setActivateProductList(String productList)
    {
        this.set(ACTIVATE_PRODUCT_LIST, productList);
        return this;
    }
    /**
     * Writes the key that getActivateQrInfo reads back as a plain Object.
     */
    @Deprecated
    public ActivateParameters setActivateQrInfo(QRInfo qrInfo)
    {
        this.set(ACTIVATE_QR_INFO, qrInfo);
        return this;
    }

    /**
     * Takes an int to match the getInt read in getActivateScanBleTime.
     */
    public ActivateParameters setActivateScanBleTime(int scanBleTime) {
        this.set(ACTIVATE_SCAN_BLE_TIME, scanBleTime);
        return this;
    }

    public ActivateParameters setActivateSkipEnable(boolean enable)
    {
        this.set(ACTIVATE_SKIP_ENABLE, enable);
        return this;
    }

    public ActivateParameters setActivateSwitchWifiTime(long switchWifiTime)
    {
        this.set(ACTIVATE_SWITCH_WIFI_TIME, switchWifiTime);
        return this;
    }

    public ActivateParameters setActivateTimeOut(long timeOut)
    {
        this.set(ACTIVATE_TIME_OUT, timeOut);
        return this;
    }

    /**
     * If this is never called, getActivateType falls back to 0, which matches none of TYPE_SCAN
     * through TYPE_MANUAL_AP.
     */
    public ActivateParameters setActivateType(int type)
    {
        this.set(ACTIVATE_TYPE, type);
        return this;
    }



    public ActivateParameters setActivateVersionMatched(int versionMatched)
    {
        this.set(ACTIVATE_VERSION_MATCHED, versionMatched);
        return this;
    }

    public ActivateParameters setActivateWifiPwd(String pwd)
    {
        this.set(ACTIVATE_WIFI_PWD, pwd);
        return this;
    }

    /**
     * The SSID and the password are stored as two separate string entries under their own keys.
     */
    public ActivateParameters setActivateWifiSsid(String ssid)
    {
        this.set(ACTIVATE_WIFI_SSID, ssid);
        return this;
    }

}
