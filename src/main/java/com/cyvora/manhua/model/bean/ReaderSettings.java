/*
 * Bundles a reader's display preferences. Screen brightness and text size are floats; line
 * spacing, text background, turn mode and typeface are int codes. Three flags cover following the
 * system, default text size and a light background. Every field is a plain get/set pair with no
 * range checks, so values start at 0 or false and any number is accepted.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class ReaderSettings implements Serializable {
    private static final long serialVersionUID = -7294858294469561907L;
    private float screenBrightness;
    private float textSize;
    private int lineSpace;
    private int textBack;
    private int turnMode;
    private boolean isFollowSystem;//跟随系统阅读
    private boolean isDefaultTextSize;//是否默认字体
    private boolean isLight;//亮色背景
    private int typeFace;//字体类型

    public boolean isLight() {
        return isLight;
    }

    public void setLight(boolean light) {
        isLight = light;
    }

    public float getScreenBrightness() {
        return screenBrightness;
    }

    public void setScreenBrightness(float screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getTextBack() {
        return textBack;
    }

    public void setTextBack(int textBack) {
        this.textBack = textBack;
    }

    public int getTurnMode() {
        return turnMode;
    }

    public void setTurnMode(int turnMode) {
        this.turnMode = turnMode;
    }

    public boolean isFollowSystem() {
        return isFollowSystem;
    }

    /**
     * The boolean setters drop the is prefix of their field names (setFollowSystem sets
     * isFollowSystem), the JavaBeans form for boolean properties.
     */
    public void setFollowSystem(boolean followSystem) {
        isFollowSystem = followSystem;
    }

    public boolean isDefaultTextSize() {
        return isDefaultTextSize;
    }

    public void setDefaultTextSize(boolean defaultTextSize) {
        isDefaultTextSize = defaultTextSize;
    }

    public int getTypeFace() {
        return typeFace;
    }

    public void setTypeFace(int typeFace) {
        this.typeFace = typeFace;
    }

    @Override
    public String toString() {
        // Names each of the nine fields by hand, so a field added to the class must be added here
        // too or it will not appear in the output.
        return "ReaderSettings{" +
                "screenBrightness=" + screenBrightness +
                ", textSize=" + textSize +
                ", lineSpace=" + lineSpace +
                ", textBack=" + textBack +
                ", turnMode=" + turnMode +
                ", isFollowSystem=" + isFollowSystem +
                ", isDefaultTextSize=" + isDefaultTextSize +
                ", isLight=" + isLight +
                ", typeFace=" + typeFace +
                '}';
    }
}
