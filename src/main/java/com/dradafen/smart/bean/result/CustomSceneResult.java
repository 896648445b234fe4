package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.List;

/**
 * The type Custom scene result.
 */
public class CustomSceneResult {
    /**
     * Stays null when never set; each entry wraps exactly one CustomScene, which may itself be
     * null.
     */
    private List<CustomModeDataListBean> customModeDataList;

    /**
     * 获取 customModeDataList
     *
     * @return the custom mode data list
     */
    public List<CustomModeDataListBean> getCustomModeDataList() {
        return customModeDataList;
    }

    /**
     * 设置 customModeDataList
     *
     * @param customModeDataList the custom mode data list
     */
    public void setCustomModeDataList(List<CustomModeDataListBean> customModeDataList) {
        this.customModeDataList = customModeDataList;
    }

    /**
     * The type Custom mode data list bean.
     */
    public static class CustomModeDataListBean {
        /**
         * Holds the request-side CustomScene type directly, so a change to that class changes what
         * this result can hold.
         */
        private CustomScene customScene;

        /**
         * 获取 customScene
         *
         * @return the custom scene
         */
        public CustomScene getCustomScene() {
            return customScene;
        }

        /**
         * 设置 customScene
         *
         * @param customScene the custom scene
         */
        public void setCustomScene(CustomScene customScene) {
            this.customScene = customScene;
        }
    }
}
