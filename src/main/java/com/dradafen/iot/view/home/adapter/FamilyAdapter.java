/*
 * Binds each home entry to a list row. Rows of type 1 show the content text and the divider, and
 * the icon shows only when that home is also the current one. The shared marker shows when the
 * user is not super admin of that home.
 */
package com.dradafen.iot.view.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<HomeBean,BaseViewHolder> {
    public FamilyAdapter(int layoutResId, List<HomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        helper.setVisible(R.id.item_icon, item.getHomeCurrent()==1&&item.getType()==1)
                .setVisible(R.id.item_content, item.getType()==1)
                .setVisible(R.id.item_line, item.getType()==1)
                .setText(R.id.item_content,item.getContent());
        // Rows without a home model leave the shared marker as the layout or the recycled view
        // last set it.
        if (item.getHomeModel()!=null){
            helper.setVisible(R.id.item_shared, !AppHelper.isSuperAdmin(item.getHomeModel()));
        }
        // The color filter is applied to the icon on every bind, whether or not the icon is
        // visible.
        AppHelper.applyColorFilter(true,helper,R.id.item_icon);
    }
}
