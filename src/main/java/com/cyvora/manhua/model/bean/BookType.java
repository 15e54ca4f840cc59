/*
 * Book type tag with an id, a name and a colour, filled by Gson from field names.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Book type tag; cate_color is a hex colour without the leading "#".
 */
public class BookType implements Serializable {

    private static final long serialVersionUID = -6309397627559940384L;

    private int id;
    private String cate_name;
    /**
     * Because the "#" is missing, a value such as ff6600 must become "#ff6600" before
     * Color.parseColor accepts it.
     */
    private String cate_color;

    public int getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getCate_color() {
        return cate_color;
    }
}
