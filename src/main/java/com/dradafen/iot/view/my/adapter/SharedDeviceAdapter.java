/*
 * Lists shared devices with their name, their room, a share count and a round icon. The count line
 * joins the number with two strings taken from the application object, so it does not depend on
 * the row's Context. The icon is loaded by Glide with a circle crop.
 */
package com.dradafen.iot.view.my.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.bean.result.SharedDevice;

import java.util.List;

public class SharedDeviceAdapter extends BaseQuickAdapter<SharedDevice, BaseViewHolder> {
    public SharedDeviceAdapter(int layoutResId, @Nullable List<SharedDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedDevice item) {


        helper.setText(R.id.item_title, item.getDeviceName());
        helper.setText(R.id.item_room, item.getRoomName());
        // Builds the count from getDeviceShareNumber followed by the blank_space string and then
        // the shared_page_person string.
        helper.setText(R.id.item_num, item.getDeviceShareNumber() + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.shared_page_person));


        ImageView view = helper.getView(R.id.item_icon);

        // Any exception thrown while starting the Glide load is printed and caught, so the row
        // keeps the texts set above.
        try {
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(view).load(item.getDeviceIcon()).apply(options).into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
