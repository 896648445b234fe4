/*
 * Filters clicks: onClick passes the view's id to ButtonFastUtil.isFastDoubleClick and calls the
 * subclass's OnClick only when that check returns false.
 */
package com.dradafen.iot.common;

import android.view.View;

/**
 * 快速点击监听器
 */

public abstract class FastClickOnClickListener implements View.OnClickListener {

    private static final String TAG = "FastClickOnClickListene";

    public abstract void OnClick(View v);

    @Override
    public void onClick(View v) {
        //点击太快，就不点了
        if (ButtonFastUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        OnClick(v);
    }
}
