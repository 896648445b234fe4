/*
 * Holds one timing entry, built either empty, from a name and a hint, or from a Timing result. The
 * Timing constructor copies the ids, name, status and creation time, and parses the day string as
 * binary into repeatType. It also pulls the times and trigger text out of the start and end JSON
 * strings. A JSONException raised while reading those strings is printed and leaves an empty
 * string instead. getStartTargetMap() turns the stored start trigger text back into a map.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.smart.bean.result.Timing;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TimingBean implements Serializable {

    public static final String KEY = "TimingBean";
    private String name;
    private String hint;
    private boolean isOnOff;
    private String timeStart;
    private String timeEnd;
    private String startTarget;
    private String endTarget;
    private int repeatType;
    private List<Integer> repeatDay;
    private int userId;
    private int deviceId;
    private int dtId;
    private long createTime;
    private int dtStatus;

    public TimingBean(String name, String hint) {
        this.name = name;
        this.hint = hint;
    }

    public TimingBean() {
    }

    public TimingBean(Timing timing) {
        this.toBean(timing);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isOnOff() {
        return isOnOff;
    }

    public void setOnOff(boolean onOff) {
        isOnOff = onOff;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public List<Integer> getRepeatDay() {
        return repeatDay;
    }

    public void setRepeatDay(List<Integer> repeatDay) {
        this.repeatDay = repeatDay;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDtId() {
        return dtId;
    }

    public void setDtId(int dtId) {
        this.dtId = dtId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDtStatus() {
        return dtStatus;
    }

    public void setDtStatus(int dtStatus) {
        this.dtStatus = dtStatus;
    }

    public String getStartTarget() {
        return startTarget;
    }

    public void setStartTarget(String startTarget) {
        this.startTarget = startTarget;
    }

    /**
     * Returns an empty map when startTarget is empty or lacks either brace. Otherwise Gson parses
     * it into a raw HashMap.
     */
    public Map<String, String> getStartTargetMap() {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(startTarget)) {
            return map;
        }
        if (startTarget.contains("{") && startTarget.contains("}")) {
            map = new Gson().fromJson(startTarget, HashMap.class);
        }
        return map;
    }

    public String getEndTarget() {
        return endTarget;
    }

    public void setEndTarget(String endTarget) {
        this.endTarget = endTarget;
    }

    /**
     * Fills this instance from result and returns it; the constructor ignores the return value.
     */
    private TimingBean toBean(Timing result) {
        this.setDtId(result.getDtid());
        this.setName(result.getDtName());
        this.setTimeStart(getTime(result.getStartInfo()));
        this.setTimeEnd(getTime(result.getEndInfo()));
        this.setStartTarget(getTarget(result.getStartInfo()));
        this.setEndTarget(getTarget(result.getEndInfo()));
        // dtDays is read as a base-2 string, so "0000011" gives 3. A null or non-binary string
        // makes Integer.parseInt throw NumberFormatException out of the constructor.
        this.setRepeatType(Integer.parseInt(result.getDtDays(), 2));
        this.setCreateTime(result.getCreateTime());
        this.setUserId(result.getUserId());
        this.setDeviceId(result.getDeviceId());
        this.setDtStatus(result.getDtStatus());
        return this;
    }

    /**
     * Returns time.hour and time.min, each passed through TimeUtil.zero and joined by a colon. It
     * returns "" when parsing fails, when time is absent, or when isNoTarget() is false.
     */
    private String getTime(String jsonInfo) {
        String time = "";
        try {
            JSONObject root = new JSONObject(jsonInfo);
            // The time is kept only when the same object also carries a trigger other than "{}".
            // An absent trigger makes isNoTarget() return false, so the time stays empty.
            if (root.has("time") && isNoTarget(root)) {
                JSONObject timing = root.getJSONObject("time");
                int hour = timing.getInt("hour");
                int min = timing.getInt("min");
                time = TimeUtil.zero(hour) + ":" + TimeUtil.zero(min);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns the trigger value as text, or "" when it is absent or the string can't be parsed.
     */
    private String getTarget(String jsonInfo) {
        String target = "";
        try {
            JSONObject root = new JSONObject(jsonInfo);

            if (root.has("trigger")) {
                target = root.getString("trigger");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Returns true only when trigger exists and its text is not exactly "{}". A missing key raises
     * JSONException, which is printed, and the result is false.
     */
    private boolean isNoTarget(JSONObject jsonTiming) {
        try {
            String target = jsonTiming.getString("trigger");
            if (target != null && !target.equals("{}")) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
