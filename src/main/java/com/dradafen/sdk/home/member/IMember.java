/*
 * Home member operations keyed by home id and account id: accept an invitation, add, update, read
 * or delete a member, each reporting through a ResultCallBack. Callers can also register and
 * unregister an OnMemberStatusListener.
 */
package com.dradafen.sdk.home.member;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDeviceResult;

public interface IMember {

    void acceptInvitations(int msgId, int msgType, int status, ResultCallBack resultCallBack);

    /**
     * accountId is a String here, unlike the int account ids of the other calls, and the callback
     * receives a SharedDeviceResult.
     */
    void addHomeShareMember(int homeId, String accountId, String nickName, int agencyType, ResultCallBack<SharedDeviceResult> callback);

    void deleteHomeMember(int homeId, int accountId, ResultCallBack callback);

    void getHomeMemberDetails(int homeId, int accountId, ResultCallBack callback);

    void registerMemberStatusListener(OnMemberStatusListener listener);

    void unRegisterMemberStatusListener(OnMemberStatusListener listener);

    void updateHomeMember(int homeId, int accountId, String nickName, int agencyType, ResultCallBack callback);
}
