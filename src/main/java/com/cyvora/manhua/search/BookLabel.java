/*
 * Pairs an int resource value with a color string in public, mutable fields.
 */
package com.cyvora.manhua.search;

public class BookLabel {

    public int res;
    public String color;

    public BookLabel(int res, String color) {
        this.res = res;
        this.color = color;
    }
}
