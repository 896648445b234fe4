/*
 * Shows each TimeZoneBean as a row, with the city name as title and the raw GMT offset text as
 * content; the checked flag is not displayed.
 */
package com.dradafen.iot.view.device.settings.timezone;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;

import java.util.List;

public class TimezoneAdapter extends BaseQuickAdapter<TimeZoneBean, BaseViewHolder> {
    public TimezoneAdapter(int layoutResId, List<TimeZoneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeZoneBean item) {
        helper.setText(R.id.item_title,item.getCityName());
        helper.setText(R.id.item_content,item.getGMTTimeZone());

    }
}
