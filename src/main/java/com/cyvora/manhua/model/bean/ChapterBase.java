/*
 * Minimal chapter model holding an id and a name.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Chapter id and name.
 */
public class ChapterBase implements Serializable {

    private static final long serialVersionUID = 2024690641128766384L;

    private int id;
    private String chapter_name;

    public ChapterBase() {
    }

    /**
     * Builds a chapter in code rather than from JSON.
     */
    public ChapterBase(int id, String chapter_name) {
        this.id = id;
        this.chapter_name = chapter_name;
    }

    public int getId() {
        return id;
    }
}
