/*
 * Sectioned message-list entry, either a date header or a row built from MessageInfo, with the
 * creation time split into date and time strings.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageSection extends SectionEntity<MessageInfo> {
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
     * Static and shared by all instances; the pattern is read from a string resource when the
     * class first loads.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(App.getApp().getString(R.string.user_message_format));

    public MessageSection(MessageInfo info) {
        super(info);
        this.title = info.getTitle();
        this.content = info.getMsgContent();
        // Message type 1 gets the bundled icon and leaves img null. Any other type takes the
        // device icon string and leaves icon at 0.
        if (info.getMsgType() == 1) {
            this.icon = R.mipmap.ic_home1;
        } else {
            img = info.getDeviceIcon();
        }
        Date d = new Date(info.getCreateTime());
        date = dateFormat.format(d);
        time = timeFormat.format(d);
    }

    public MessageSection(String date) {
        super(true, date);
    }
}
