/*
 * Turns a flat list of log entries into a sectioned list. Entries are wrapped as sections and
 * grouped by date in order of first appearance. The last entry of each group is flagged as bottom,
 * and each group is preceded by a header row holding the date. The raw entries are kept so each
 * append rebuilds every row from the full list.
 */
package com.dradafen.iot.view.message;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.LoggerSection;
import com.dradafen.smart.bean.result.LoggerResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoggerListAdapter extends BaseSectionQuickAdapter<LoggerSection, BaseViewHolder> {
    /**
     * Raw entries behind the current rows. setData stores the caller's list itself, and appendData
     * adds into that same list.
     */
    List<LoggerResult.LoggerBean> infoList;

    public LoggerListAdapter(List<LoggerSection> items) {
        super(R.layout.item_logger_content, R.layout.item_logger_list_title, items);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LoggerSection item) {
        // Header rows hold the date string that getMessageSectionList passed to the header
        // constructor.
        helper.setText(R.id.item_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoggerSection item) {

        helper.setText(R.id.item_title, item.title)
                .setText(R.id.item_time, item.time)
                .setText(R.id.item_content, item.content);

        ImageView imageView = helper.getView(R.id.item_icon);

        Glide.with(imageView).load(item.icon).into(imageView);
    }

    /**
     * Replaces all rows. For example, entries dated A, A, B give the rows: header A, entry, entry
     * (bottom), header B, entry (bottom).
     */
    public void setData(List<LoggerResult.LoggerBean> infoList){
        this.infoList = infoList;
        setNewData(getMessageSectionList(getBottomList(getIntegerListMap(this.infoList))));
    }

    /**
     * Starts an empty list if setData was never called. The new page is merged with earlier
     * entries, so a date carried over from the previous page joins its existing group and gets no
     * second header.
     */
    public void appendData(List<LoggerResult.LoggerBean> infoList){
        if (this.infoList == null){
            this.infoList = new ArrayList<>();
        }
        this.infoList.addAll(infoList);
        setNewData(getMessageSectionList(getBottomList(getIntegerListMap(this.infoList))));
    }

    private Map<String, List<LoggerSection>> getIntegerListMap(List<LoggerResult.LoggerBean> infoList){
        // LinkedHashMap keeps dates in the order their first entry appears, which fixes the
        // section order. Same-date entries that are not adjacent are pulled together under the
        // first occurrence.
        Map<String, List<LoggerSection>> integerListMap = new LinkedHashMap<>();
        for(LoggerResult.LoggerBean loggerBean: infoList){
            LoggerSection messageSection = new LoggerSection(loggerBean);
            if(integerListMap.containsKey(messageSection.date)){
                integerListMap.get(messageSection.date).add(messageSection);
            } else {
                List<LoggerSection> messageSections = new ArrayList<>();
                messageSections.add(messageSection);
                integerListMap.put(messageSection.date, messageSections);

            }
        }
        return integerListMap;
    }

    private Map<String, List<LoggerSection>> getBottomList(Map<String, List<LoggerSection>> integerListMap){
        for(String date: integerListMap.keySet()) {
            List<LoggerSection> messages = integerListMap.get(date);
            if(messages!=null && messages.size() > 0) {
                // The flag is set on section objects that are new on every rebuild, so no earlier
                // bottom flag carries over.
                messages.get(messages.size() - 1).isBottom = true;
            }
        }
        return integerListMap;
    }

    private List<LoggerSection> getMessageSectionList(Map<String, List<LoggerSection>> integerListMap) {
        List<LoggerSection> messageSections = new ArrayList<>();
        for (String date : integerListMap.keySet()) {
            List<LoggerSection> messages = integerListMap.get(date);
            if (messages != null) {
                // The header row goes first, then all entries for that date.
                messageSections.add(new LoggerSection(date));
                messageSections.addAll(messages);
            }
        }
        return messageSections;
    }
}
