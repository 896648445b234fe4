/*
 * Callback delivering either a typed result or a string code and message.
 */
package com.dradafen.sdk.common;

/**
 * Description: 返回回调
 */
public interface ResultCallBack<T> {
    void onSuccess(T result);
    void onError(String code, String msg);
}
