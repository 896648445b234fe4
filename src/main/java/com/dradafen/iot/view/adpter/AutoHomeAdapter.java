/*
 * Lists automations in a layout chosen by the caller, showing each name beside a fixed click icon.
 * Taps and long presses on the whole row are reported. removeWisdom drops an entry by its wid.
 */
package com.dradafen.iot.view.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.List;

public class AutoHomeAdapter extends BaseQuickAdapter<WisdomModel, BaseViewHolder> {
    private int backgroundResId;
    private int backgroundResGrayId;

    public AutoHomeAdapter(int layoutResId, int backgroundResId, int backgroundResGrayId, List<WisdomModel> data) {
        super(layoutResId, data);
        this.backgroundResId = backgroundResId;
        this.backgroundResGrayId = backgroundResGrayId;
    }

    @Override
    protected void convert(BaseViewHolder helper, WisdomModel item) {
        ((ImageView) helper.getView(R.id.icon_left)).setImageResource(R.mipmap.icon_auto_click);
        AppHelper.applyColorFilter(true, helper, R.id.icon_left);
        helper.getView(R.id.item_parent).setEnabled(true);
        helper.getView(R.id.icon_left).clearAnimation();
        helper.setText(R.id.item_name, item.getWisdom().getWisdomName())
                .addOnClickListener(R.id.item_parent)
                .addOnLongClickListener(R.id.item_parent);

    }

    public void removeWisdom(long wid) {
        int position = -1;
        // Scans the whole list without stopping, so when two entries share a wid the later one is
        // removed.
        for (int i = 0; i < getData().size(); i++) {
            WisdomModel wisdomModel = getData().get(i);
            if (wisdomModel.getWisdom().getWid() == wid)
                position = i;
        }
        LogUtil.d(TAG, "removeWisdom() called with: wid = [" + wid + "] position=" + position);
        // Position -1 means no entry matched, so the call only logs.
        if (position != -1)
            remove(position);
    }
}
