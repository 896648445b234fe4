/*
 * Forwards each onSuccess and onError of a wrapped ResultCallBack as a Runnable handed to
 * Platform.get().execute, so the wrapped callback runs on whatever thread that executor uses.
 */
package com.dradafen.iot.helper.ctl;

import com.lorretra.applib.utils.Platform;
import com.dradafen.sdk.common.ResultCallBack;

public class MainThreadResultCallbackWrapper<T> implements ResultCallBack<T> {

    /**
     * Stored as a raw ResultCallBack, so results of type T reach it as plain Object.
     */
    ResultCallBack resultCallBack;

    public MainThreadResultCallbackWrapper(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    @Override
    public void onSuccess(T o) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                resultCallBack.onSuccess(o);
            }
        });
    }

    @Override
    public void onError(String s, String s1) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                resultCallBack.onError(s, s1);
            }
        });
    }
}
