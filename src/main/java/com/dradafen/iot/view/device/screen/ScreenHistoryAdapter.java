/*
 * Binds each sensor-history entry to one row. The date pattern can be swapped with setDateFormat
 * before new data is set, so the rows then bind with the new pattern.
 */
package com.dradafen.iot.view.device.screen;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.SmartScreenHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the smart screen's sensor history: the time (epoch seconds, shown with the tab's date
 * pattern) and the temperature, humidity and luminance measured then.
 */
public class ScreenHistoryAdapter extends BaseQuickAdapter<SmartScreenHistory.History, BaseViewHolder> {

    /**
     * Defaults to hour and minute; the statistics screen replaces it on every tab change.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    public ScreenHistoryAdapter(List<SmartScreenHistory.History> data) {
        super(R.layout.item_screen_history, data);
    }

    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.mDateFormat = dateFormat;
    }

    @Override
    protected void convert(BaseViewHolder helper, SmartScreenHistory.History item) {
        helper.setText(R.id.item_time, formatTime(item.getTime()))
                .setText(R.id.item_temperature, valueOrDash(item.getTemperature()) + "℃")
                .setText(R.id.item_humidity, valueOrDash(item.getHumidity()) + "%")
                .setText(R.id.item_luminance, valueOrDash(item.getLuminance()) + "lux");
    }

    /**
     * A null or empty reading shows as "-", e.g. "-℃", instead of a bare unit.
     */
    private String valueOrDash(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
    }

    private String formatTime(String time) {
        if (TextUtils.isEmpty(time)) return "";
        try {
            // The time is in epoch seconds, so it is multiplied by 1000 for the millisecond Date,
            // e.g. "90" becomes 90000 ms; it is formatted in the device's default time zone.
            return mDateFormat.format(new Date(Long.parseLong(time.trim()) * 1000L));
        } catch (NumberFormatException e) {
            // Already a readable time.
            return time;
        }
    }
}
