/*
 * Holds the identity fields of one device, filled either from the query parameters of a Uri or
 * from a product id looked up through PidManager. The Uri constructor copies each parameter of the
 * same name into its field, while toQRInfo fills only VID, M, TYPE and SUBTYPE from the pid
 * tables. toReqInfo passes vendor, type, subtype and SN on to a ReqInfo, and getDeviceName turns
 * PID into a display string through the manifest for that product.
 */
package com.dradafen.smart.manager.device.cyranex.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dradafen.smart.manager.device.pid.PidManager;

import java.io.Serializable;

public class QRInfo implements Serializable {

    public static final String KEY = "QRInfo";

    private String M;               // M = manufacturer 制造商（其实就是BrandType中的Name）
    private String VID;             // VID = vendorId 厂商ID（其实就是BrandType中的Index）
    private String WIRELESS;        // WIRELESS = wireless 无线类型
    private String TYPE;            // 产品第一类型
    private String SUBTYPE;         // 产品第二类型
    private String VERSION;         // 版本信息
    private String SN;              // 产品SN码
    private String MODE;            // 设备型号
    private String PID;
    private String P;               // P = 配置码
    private String T;               // T = 时间戳

    public QRInfo() {
    }

    /**
     * A parameter missing from the Uri leaves its field null, except SN, which becomes an empty
     * string. P and T are read here, but neither toReqInfo nor toString uses them.
     */
    public QRInfo(Uri uri) {
        M = uri.getQueryParameter("M");
        VID = uri.getQueryParameter("VID");
        WIRELESS = uri.getQueryParameter("WIRELESS");
        TYPE = uri.getQueryParameter("TYPE");
        SUBTYPE = uri.getQueryParameter("SUBTYPE");
        VERSION = uri.getQueryParameter("VERSION");
        MODE = uri.getQueryParameter("MODE");
        SN = null == uri.getQueryParameter("SN") ? "" : uri.getQueryParameter("SN");
        PID = uri.getQueryParameter("PID");
        P = uri.getQueryParameter("P");
        T = uri.getQueryParameter("T");
    }

    //产品pid解析
    public static QRInfo toQRInfo(String pid) {
        QRInfo qrInfo = new QRInfo();
        // A 12-character pid gets "01" appended before every PidManager lookup below, so 12
        // characters become 14; a pid of any other length is used as given.
        if (pid.length() == 12) {
            pid += "01";
        }
        // A failed brand lookup is caught and printed, which leaves VID and M null while TYPE and
        // SUBTYPE are still filled. VID is the brand index written as a decimal string, e.g. index
        // 3 gives "3".
        try {
            qrInfo.setVID(PidManager.getInstance().getBrandType(pid).getIndex() + "");
            qrInfo.setM(PidManager.getInstance().getBrandType(pid).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the brand lookup, these two calls sit outside the try, so an exception from
        // PidManager here reaches the caller.
        qrInfo.setTYPE(PidManager.getInstance().getProductTypeCode(pid));
        qrInfo.setSUBTYPE(PidManager.getInstance().getSerialCode(pid));
        return qrInfo;
    }

    /**
     * Asks the manifest for PID for a string resource id and resolves it with the context. Any
     * exception along that chain yields an empty string instead of a name.
     */
    public String getDeviceName(Context context) {
        String productName;
        try {
            productName = context.getString(PidManager.getInstance().getManifest(PID).getDeviceConfig().getDeviceProductName(PID));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        if (!TextUtils.isEmpty(SN) && !"null".equalsIgnoreCase(SN)) {
            try {
                String sn2 = SN.substring(SN.length() - 2, SN.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return productName;
    }

    public String getM() {
        return M;
    }

    public String getMODE() {
        return MODE;
    }

    public String getP() {
        return P;
    }

    public String getPID() {
        return PID;
    }

    public String getSN() {
        return SN;
    }

    public String getSUBTYPE() {
        return SUBTYPE;
    }

    public String getT() {
        return T;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getVID() {
        return VID;
    }

    public String getWIRELESS() {
        return WIRELESS;
    }

    public void setM(String manufacturer) {
        this.M = manufacturer;
    }

    public void setMODE(String model) {
        this.MODE = model;
    }

    public void setP(String passcode) {
        this.P = passcode;
    }

    public void setPID(String pid) {
        this.PID = pid;
    }

    public void setSN(String serialNumber) {
        this.SN = serialNumber;
    }

    public void setSUBTYPE(String subtype) {
        this.SUBTYPE = subtype;
    }

    public void setT(String timpstamp) {
        this.T = timpstamp;
    }

    public void setTYPE(String type) {
        this.TYPE = type;
    }

    public void setVERSION(String version) {
        this.VERSION = version;
    }

    public void setVID(String vendorId) {
        this.VID = vendorId;
    }

    public void setWIRELESS(String wireless) {
        this.WIRELESS = wireless;
    }

    public ReqInfo toReqInfo() {
        ReqInfo    reqInfo = new ReqInfo();
        reqInfo.setVendorId(getVID());
        reqInfo.setType(getTYPE());
        reqInfo.setSubtype(getSUBTYPE());

        // The mac comes from SN; a null or empty SN is replaced by a fixed string of twelve zeros,
        // so setMac never receives null or an empty string.
        reqInfo.setMac((null != SN) && (!SN.isEmpty()) ? SN : "000000000000");
        return reqInfo;
    }


    @Override
    public String toString() {
        // Lists every field except P and T.
        return "QRInfo{" +
                "M='" + M + '\'' +
                ", VID='" + VID + '\'' +
                ", WIRELESS='" + WIRELESS + '\'' +
                ", TYPE='" + TYPE + '\'' +
                ", SUBTYPE='" + SUBTYPE + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", MODE='" + MODE + '\'' +
                ", SN='" + SN + '\'' +
                ", PID='" + PID + '\'' +
                '}';
    }
}
