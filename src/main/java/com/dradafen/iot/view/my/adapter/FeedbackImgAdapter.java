/*
 * Manages a row of up to three picked feedback images in which an empty string marks the slot used
 * to add a picture. convert shows each picked image with a delete button, or the default add icon
 * for the empty slot. removeImg and addImg edit mData so the list keeps no more than one empty
 * slot and at most three entries, then redraw every row.
 */
package com.dradafen.iot.view.my.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;

import java.util.List;

public class FeedbackImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public FeedbackImgAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (!TextUtils.isEmpty(item)) {
            helper.setVisible(R.id.item_delete, true);
            ImageView imageView = helper.getView(R.id.item_icon);
            RequestOptions options = new RequestOptions();
            // Skips both disk and memory cache so each bind loads the picture from its path again
            // rather than from a cached copy.
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.skipMemoryCache(true);
            Glide.with(mContext).load(item).apply(options).into(imageView);
        } else {
            helper.setVisible(R.id.item_delete, false).setImageResource(R.id.item_icon, R.mipmap.ic_feedback_normal);
        }
        // Registers the delete button as a child click so the adapter's OnItemChildClickListener
        // receives it; on the empty slot the button is invisible.
        helper.addOnClickListener(R.id.item_delete);
    }

    /**
     * Removes the entry at index i and adds an empty slot at the end if none is left; for example
     * ["a","b","c"] with i = 0 becomes ["b","c",""]. An index outside the list throws from
     * List.remove.
     */
    public void removeImg(int i) {
        mData.remove(i);
        if (!checkNull()) {
            mData.add("");
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the last entry with img and appends a new empty slot while the list is under three
     * entries. ["a",""] becomes ["a","b",""], and ["a","b",""] becomes ["a","b","c"] with no empty
     * slot. An empty list is left unchanged and not redrawn.
     */
    public void addImg(String img) {
        if (mData.size() > 0) {
            mData.remove(mData.size() - 1);
            mData.add(img);
            if (mData.size() < 3) {
                mData.add("");
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true as soon as any entry is null or empty, that is, when an empty slot is present.
     */
    public boolean checkNull() {
        for (String data : mData) {
            if (TextUtils.isEmpty(data)) {
                return true;
            }
        }
        return false;
    }

}
