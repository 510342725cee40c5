/*
 * Wrapper whose only field is a list of PropertyService entries.
 */
package com.syvevan.entity;

import java.util.List;

public class PropertyServiceList {
    private List<PropertyService> services;

    public List<PropertyService> getServices() {
        return services;
    }

}
