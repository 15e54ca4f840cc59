/*
 * Comic chapter data: the DetailInfoBase fields plus the book name, book_unruly and the list of
 * page images.
 */
package com.cyvora.manhua.model.bean;

import java.util.List;

/**
 * Comic chapter payload: content holds the page image URLs.
 */
public class DetailInfo extends DetailInfoBase {

    private static final long serialVersionUID = -4617983660983374065L;

    private String book_name;
    private String book_unruly;
    /**
     * One URL per page; null when the key is missing.
     */
    private List<String> content;

    public String getBook_name() {
        return book_name;
    }

    public String getBook_unruly() {
        return book_unruly;
    }

    public List<String> getContent() {
        return content;
    }
}
