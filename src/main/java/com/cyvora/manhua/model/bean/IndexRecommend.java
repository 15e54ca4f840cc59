/*
 * Holds two lists, RecommBest items and BookType entries, each read through a getter and never
 * assigned in this class.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * TAG 首页推荐信息
 */
public class IndexRecommend implements Serializable {

    private static final long serialVersionUID = 4707815159881671678L;

    private ArrayList<RecommBest> recomm;//轮播图

    private ArrayList<BookType> bookType;//分类信息

    /**
     * The getter's name differs from the field it returns, recomm.
     */
    public ArrayList<RecommBest> getRecommBest() {
        return recomm;
    }

    public ArrayList<BookType> getBookType() {
        return bookType;
    }
}
