package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

/**
 * An action a scene can make a device take: its name and the screen that sets it up.
 */
public class WisdomActionBean implements Serializable {

    public String name;
    public String className;

    public WisdomActionBean(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }
}
