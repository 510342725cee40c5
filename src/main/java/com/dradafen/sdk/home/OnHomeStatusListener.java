/*
 * Home change events: added, removed and info-changed carry the id and name, while data and
 * current-home changes carry only the id.
 */
package com.dradafen.sdk.home;

public interface OnHomeStatusListener {

    void onHomeAdded(int homeId, String homeName);

    void onHomeRemoved(int homeId, String homeName);

    void onHomeInfoChanged(int homeId, String homeName);

    void onHomeDataChanged(int homeId);

    void onHomeCurrentChanged(int homeId);

}
