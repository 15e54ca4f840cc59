/*
 * BookBase subtype adding author, book_unruly, chapter_px, end_state, popularity and a list of tag
 * strings, each with a plain getter and setter.
 */
package com.cyvora.manhua.model.bean;

import java.util.List;

public class WeeklyHotItem extends BookBase {
    private static final long serialVersionUID = 5530250695603780331L;

    private String book_author;
    private String book_unruly;
    private int chapter_px;
    /**
     * end_state and popularity are stored as raw ints; no range is checked on them.
     */
    private int end_state;
    private int popularity;
    /**
     * setTags keeps the passed list reference and getTags returns that same reference, so a change
     * made through either side is visible to the other.
     */
    private List<String> tags;

    public String getBook_author() {
        return book_author;
    }

    public void setBook_author(String book_author) {
        this.book_author = book_author;
    }

    public String getBook_unruly() {
        return book_unruly;
    }

    public void setBook_unruly(String book_unruly) {
        this.book_unruly = book_unruly;
    }

    public int getChapter_px() {
        return chapter_px;
    }

    public void setChapter_px(int chapter_px) {
        this.chapter_px = chapter_px;
    }

    public int getEnd_state() {
        return end_state;
    }

    public void setEnd_state(int end_state) {
        this.end_state = end_state;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
