/*
 * Callbacks for group events: one group added, removed or changed, several removed at once, or the
 * group order changed.
 */
package com.dradafen.sdk.home.group;

import java.util.List;

public interface OnGroupStatusListener {

    void onGroupAdded(int groupId, String name);

    void onGroupRemoved(int groupId, String name);

    void onGroupDataChanged(int groupId, String name);

    void onGroupListRemoved(List<Integer> list, String name);

    void onGroupSortChanged();
}
