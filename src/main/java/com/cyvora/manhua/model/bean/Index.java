/*
 * Serializable holder for the home index payload: slide banners, best recommendations, double
 * recommendations and book types.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Index implements Serializable {
    private static final long serialVersionUID = 4707815159881671678L;

    /**
     * No constructor or setter fills these fields, so each getter returns null until they are
     * filled from outside.
     */
    private ArrayList<Banner> slide;
    private ArrayList<RecommBest> recommBest;
    private ArrayList<RecommDouble> recommDouble;
    private ArrayList<BookType> bookType;

    public ArrayList<Banner> getSlide() { return slide;}

    public ArrayList<RecommBest> getRecommBest() { return recommBest;}

    public ArrayList<RecommDouble> getRecommDouble() {
        return recommDouble;
    }

    public ArrayList<BookType> getBookType() {
        return bookType;
    }

}
