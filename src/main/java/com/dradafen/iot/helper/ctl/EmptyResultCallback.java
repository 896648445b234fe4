/*
 * A ResultCallBack that ignores both success results and errors, for calls whose outcome is not
 * needed.
 */
package com.dradafen.iot.helper.ctl;

import com.dradafen.sdk.common.ResultCallBack;

public class EmptyResultCallback implements ResultCallBack {

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onError(String code, String message) {

    }
}
