/*
 * Category entry for the class filter, holding a string id and a display name.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Category of the class filter; id is a string so that "all" fits.
 */
public class BookCate implements Serializable {

    private static final long serialVersionUID = -6492694504514325122L;

    private String id;
    private String cate_name;

    public BookCate() {
    }

    /**
     * Lets code build entries directly, besides those Gson fills.
     */
    public BookCate(String id, String cate_name) {
        this.id = id;
        this.cate_name = cate_name;
    }

    public String getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }
}
