/*
 * Result handler that ignores both outcomes; BleAttributeCallback passes it to the firmware update
 * request, whose reply needs no action.
 */
package app.device.api;

import com.dradafen.sdk.common.ResultCallBack;

class NoopAttributeCallback implements ResultCallBack {
    final BleAttributeCallback owner;
    NoopAttributeCallback(BleAttributeCallback owner) { this.owner = owner; }

    @Override
    public void onError(String str, String str2) {}

    @Override
    public void onSuccess(Object obj) {}
}
