/*
 * Event object carrying chapter position values in three public int fields, each starting at 0.
 */
package com.cyvora.manhua.model.event;

public class ChapterChangeEvent {
    public int i = 0;
    public int index = 0;
    public int page = 0;

    /**
     * Stores its argument in i, not index, so index and page stay 0.
     */
    public ChapterChangeEvent(int index) {
        this.i = index;
    }

    public ChapterChangeEvent(int index, int page) {
        this.index = index;
        this.page = page;
    }
}
