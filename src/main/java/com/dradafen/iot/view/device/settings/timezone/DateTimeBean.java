/*
 * Holds one settings row as a title, a raw content string, a position type and a display mode, and
 * turns the content into the text the row shows. For type 2 the content is a number of minutes;
 * for other types it is four underscore-separated fields passed to DateTime. Those fields are read
 * as a week-based rule when mode is 0 and as a plain date otherwise. Month, week-of-month and
 * weekday numbers become localized labels looked up through the application instance.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.text.TextUtils;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.manager.cmd.req.DateTime;

import java.util.Locale;

class DateTimeBean {
    private String title,content;
    /**
     * type picks the row background (0 top, 1 center, 2 bottom, anything else single) and also how
     * content is read: 2 means minutes, anything else the four-field form.
     */
    private int type;
    //0为星期模式，1为日模式
    private int mode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     *  0 top,1 center,2 bottom;
     */
    public int getBackgroudRes(){
        // Any other value, including negative ones, falls through to the single-item background.
        switch (type){
            case 0:
                return R.mipmap.bg_item_top;
            case 1:
                return R.mipmap.bg_item_center;
            case 2:
                return R.mipmap.bg_item_bottom;
                default:
        }
        return R.mipmap.bg_item_single;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public DateTimeBean(String title, String content, int type, int mode) {
        this.title = title;
        this.content = content;
        this.type = type;
        this.mode = mode;
    }
    public  DateTimeBean(){

    }

    public String getShowContent(){
        // Empty or null content shows the unset label before type is looked at, so a type 2 row
        // with no minutes also reads as unset.
        if(TextUtils.isEmpty(content)){
            return App.getApp().getString(R.string.common_clock_page_un_set);
        }else {
            switch (type){
                case 2:
                    // Example: content "15" gives "15", then the blank_space string, then the
                    // minute label; the number is neither parsed nor checked.
                    return content + App.getApp().getString(R.string.blank_space)+App.getApp().getString(R.string.minute);
                default:
                    String[]  strings = content.split("_");
                    // Both modes need exactly four fields, even though the date path uses only the
                    // first three. "1_2_3" or "1_2_3_4_5" shows the unset label.
                    if(strings.length != 4){
                        return App.getApp().getString(R.string.common_clock_page_un_set);
                    }
                    if(mode == 0){
                        return  getItemShowWeekString(new DateTime(strings[0],
                                strings[1], strings[2], strings[3]));

                    }else {
                        return new DateTime(strings[0], strings[1], strings[2]).getItemShowDateString();
                    }
            }

        }
    }

    public DateTime getDateTimeByDate(){
        // Unlike getShowContent, this does not check for empty content, so content must be
        // non-null. An empty string splits into one field, so the method returns null, and callers
        // must handle that.
        String[] strings = content.split("_");
        if (strings.length != 4) {
            return null;
        }
        return new DateTime(strings[0], strings[1], strings[2]);
    }

    public DateTime getDateTimeByWeek(){
        // Same four-field rule as getDateTimeByDate, but all four fields go to the week-form
        // DateTime constructor.
        String[] strings = content.split("_");
        if (strings.length != 4) {
            return null;
        }
        return new DateTime(strings[0], strings[1], strings[2], strings[3]);
    }

    public String getFormat(int is) {
        // Applies the "%02d" pattern under an English locale so the digits stay Latin whatever the
        // device language; used for the hour and minute.
        return AppHelper.format(Locale.ENGLISH,"%02d", is);
    }

    /**
     * 时间显示
     */
    public String getItemShowWeekString(DateTime dateTime) {
        // The result is month/week/weekday, two spaces, then hour:minute. Each lookup returns ""
        // when out of range but the slashes stay: month 13, week 0, weekday 7, hour 8 and minute 5
        // give "//  08:05".
        StringBuilder sb = new StringBuilder();
        sb.append(getMonthString(dateTime.getMonth()));
        sb.append("/");
        sb.append(getWeekcountString(dateTime.getWeekCount()));
        sb.append("/");
        sb.append(getWeekdayString(dateTime.getWeekday()));
        sb.append("  ");
        sb.append(getFormat(dateTime.getHour()));
        sb.append(":");
        sb.append(getFormat(dateTime.getMin()));
        return sb.toString();
    }

    private String getMonthString(int month) {
        String[] months = {
                getString(R.string.device_timer_list_month_1),    //一月
                getString(R.string.device_timer_list_month_2),   // 二月
                getString(R.string.device_timer_list_month_3),    //三月
                getString(R.string.device_timer_list_month_4),   //四月
                getString(R.string.device_timer_list_month_5),   //五月
                getString(R.string.device_timer_list_month_6),    //六月
                getString(R.string.device_timer_list_month_7),   //七月
                getString(R.string.device_timer_list_month_8),   //八月
                getString(R.string.device_timer_list_month_9),    //九月
                getString(R.string.device_timer_list_month_10),   //十月
                getString(R.string.device_timer_list_month_11),   //十一月
                getString(R.string.device_timer_list_month_12) ,  //十二月
        };

        // Month is 1-based: 1 maps to index 0 and 12 to index 11, while 0 and 13 give "".
        if (month > 0 && month < 13) {
            return months[month - 1];
        }
        return "";
    }

    private String getWeekcountString(int weekcount) {
        String[] weeks = {
                getString(R.string.device_timer_list_week_1),//第一周
                getString(R.string.device_timer_list_week_2),//第二周
                getString(R.string.device_timer_list_week_3),//第三周
                getString(R.string.device_timer_list_week_4),//第四周
                getString(R.string.device_timer_list_week_5),//第五周
        };

        // Week of month uses the same 1-based scheme and accepts only 1 to 5.
        if (weekcount > 0 && weekcount < 6) {
            return weeks[weekcount - 1];
        }
        return "";
    }


    private String getWeekdayString(int weekday) {
        String[] weekdays = {
                getString(R.string.device_timer_page_date_1), //"周一"
                getString(R.string.device_timer_page_date_2),  // 周二
                getString(R.string.device_timer_page_date_3),  // 周三
                getString(R.string.device_timer_page_date_4),  // 周四
                getString(R.string.device_timer_page_date_5),  // 周五
                getString(R.string.device_timer_page_date_6),  // 周六
                getString(R.string.device_timer_page_date_7),   // 周日
        };
        // Weekday is 0-based, unlike month and week: 0 picks device_timer_page_date_1 and 6 picks
        // the last entry.
        if (weekday >= 0 && weekday <= 6) {
            return weekdays[weekday];
        }

        return "";
    }

    private String getString(int id) {
        // Every label is resolved through the application instance when it is needed. The label
        // arrays are rebuilt on each call.
        return App.getApp().getString(id);
    }
}
