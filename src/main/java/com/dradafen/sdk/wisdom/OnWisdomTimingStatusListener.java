/*
 * Callbacks for a scene timing added, removed or changed, by id and name.
 */
package com.dradafen.sdk.wisdom;

public interface OnWisdomTimingStatusListener {

    void onWisdomTimingAdded(long wtId, String name);

    void onWisdomTimingRemoved(long wtId, String name);

    void onWisdomTimingChanged(long wtId, String name);
}
