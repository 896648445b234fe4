/*
 * Lists the available regions from ResourceInfo items, showing each one's display name from
 * AppHelper.getRegionName and showing the iv_current check mark only on items flagged as selected.
 * AppHelper.applyColorFilter is called on the check mark on every bind.
 */
package com.dradafen.iot.view.my.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.bean.result.ResourceInfo;

import java.util.List;

public class SelectCountryAdapter extends BaseQuickAdapter<ResourceInfo, BaseViewHolder> {
    public SelectCountryAdapter(int layoutResId, @Nullable List<ResourceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceInfo item) {
        helper.setText(R.id.item_content, AppHelper.getRegionName(item))
                .setVisible(R.id.iv_current, item.isSelected());

        AppHelper.applyColorFilter(true, helper, R.id.iv_current);
    }
}
