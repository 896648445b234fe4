/*
 * Holds one scene as an index, a name, an int value and a SceneState with lightness and
 * temperature. The four-argument constructor keeps the given SceneState reference as is, so later
 * changes made through that object show up here.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

public class SceneBean implements Serializable {

    private int index;
    private String name;
    private int value;
    private SceneState mSceneState;

    public SceneBean() {
    }

    public SceneBean(int index, String name, int value, SceneState sceneState) {
        this.index = index;
        this.name = name;
        this.value = value;
        mSceneState = sceneState;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public SceneState getSceneState() {
        return mSceneState;
    }

    public int getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneState(SceneState sceneState) {
        mSceneState = sceneState;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Labels the output SceneModel, not SceneBean, and embeds SceneState's own text, e.g.
        // SceneModel{index=1, name='A', value=2, mSceneState=SceneState{lightness=50, temp=30}}.
        return "SceneModel{" +
                "index=" + index +
                ", name='" + name + '\'' +
                ", value=" + value +
                ", mSceneState=" + mSceneState +
                '}';
    }
}
