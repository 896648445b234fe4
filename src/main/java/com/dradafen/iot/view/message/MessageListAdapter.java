/*
 * Groups user messages by date into a sectioned list, with one header row per date and the last
 * message of each date flagged as bottom. The list is rebuilt from the full raw list on every set
 * or append. Message rows show title, time and content. Types 1 and 3 also show agree and refuse
 * buttons or a deal-status label.
 */
package com.dradafen.iot.view.message;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.MessageSection;
import com.dradafen.smart.bean.result.MessageInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends BaseSectionQuickAdapter<MessageSection, BaseViewHolder> {
    /**
     * Raw messages behind the current rows. setData stores the caller's list itself, and
     * appendData adds into that same list.
     */
    List<MessageInfo> infoList;
    public MessageListAdapter(List<MessageSection> items) {
        super(R.layout.item_message_content, R.layout.item_message_list_title, items);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MessageSection item) {
        // Header rows show the date string passed to the header constructor in
        // getMessageSectionList.
        helper.setText(R.id.item_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSection item) {

        helper.setText(R.id.item_title, item.title)
                .setText(R.id.item_time, item.time)
                .setText(R.id.item_content, item.content);

        // message types 1 and 3 carry agree/refuse actions
        if(item.t.getMsgType() == 1 || item.t.getMsgType() == 3 ) {
            // The buttons show only while the deal status is 0. The state label shows for any
            // status other than 0 and 3, so status 3 shows neither.
            helper.setGone(R.id.item_action, (item.t).getDealStatus() == 0);
            helper.setGone(R.id.item_state,
                    (item.t).getDealStatus() != 0
                            && (item.t).getDealStatus() != 3);
            // Child click listeners for agree and refuse are registered for every type 1 and 3
            // row, even when the buttons are hidden.
            helper.addOnClickListener(R.id.btn_agree)
                    .addOnClickListener(R.id.btn_refuse);
            // Only statuses 1, 2 and 4 get label text here.
            if ((item.t).getDealStatus() == 1){
                helper.setText(R.id.item_state,R.string.user_message_page_agreed);
            }else if ((item.t).getDealStatus() == 2){
                helper.setText(R.id.item_state,R.string.user_message_page_refused);
            }else if ((item.t).getDealStatus() == 4){
                helper.setText(R.id.item_state,R.string.user_message_page_expired);
            }
        } else {
            // Every other message type hides both the action buttons and the state label.
            helper.setGone(R.id.item_action, false);
            helper.setGone(R.id.item_state, false);
        }

        ImageView imageView = helper.getView(R.id.item_icon);
        // Type 1 rows load the icon field, and every other row loads the img field.
        if (null != item.t && item.t.getMsgType() == 1) {
            Glide.with(imageView).load(item.icon).into(imageView);
        } else {
            Glide.with(imageView).load(item.img).into(imageView);
        }

    }

    /**
     * Replaces all rows. For example, messages m1 dated D1, m2 dated D2 and m3 dated D1 give:
     * header D1, m1, m3 (bottom), header D2, m2 (bottom).
     */
    public void setData(List<MessageInfo> infoList){
        this.infoList = infoList;
        setNewData(getMessageSectionList(getBottomList(getIntegerListMap(this.infoList))));
    }

    /**
     * Starts an empty list if setData was never called. The whole list is then regrouped, so a
     * date continuing from the previous page keeps a single header.
     */
    public void appendData(List<MessageInfo> infoList){
        if (this.infoList == null){
            this.infoList = new ArrayList<>();
        }
        this.infoList.addAll(infoList);
        setNewData(getMessageSectionList(getBottomList(getIntegerListMap(this.infoList))));
    }

    private Map<String, List<MessageSection>> getIntegerListMap(List<MessageInfo> infoList){
        // LinkedHashMap keeps dates in first-seen order, which decides the section order after
        // grouping.
        Map<String, List<MessageSection>> integerListMap = new LinkedHashMap<>();
        for(MessageInfo messageInfo: infoList){
            MessageSection messageSection = new MessageSection(messageInfo);
            if(integerListMap.containsKey(messageSection.date)){
                integerListMap.get(messageSection.date).add(messageSection);
            } else {
                List<MessageSection> messageSections = new ArrayList<>();
                messageSections.add(messageSection);
                integerListMap.put(messageSection.date, messageSections);

            }
        }
        return integerListMap;
    }

    private Map<String, List<MessageSection>> getBottomList(Map<String, List<MessageSection>> integerListMap){
        for(String date: integerListMap.keySet()) {
            List<MessageSection> messages = integerListMap.get(date);
            if(messages!=null && messages.size() > 0) {
                // The flag is set on section objects created fresh by this rebuild, so no earlier
                // bottom flag carries over.
                messages.get(messages.size() - 1).isBottom = true;
            }
        }
        return integerListMap;
    }

    private List<MessageSection> getMessageSectionList(Map<String, List<MessageSection>> integerListMap) {
        List<MessageSection> messageSections = new ArrayList<>();
        for (String date : integerListMap.keySet()) {
            List<MessageSection> messages = integerListMap.get(date);
            if (messages != null) {
                // Adds the header for this date ahead of its messages.
                messageSections.add(new MessageSection(date));
                messageSections.addAll(messages);
            }
        }
        return messageSections;
    }
}
