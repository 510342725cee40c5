/*
 * Callbacks for a home member added, removed or changed, by id and name.
 */
package com.dradafen.sdk.home.member;

public interface OnMemberStatusListener {

    void onMemberAdded(int id, String memberName);

    void onMemberRemoved(int id, String memberName);

    void onMemberDataChanged(int id, String memberName);
}
