/*
 * LoadSir callback that inflates base_layout_loading, leaves success-view visibility to the
 * library default, and reports reload events as handled by returning true from onReloadEvent.
 */
package com.dradafen.iot.loadsir;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.dradafen.iot.R;

public class LoadingCallback extends Callback {

    /**
     * 如果为true，则上部视图和加载视图都可见，如果为false，则仅显示加载视图
     */
    @Override
    public boolean getSuccessVisible() {
        // Only delegates to the base Callback, so the visibility described above is whatever the
        // library default returns.
        return super.getSuccessVisible();
    }

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_loading;
    }

    /**
     * 如果您不想在此LoadingCallback中执行重载，只需重写并返回false即可。
     *
     * @param context：context
     * @param view：        callback视图
     * @return <p>
     * true:如果在此重写，则支持此处重载，否则不支持重载。
     * false:当您设置为此值时，setCallBack中的onReloadEvent将无效
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }

}
