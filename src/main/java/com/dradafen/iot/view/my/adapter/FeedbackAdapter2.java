/*
 * Lists feedback threads by title and marks each row whose read status is 0 with a small red tip,
 * using BaseQuickAdapter to inflate and recycle rows. getItemById lets a caller find a thread in
 * the current data by its feedback id.
 */
package com.dradafen.iot.view.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.FeedbackInfo;

import java.util.List;

public class FeedbackAdapter2 extends BaseQuickAdapter<FeedbackInfo, BaseViewHolder> {


    public FeedbackAdapter2(int layoutResId, @Nullable List<FeedbackInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackInfo item) {

        helper.setText(R.id.item_title, item.getFeedbackTitle());
        // BaseViewHolder.setVisible toggles between VISIBLE and INVISIBLE, so the tip keeps its
        // space in the row even when hidden.
        helper.setVisible(R.id.item_red_small_tip_right, item.getReadStatus() == 0);
    }

    /**
     * Scans mData in order and returns the first entry whose feedback id matches, or null if none
     * does; the cost grows linearly with the list.
     */
    public FeedbackInfo getItemById(int id) {
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            if (mData.get(i).getFeedbackId() == id) {
                return mData.get(i);
            }
        }
        return null;
    }
}
