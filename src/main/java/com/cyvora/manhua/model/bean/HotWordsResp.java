/*
 * Read-only pair of a book id and a book name for one hot-search entry; with no setters, both stay
 * as loaded.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * A hot search word; book_id is a numeric string.
 */
public class HotWordsResp implements Serializable {

    private static final long serialVersionUID = -337568748742567019L;

    private String book_id;
    private String book_name;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }
}
