/*
 * Forwards home-member and invitation calls to HttpManager, and stores member status listeners in
 * ListenerManager keyed by OnMemberStatusListener. Nothing is kept in this class.
 */
package app.device.api;

import app.device.sync.ListenerManager;
import app.http.callback.HttpManager;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.home.member.IMember;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.smart.bean.result.SharedDeviceResult;

public class MemberApiImpl implements IMember {

    /**
     * The argument order changes on the way through: the caller's (sourceId, agree, homeId)
     * becomes (homeId, sourceId, agree) for HttpManager.
     */
    @Override
    public void acceptInvitations(int sourceId, int agree, int homeId, ResultCallBack resultCallBack) {
        // The agree value goes to the server unchecked; the body takes home id, message id, status.
        HttpManager.getInstance().acceptInvitations(homeId, sourceId, agree, resultCallBack);
    }

    @Override
    public void addHomeShareMember(int homeId, String account, String name, int role, ResultCallBack<SharedDeviceResult> resultCallBack) {
        // The account string and the role int are passed without checks, and the
        // SharedDeviceResult comes back through the callback.
        HttpManager.getInstance().addHomeShareMember(homeId, account, name, role, resultCallBack);
    }


    @Override
    public void registerMemberStatusListener(OnMemberStatusListener resultCallback) {
        ListenerManager.getInstance().addListener(OnMemberStatusListener.class, resultCallback);
    }

    @Override
    public void deleteHomeMember(int deviceId, int actorId, ResultCallBack resultCallBack) {
        // Removing a member goes through deleteHomeMember with the same two ids.
        HttpManager.getInstance().deleteHomeMember(deviceId, actorId, resultCallBack);
    }

    @Override
    public void getHomeMemberDetails(int deviceId, int actorId, ResultCallBack resultCallBack) {

        // Like deleteHomeMember, this takes the ids named deviceId and actorId and forwards them
        // in that order.
        HttpManager.getInstance().getHomeMemberDetails(deviceId, actorId, resultCallBack);
    }

    @Override
    public void unRegisterMemberStatusListener(OnMemberStatusListener resultCallback) {
        ListenerManager.getInstance().removeListener(OnMemberStatusListener.class, resultCallback);
    }

    @Override
    public void updateHomeMember(int deviceId, int actorId, String homeName, int role, ResultCallBack resultCallBack) {
        // homeName and role go through unchanged together with the two ids.
        HttpManager.getInstance().updateHomeMember(deviceId, actorId, homeName, role, resultCallBack);
    }
}
