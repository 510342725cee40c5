/*
 * Wraps the list of regions as ResourceInfo entries.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The regions the resource server lists.
 */
public class ResourceResult {
    /**
     * The list is null until set.
     */
    public List<ResourceInfo> resourcesList;

    public List<ResourceInfo> getResourcesList() {
        return resourcesList;
    }

    public void setResourcesList(List<ResourceInfo> resourcesList) {
        this.resourcesList = resourcesList;
    }
}
