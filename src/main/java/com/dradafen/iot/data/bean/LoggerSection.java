/*
 * Sectioned log-list entry, either a date header or a row built from a LoggerBean whose creation
 * time is split into separate date and time strings.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.LoggerResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggerSection extends SectionEntity<LoggerResult.LoggerBean> {
    public boolean isBottom;
    public boolean isCheck;
    public String title;
    public String content;
    public String date;
    public String time;
    public String img;
    public int icon;
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Both formatters are static and shared by all instances. The date pattern comes from a string
     * resource, so App.getApp() must return the application when this class first loads.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(App.getApp().getString(R.string.user_message_format));

    public LoggerSection(LoggerResult.LoggerBean info) {
        super(info);
        this.title = info.getTitle();
        this.content = info.getLogContent();
        // The Date constructor treats getCreateTime as epoch milliseconds.
        Date d = new Date(info.getCreateTime());
        date = dateFormat.format(d);
        time = timeFormat.format(d);
        icon = R.mipmap.ic_home1;
    }

    public LoggerSection(String date) {
        super(true, date);
    }
}
