/*
 * Shows the messages of one feedback thread, each with its text, up to three attached pictures and
 * a timestamp, and puts a solved/unsolved pair of buttons on the last row only. The thread's solve
 * status is held in the adapter: it is set in the constructor, replaced together with the data by
 * setNewData, or changed alone by setSolveStatus, and convert reads it on every bind to grey out
 * the chosen button. Tapping a picture opens FeedbackImageActivity through the Activity passed to
 * setActivity, so that must be set before any picture can be tapped. Button taps go to the
 * adapter's child click listener.
 */
package com.dradafen.iot.view.my.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.glide.CustomGlideUrl;
import com.dradafen.iot.view.my.FeedbackImageActivity;
import com.dradafen.smart.bean.result.FeedbackInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedbackDetailAdapter extends BaseQuickAdapter<FeedbackInfo.FeedbackDetail, BaseViewHolder> {
    /**
     * Formats createTime for the tv_time field; a SimpleDateFormat is not thread-safe, so it is
     * only used from convert.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Used as the Context for the picture-viewer Intent and to start it; stays null until
     * setActivity is called.
     */
    Activity activity;

    int solveStatus;

    //0无，1已解决，2未解决
    public FeedbackDetailAdapter(int layoutResId, @Nullable List<FeedbackInfo.FeedbackDetail> data, int solveStatus) {
        super(layoutResId, data);

        this.solveStatus = solveStatus;

    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackInfo.FeedbackDetail item) {

        Log.d(TAG, "convert() called with: helper = [" + helper + "], item = [" + item.getFdContent() + "] " + item.getFdPicture());

        // fdPicture holds comma-separated picture addresses; for "a.jpg,b.jpg" the split gives two
        // entries, iv1 and iv2 get loaded and iv3 is cleared by the second loop.
        if (!TextUtils.isEmpty(item.getFdPicture())) {
            String[] s = item.getFdPicture().split(",");

            int[] ids = {R.id.iv1, R.id.iv2, R.id.iv3,};

            // In BaseQuickAdapter, setGone(id, true) makes the view VISIBLE and false makes it
            // GONE, so the picture strip shows only when fdPicture is non-empty.
            helper.setGone(R.id.rl_img, true);

            for (int i = 0; i < s.length; i++) {
                ImageView view = (ImageView) helper.getView(ids[i]);
                // Clears the bitmap left from a recycled row so it is not shown while Glide loads
                // the new picture.
                view.setImageResource(0);
                Glide.with(view).load(new CustomGlideUrl(s[i])).error(R.mipmap.ic_placeholder_failed).placeholder(R.mipmap.ic_placeholder_loading).fallback(R.mipmap.ic_placeholder_loading).into(view);

                // Copies the address into a final local because the click lambda needs a value
                // that does not change as i moves on.
                final String picture = s[i];
                view.setOnClickListener(view1 -> {
                    Intent intent = new Intent(activity, FeedbackImageActivity.class);
                    intent.putExtra("src", picture);
                    activity.startActivity(intent);
                });
            }
            // Resets the image slots the message does not use: cancelling the Glide request stops
            // a load started for a recycled row from landing here later, and dropping the listener
            // stops a tap from opening an old picture.
            for (int i = s.length; i < ids.length; i++) {
                ImageView unused = (ImageView) helper.getView(ids[i]);
                Glide.with(unused).clear(unused);
                unused.setImageResource(0);
                unused.setOnClickListener(null);
            }
        } else {
            helper.setGone(R.id.rl_img, false);
        }

        // The prefix depends on fdType, with type 1 using string x0189 and any other type using
        // x0190. createTime is read as epoch milliseconds. rl_solved is shown only when this row's
        // layout position equals the last data index. Registering both buttons as child clicks
        // routes their taps to the adapter's OnItemChildClickListener.
        helper.setText(R.id.item_context, (item.getFdType() == 1 ? mContext.getString(R.string.x0189) : mContext.getString(R.string.x0190)) + item.getFdContent())
                .setText(R.id.tv_time, mSimpleDateFormat.format(new Date(item.getCreateTime())))
                .setGone(R.id.rl_solved, helper.getLayoutPosition() == mData.size() - 1)
                .addOnClickListener(R.id.bt_solved)
                .addOnClickListener(R.id.bt_unsolved);

        // Status 1 greys the solved button and status 2 greys the unsolved one, each with #999999
        // text and the clicked background; status 0 changes neither.
        if (solveStatus == 1) {
            helper.setTextColor(R.id.bt_solved, Color.parseColor("#999999"))
                    .setBackgroundRes(R.id.bt_solved, R.mipmap.bg_bt_state_click);
        } else if (solveStatus == 2) {
            helper.setTextColor(R.id.bt_unsolved, Color.parseColor("#999999"))
                    .setBackgroundRes(R.id.bt_unsolved, R.mipmap.bg_bt_state_click);
        }
    }

    public void setNewData(List<FeedbackInfo.FeedbackDetail> data, int solveStatus) {
        // The status is stored before super.setNewData so the rebind it triggers already uses the
        // new value.
        this.solveStatus = solveStatus;
        super.setNewData(data);
    }

    public void setSolveStatus(int solveStatus) {
        this.solveStatus = solveStatus;
        // Rebinds every row because convert only reads solveStatus when a row is bound.
        notifyDataSetChanged();
    }

    public int getSolveStatus() {
        return solveStatus;
    }
}
