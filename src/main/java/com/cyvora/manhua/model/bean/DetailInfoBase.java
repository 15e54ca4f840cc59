/*
 * Chapter id, book id, name and chapter_px, shared by the comic and novel chapter models.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Chapter fields shared by the comic and the novel chapter payloads.
 */
public class DetailInfoBase implements Serializable {

    private static final long serialVersionUID = -5276824892048306205L;

    private int id;
    private int book_id;
    private String chapter_name;
    /**
     * protected, unlike the other fields, so subclasses can read or set it directly.
     */
    protected int chapter_px;

    public int getId() {
        return id;
    }

    public int getBook_id() {
        return book_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public int getChapter_px() {
        return chapter_px;
    }
}
