/*
 * Stand-in for the tagview library's Tag, written for this project from its callers: a tag's text
 * and look (corner radius, text size, background and text colours).
 */
package com.cunoraz.tagview;

public class Tag {

    public String text;
    public float radius;
    public float tagTextSize;
    public int layoutColor;
    public int tagTextColor;

    public Tag(String text) {
        this.text = text;
    }
}
