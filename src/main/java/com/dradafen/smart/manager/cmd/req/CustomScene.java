/*
 * Serializable data holders for a custom scene. The outer bean carries save, scene and updateNum
 * ints plus a SceneParmsBean, which holds speed, saturation and lightness ints, one HslBean
 * pairing an index with a string value, and a list of strings. The classes only store and return
 * what they are given, and no setter checks ranges or nulls. CustomScene.toString prints save,
 * scene and scene_parms but not updateNum.
 */
package com.dradafen.smart.manager.cmd.req;

import java.io.Serializable;
import java.util.List;

public class CustomScene implements Serializable {

    private int save;
    private int scene;
    private int updateNum;
    /**
     * Null until setScene_parms is called, so toString then prints "scene_parms=null".
     */
    private SceneParmsBean scene_parms;

    public int getSave() {
        return save;
    }

    public int getScene() {
        return scene;
    }

    public SceneParmsBean getScene_parms() {
        return scene_parms;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setScene_parms(SceneParmsBean scene_parms) {
        this.scene_parms = scene_parms;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    @Override
    public String toString() {
        return "CustomScene{" +
                "save=" + save +
                ", scene=" + scene +
                ", scene_parms=" + scene_parms +
                '}';
    }

    public static class SceneParmsBean implements Serializable {
        private int speed;
        private int saturation;
        private int lightness;
        private HslBean hsl;
        /**
         * The list is held by reference, so changes to the list passed to setHsls show through
         * getHsls.
         */
        private List<String> hsls;

        public HslBean getHsl() {
            return hsl;
        }

        public List<String> getHsls() {
            return hsls;
        }

        public int getLightness() {
            return lightness;
        }

        public int getSaturation() {
            return saturation;
        }

        public int getSpeed() {
            return speed;
        }

        public void setHsl(HslBean hsl) {
            this.hsl = hsl;
        }

        public void setHsls(List<String> hsls) {
            this.hsls = hsls;
        }

        public void setLightness(int lightness) {
            this.lightness = lightness;
        }

        public void setSaturation(int saturation) {
            this.saturation = saturation;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        @Override
        public String toString() {
            // HslBean does not override toString, so hsl appears in Object's default
            // class-name-and-hash form.
            return "SceneParmsBean{" +
                    "speed=" + speed +
                    ", saturation=" + saturation +
                    ", lightness=" + lightness +
                    ", hsl=" + hsl +
                    ", hsls=" + hsls +
                    '}';
        }

        /**
         * Pairs an index with a string value; this class does not check the format of value.
         */
        public static class HslBean implements Serializable{

            private int index;
            private String value;

            public int getIndex() {
                return index;
            }

            public String getValue() {
                return value;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
