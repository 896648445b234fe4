/*
 * Declares a list adapter for FeedbackBean rows that hands the row layout id and the starting list
 * to BaseQuickAdapter, which inflates that layout for each row and calls convert to fill it.
 */
package com.dradafen.iot.view.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.smart.bean.result.FeedbackBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class FeedbackAdapter extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public FeedbackAdapter(int layoutResId, @Nullable List<FeedbackBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackBean item) {
    }
}
