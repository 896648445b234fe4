/*
 * Binds each ShareInfo to one row of the shared-user list. Each row gets the user name, the
 * account number and a circle-cropped avatar loaded with Glide. It also gets a delete button whose
 * taps are reported to the adapter's item-child click listener.
 */
package com.dradafen.iot.view.device.settings.share;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.glide.CustomGlideUrl;
import com.dradafen.smart.bean.result.ShareInfo;

import java.util.List;

public class SharedPersonAdapter extends BaseQuickAdapter<ShareInfo, BaseViewHolder> {


    public SharedPersonAdapter(int layoutResId, List<ShareInfo> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ShareInfo item) {

        helper.setText(R.id.item_title, item.getUserName());
        helper.setText(R.id.item_content, item.getUserAccountNumber());
        // Registering this child click is what lets SharedPersonActivity's listener receive taps
        // on the delete button.
        helper.addOnClickListener(R.id.btn_delete);
        ImageView iconView = helper.getView(R.id.item_icon);

        // An exception while starting the image load is printed and ignored, and the row's text
        // fields stay bound.
        try {
            RequestOptions circleCrop = RequestOptions.circleCropTransform();
            Glide.with(iconView).load(new CustomGlideUrl(item.getIconUrl())).apply(circleCrop).into(iconView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
