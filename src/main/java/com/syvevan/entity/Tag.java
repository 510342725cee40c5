/*
 * Wraps a single tag name, fixed at construction with no setter.
 */
package com.syvevan.entity;

public class Tag {
    private String name;

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
