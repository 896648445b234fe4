/*
 * Provides a draggable list adapter for lock user items, passing the row layout resource and the
 * backing list unchanged to the base draggable adapter.
 */
package com.dradafen.iot.view.device.lock.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.view.device.lock.bean.LockUserBean;

import java.util.List;

public class LockUserAdapter extends BaseItemDraggableAdapter<LockUserBean, BaseViewHolder> {


    public LockUserAdapter(int layoutResId, List<LockUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LockUserBean item) {

    }
}
