/*
 * On success of the request it is attached to, clears the owner's otaMac; errors leave it
 * unchanged.
 */
package app.device.api;

import com.dradafen.sdk.common.ResultCallBack;

class ClearStateCallback implements ResultCallBack {
    final GroupConfigSender owner;
    ClearStateCallback(GroupConfigSender owner) { this.owner = owner; }

    @Override
    public void onError(String str, String str2) {}

    @Override
    public void onSuccess(Object obj) { owner.otaMac = null; }
}
