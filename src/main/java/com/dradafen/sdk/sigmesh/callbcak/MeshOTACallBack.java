/*
 * Callback that reports an update's progress value, then success or a failure code.
 */
package com.dradafen.sdk.sigmesh.callbcak;

public interface MeshOTACallBack {

    void onProgress(int progress);

    void onSuccess();

    void onFail(int errcode);
}
