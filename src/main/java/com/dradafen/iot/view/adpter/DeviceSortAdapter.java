/*
 * Shows a list of CardBean cards that can be reordered by dragging; each card holds either a
 * device or a group. A touch-down on a row's drag handle starts a drag through the ItemTouchHelper
 * passed to setItemTouchHelper. The helper's callback reports changes through onItemSwap and
 * onItemMoved, which edit mCardBeans and notify the view so the list and the screen stay in the
 * same order. Until a helper is set, touching the handle does nothing.
 */
package com.dradafen.iot.view.adpter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.ui.recycleview.ItemTouchHelperCallbackImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceSortAdapter extends RecyclerView.Adapter<DeviceSortAdapter.MyHolder> implements ItemTouchHelperCallbackImpl.OnItemPositionListener {

    private List<CardBean> mCardBeans;
    ItemTouchHelper mItemTouchHelper;


    public DeviceSortAdapter(List<CardBean> cardBeans) {
        // A null list becomes an empty list, so getItemCount and binding never dereference null.
        mCardBeans = cardBeans == null ? new ArrayList<>() : cardBeans;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyHolder myHolder = new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_device, parent, false));

        return myHolder;
    }


    @Override
    public int getItemCount() {
        return mCardBeans.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Any exception during binding is printed and swallowed, so a failing card leaves its row
        // partly filled instead of stopping the list.
        try {
            CardBean cardBean = mCardBeans.get(position);

            // A card with neither model is not bound, so its recycled view keeps whatever it last
            // showed.
            if (cardBean.deviceModel == null && cardBean.mGroupModel == null){
                return;
            }

            String pid;
            String name;
            String room;
            int icon;

            // When both models are set the device wins. Devices get their own room name and icon
            // variant 2; groups get the default room string and icon variant 1.
            if (cardBean.deviceModel != null) {

                pid = cardBean.deviceModel.getProductId();
                name = AppHelper.getDeviceName(cardBean.deviceModel);
                room = AppHelper.getRoomName(cardBean.deviceModel.getRoomId());
                icon = IconManager.getDeviceIcon(pid, 2);
            } else {
                pid = GroupHelper.getPid(cardBean.mGroupModel);
                name = cardBean.mGroupModel.getGroupName();
                room = App.getApp().getString(R.string.room_name_default);
                icon = IconManager.getDeviceIcon(pid, 1);

            }

            holder.title.setText(name);
            holder.hint.setText(room);
            holder.deviceIcon.setImageResource(icon);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSwap(int fromPosition, int toPosition) {

        // Exchanges the two entries in the backing list before notifying, so the next bind at
        // either position reads the card now shown there.
        Collections.swap(mCardBeans, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemMoved(int position) {

        // Removes the card at this position from the list, then animates its removal so the item
        // count matches the list.
        mCardBeans.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Caches the row's views and acts as the touch listener for its own drag handle, so a drag
     * starts from the handle rather than from a long press on the row.
     */
    protected class MyHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        public TextView title;
        public TextView hint;
        public ImageView deviceIcon;
        public ImageView drag;

        public MyHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.item_name);
            hint = (TextView) itemView.findViewById(R.id.item_hint);
            drag = (ImageView) itemView.findViewById(R.id.item_sort);
            deviceIcon = (ImageView) itemView.findViewById(R.id.item_icon);

            drag.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only ACTION_DOWN starts the drag. Returning false leaves the event to any other
            // handlers.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mItemTouchHelper != null) {
                    mItemTouchHelper.startDrag(this);
                }
            }
            return false;
        }
    }

    public ItemTouchHelper getItemTouchHelper() {
        return mItemTouchHelper;
    }

    /**
     * Must be called with the ItemTouchHelper attached to this list before the drag handles can
     * start drags.
     */
    public void setItemTouchHelper(ItemTouchHelper mItemTouchHelper) {
        this.mItemTouchHelper = mItemTouchHelper;
    }
}
