/*
 * Receives one request outcome: a typed result, or an error code and message.
 */
package com.videogo.http;

public interface CameraResultCallBack<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
