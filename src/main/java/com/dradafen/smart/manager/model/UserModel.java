/*
 * Persists the signed-in user's account fields together with MQTT connection settings, held in two
 * shapes: four flat fields, and a JSON list in mqttInfoData. getMqttInfo() builds a MqttInfo from
 * the flat fields, but only after check passes. getMqttInfo(boolean) re-parses mqttInfoData into
 * the mqtt list on every call and picks an entry by its type. saveMqttData writes the mqtt list
 * back to mqttInfoData, so edits to entries from that list are kept only if it is called before
 * the next parse.
 */
package com.dradafen.smart.manager.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.MqttInfo;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class UserModel extends LitePalSupport {

    private int id;
    private int userId;
    private String loginToken;
    private String email;
    private String userName;
    private String password;
    private long createTime;
    private String iconUrl;
    private String cellIphone;
    private String url;
    private String mqttAddress;
    private String mqttPort;
    private String mqttPassword;
    private String mqttUsername;
    /**
     * JSON text of a list of MqttInfo, the source that getMqttInfo(boolean) parses.
     */
    private String mqttInfoData;
    private int hasCreateHome;
    /**
     * Parsed copy of mqttInfoData, replaced on every getMqttInfo(boolean) call and serialized back
     * by saveMqttData.
     */
    private List<MqttInfo> mqtt;


    /**
     * TextUtils.isEmpty is true for both null and "", so all four MQTT fields must hold at least
     * one character for this to pass.
     */
    public boolean check() {
        return !TextUtils.isEmpty(mqttAddress) && !TextUtils.isEmpty(mqttPort)
                && !TextUtils.isEmpty(mqttUsername) && !TextUtils.isEmpty(mqttPassword);
    }

    public UserModel() {
    }

    public String getCellIphone() {
        return cellIphone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public int getHasCreateHome() {
        return hasCreateHome;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMqttAddress() {
        return mqttAddress;
    }

    public MqttInfo getMqttInfo() {
        // Returns null rather than a partly filled object when any of the four fields is missing.
        if (!check()) {
            return null;
        }
        MqttInfo mqttInfo = new MqttInfo();
        mqttInfo.setAddr(mqttAddress);
        mqttInfo.setPort(mqttPort);
        mqttInfo.setUsername(mqttUsername);
        mqttInfo.setPassword(mqttPassword);
        return mqttInfo;
    }

    public MqttInfo getMqttInfo(boolean isMainMqtt) {
        if (mqttInfoData == null) {
            return null;
        }

        // Parsing again on each call replaces mqtt, dropping any edits to its entries that
        // saveMqttData has not yet written out.
        mqtt = new Gson().fromJson(mqttInfoData, new TypeToken<List<MqttInfo>>() {
        }.getType());

        if (mqtt == null) {
            return null;
        }

        // Returns the first entry whose type is "1" when isMainMqtt is true, or "0" when it is
        // false; entries with other types are skipped, and null comes back if none match.
        for (MqttInfo info : mqtt) {
            if (isMainMqtt && info.getType().equals("1")) return info;

            if (!isMainMqtt && info.getType().equals("0")) return info;
        }
        return null;
    }

    public String getMqttPassword() {
        return mqttPassword;
    }

    public String getMqttPort() {
        return mqttPort;
    }

    public String getMqttUsername() {
        return mqttUsername;
    }

    public String getPassword() {
        return password;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void saveMqttData() {
        // Serializes whatever mqtt holds now; the objects returned by getMqttInfo(boolean) are
        // members of that list, so changes made to them are written out here.
        mqttInfoData = new Gson().toJson(mqtt);
    }

    public void setCellIphone(String cellIphone) {
        this.cellIphone = cellIphone;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHasCreateHome(int hasCreateHome) {
        this.hasCreateHome = hasCreateHome;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setMqttAddress(String mqttAddress) {
        this.mqttAddress = mqttAddress;
    }

    public void setMqttPassword(String mqttPassword) {
        this.mqttPassword = mqttPassword;
    }

    public void setMqttPort(String mqttPort) {
        this.mqttPort = mqttPort;
    }

    public void setMqttUsername(String mqttUsername) {
        this.mqttUsername = mqttUsername;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "UserModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", loginToken='" + loginToken + '\'' +
                ", email='" + email + '\'' +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", createTime=" + createTime +
                ", iconUrl='" + iconUrl + '\'' +
                ", cellIphone='" + cellIphone + '\'' +
                ", hasCreateHome='" + hasCreateHome + '\'' +
                ", mqttAddress='" + mqttAddress + '\'' +
                ", mqttPort='" + mqttPort + '\'' +
                ", mqttUsername='" + mqttUsername + '\'' +
                ", mqttPassword='" + mqttPassword + '\'' +
                '}';
    }
}
