/*
 * Serializable holder pairing a Book with a recommendation image string and a title. The image and
 * book have getters and setters; the title has only a getter.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class RecommRecent implements Serializable {

    private static final long serialVersionUID = 2292545235613209053L;

    private String recomm_img;

    private Book book;

    public String getRecomm_img() {
        return recomm_img;
    }

    public void setRecomm_img(String recomm_img) {
        this.recomm_img = recomm_img;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    /**
     * Can only be read, through getRecomm_title, because this class declares no setter for it.
     */
    private String recomm_title;

    public String getRecomm_title() {
        return recomm_title;
    }
}
