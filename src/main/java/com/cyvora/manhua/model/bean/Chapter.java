/*
 * Describes one chapter: name, id, a buy-state code, a chapter_px value and the list of content
 * items. It also carries UI flags for selection, cache state and page.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Chapter implements Serializable{

    private static final long serialVersionUID = 1809607041113721986L;

    /**
     * Buy-state codes for chapterBuyState. The constructor and setter accept any int and do not
     * check it against these codes.
     */
    public static final int NONE= 0;
    public static final int LOCKED = 1;
    public static final int UNLOCKED = 2;

    private String chapterName;
    private int chapterId;
    private int chapter_px;

    private int chapterBuyState;

    private ArrayList<BookContentItem> contentItems;

    public boolean isSelected;
    public boolean isCached;
    public int page;


    public Chapter(String chapterName, int chapterBuyState, int chapterId) {
        this.chapterBuyState = chapterBuyState;
        this.chapterName = chapterName;
        this.chapterId = chapterId;
    }

    /**
     * A chapter whose id is zero or below, for example 0 or -1, counts as illegal; ids of 1 and
     * above pass.
     */
    public boolean isIllegal(){
        return chapterId<=0;
    }


    /**
     * Exposes contentItems under the name images and returns the stored list itself, so changes a
     * caller makes to it reach this chapter.
     */
    public ArrayList<BookContentItem> getImages() {
        return contentItems;
    }

    public void setImages(ArrayList<BookContentItem> contentItems) {
        this.contentItems = contentItems;
    }

    public int getChapterBuyState() {
        return chapterBuyState;
    }

    public void setChapterBuyState(int chapterBuyState) {
        this.chapterBuyState = chapterBuyState;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapter_px() {
        return chapter_px;
    }

}
