/*
 * Serializable scene entry that pairs an index, a name and an int value with a SceneState holding
 * lightness and temp.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

public class SceneBean implements Serializable {
    public int index;
    public String name;
    public int value;
    /**
     * The constructor and the setter both store the given SceneState reference as is, so later
     * changes to that object show through this bean. After the no-argument constructor it is null.
     */
    public SceneState mSceneState;

    public SceneBean(int index, String name, int value, SceneState sceneState) {
        this.index = index;
        this.name = name;
        this.value = value;
        this.mSceneState = sceneState;
    }

    public SceneBean() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public SceneState getSceneState() {
        return mSceneState;
    }

    public void setSceneState(SceneState mSceneState) {
        this.mSceneState = mSceneState;
    }

    @Override
    public String toString() {
        // The label reads SceneModel, not SceneBean, and the nested state prints through
        // SceneState.toString. For example: SceneModel{index=1, name='x', value=50,
        // mSceneState=SceneState{lightness=80, temp=40}}.
        return "SceneModel{" +
                "index=" + index +
                ", name='" + name + '\'' +
                ", value=" + value +
                ", mSceneState=" + mSceneState +
                '}';
    }
}
