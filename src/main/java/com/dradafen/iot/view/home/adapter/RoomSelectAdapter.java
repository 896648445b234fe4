/*
 * Shows room names as selectable chips and reports taps on the name to the host through a child
 * click listener. Selected rooms get white text on the accent color. Others get dark text on a
 * light gray background.
 */
package com.dradafen.iot.view.home.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.DrawableUtils;
import com.dradafen.iot.data.bean.RoomNameBean;

import java.util.List;

public class RoomSelectAdapter extends BaseQuickAdapter<RoomNameBean,BaseViewHolder> {
    public RoomSelectAdapter(int layoutResId, List<RoomNameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomNameBean item) {
        helper.setText(R.id.item_content, item.getRoomName())
                .addOnClickListener(R.id.item_content)
                .setTextColor(R.id.item_content,item.isSelected()? Color.WHITE:0xFF333333)
                .setBackgroundRes(R.id.item_content,item.isSelected()?R.mipmap.ic_home_item_selected:R.mipmap.ic_home_item_normal);

        // This background replaces the mipmap background set just above, so what shows is a
        // rounded color drawable. Its 3dp radius is converted to pixels for the screen.
        TextView textView = helper.getView(R.id.item_content);
        textView.setBackground(item.isSelected()?DrawableUtils.getDrawable(App.getApp().getResources().getColor(R.color.colorAccent), ScreenUtils.dp2px(App.getApp(),3)):DrawableUtils.getDrawable(0xFFF6F6F6,ScreenUtils.dp2px(App.getApp(),3)));
    }
}
