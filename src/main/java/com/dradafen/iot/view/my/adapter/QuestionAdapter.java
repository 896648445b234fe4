/*
 * Shows each QuestionInfo as one row containing only its question name, placed in item_content;
 * BaseQuickAdapter inflates the given layout and calls convert for every bound row.
 */
package com.dradafen.iot.view.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.QuestionInfo;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionInfo, BaseViewHolder> {

    public QuestionAdapter(int layoutResId, @Nullable List<QuestionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionInfo item) {
        helper.setText(R.id.item_content, item.getQuestionName());
    }

}
