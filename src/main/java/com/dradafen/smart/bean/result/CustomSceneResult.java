/*
 * Wraps the list of custom scenes as CustomModeDataListBean entries, each holding one CustomScene;
 * reaching a scene takes two steps, getCustomModeDataList() and then getCustomScene() on an
 * element.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.List;

/**
 * <p>Title: 所有自定义场景</p>
 *
 */
public class CustomSceneResult {
    public List<CustomModeDataListBean> customModeDataList;

    public List<CustomModeDataListBean> getCustomModeDataList() {
        return customModeDataList;
    }

    public void setCustomModeDataList(List<CustomModeDataListBean> customModeDataList) {
        this.customModeDataList = customModeDataList;
    }

    /**
     * Static nested class, so it can be created without an outer CustomSceneResult.
     */
    public static class CustomModeDataListBean {
        public CustomScene customScene;

        public CustomScene getCustomScene() {
            return customScene;
        }

        public void setCustomScene(CustomScene customScene) {
            this.customScene = customScene;
        }
    }
}
