/*
 * Callbacks for a scene added, removed, or having its info or contents changed, by wid and name.
 */
package com.dradafen.sdk.wisdom;

public interface OnWisdomStatusListener {

    void onWisdomAdded(long wid, String wisdomName);

    void onWisdomRemoved(long wid, String wisdomName);

    void onWisdomInfoChanged(long wid, String wisdomName);

    void onWisdomChanged(long wid, String wisdomName);
}
