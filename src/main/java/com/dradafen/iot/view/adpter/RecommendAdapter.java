/*
 * Deprecated adapter that binds each RecommendBean into item_auto_recommend, copying its title,
 * time, repeat text and background image into the row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.RecommendBean;

import java.util.List;

@Deprecated
public class RecommendAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {
    public RecommendAdapter(List<RecommendBean> data) {
        super(R.layout.item_auto_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        // Each setter returns the holder, so the four bindings chain; itemBackground must be a
        // drawable resource id.
        helper.setText(R.id.item_name, item.itemTitle)
            .setText(R.id.item_time, item.itemTime)
            .setText(R.id.item_repeat, item.itemRepeat)
            .setImageResource(R.id.item_background, item.itemBackground)
        ;
    }
}
