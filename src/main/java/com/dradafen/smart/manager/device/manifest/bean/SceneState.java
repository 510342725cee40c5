/*
 * Mutable, serializable pair of int settings, lightness and temp, used as the state part of a
 * scene. The class is final, but its fields are public and writable.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

public final class SceneState implements Serializable {

    public int lightness;
    public int temp;

    public SceneState(int lightness, int temp) {
        this.lightness = lightness;
        this.temp = temp;
    }

    public SceneState() {
    }

    public int getLightness() {
        return lightness;
    }

    public int getTemp() {
        return temp;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    @Override
    public String toString() {
        // For the values 80 and 40 this prints SceneState{lightness=80, temp=40}.
        return "SceneState{" +
                "lightness=" + lightness +
                ", temp=" + temp +
                '}';
    }
}
