/*
 * Callbacks for a change to user info, a login elsewhere, the account going overdue, and incoming
 * notices.
 */
package com.dradafen.sdk.user;

import com.dradafen.smart.bean.result.MessageNotice;

public interface OnUserStatusListener {

    void onUserInfoChanged();

    void onUserDiffLogin();

    void onUserOverdue();

    void onUserNotice(MessageNotice messageNotice);
}
