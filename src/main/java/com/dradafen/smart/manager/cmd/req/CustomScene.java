/*
 * Serializable request body for a scene: three int fields at the top level and a nested
 * SceneParmsBean with speed, saturation, lightness, one HslBean and a list of strings. Every field
 * is public and also has a getter and setter, so callers can fill it either way. Nothing is
 * validated or derived, and the toString methods give readable debug text.
 */
package com.dradafen.smart.manager.cmd.req;

import app.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class CustomScene implements Serializable {

    public int save;
    public int scene;
    public int updateNum;
    public SceneParmsBean scene_parms;

    public int getSave() {
        return save;
    }

    public int getScene() {
        return scene;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public SceneParmsBean getScene_parms() {
        return scene_parms;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

    public void setScene_parms(SceneParmsBean scene_parms) {
        this.scene_parms = scene_parms;
    }

    /**
     * updateNum is not part of this text, so two objects that differ only in that field print the
     * same.
     */
    @Override
    public String toString() {
        return StringUtil.builder("CustomScene{")
                .append("save=").append(save)
                .append(", scene=").append(scene)
                .append(", scene_parms=").append(scene_parms)
                .append('}').toString();
    }

    /**
     * It is static, so it can be created and serialised without an outer CustomScene.
     */
    public static class SceneParmsBean implements Serializable {

        public int speed;
        public int saturation;
        public int lightness;
        public HslBean hsl;
        /**
         * May be null, in which case toString prints "null" for it.
         */
        public List<String> hsls;

        public int getSpeed() {
            return speed;
        }

        public int getSaturation() {
            return saturation;
        }

        public int getLightness() {
            return lightness;
        }

        public HslBean getHsl() {
            return hsl;
        }

        public List<String> getHsls() {
            return hsls;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setSaturation(int saturation) {
            this.saturation = saturation;
        }

        public void setLightness(int lightness) {
            this.lightness = lightness;
        }

        public void setHsl(HslBean hsl) {
            this.hsl = hsl;
        }

        public void setHsls(List<String> hsls) {
            this.hsls = hsls;
        }

        @Override
        public String toString() {
            // hsl prints through Object's default toString, because HslBean does not override it,
            // so the output shows a class name and hash code rather than its value and index.
            return StringUtil.builder("SceneParmsBean{").append("speed=").append(speed).append(", saturation=").append(saturation).append(", lightness=").append(lightness).append(", hsl=").append(hsl).append(", hsls=").append(hsls).append('}').toString();
        }

        /**
         * Pairs a string value with an int index and has only plain accessors.
         */
        public static class HslBean implements Serializable {

            public String value;
            public int index;

            public String getValue() {
                return value;
            }

            public int getIndex() {
                return index;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setIndex(int index) {
                this.index = index;
            }
        }
    }

}
