/*
 * Serializable carousel slide: an image, a title and a url, plus a page type and a target id that
 * choose what a tapped slide opens. Instances come either from the one-argument constructor, with
 * only the image set, or get filled through the setters.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * 轮播图实体类： 轮播的图片
 */
@SuppressWarnings("serial")
public class Banner implements Serializable {


    private static final long serialVersionUID = 2683960892977016924L;

    /**
     * Values for slide_page_type; 0 to 2 and 10 to 12 name the same three targets, the second
     * group prefixed novel_.
     */
    public static final int webPage = 0;//静态页面
    public static final int bookDetail = 1;//书籍详情
    public static final int bookReader = 2;//阅读页
    public static final int novel_webPage = 10;//静态页面
    public static final int novel_bookDetail = 11;//书籍详情
    public static final int novel_bookReader = 12;//阅读页

    private int id;
    /**
     * Compared against the constants above; a value matching none of them has no named target
     * here.
     */
    private int slide_page_type;
    private int slide_tid;
    private String slide_url;
    private String slide_title;
    private String slide_img;

    /**
     * Only the image is set; id, page type and target id stay 0 and the strings stay null until
     * set.
     */
    public Banner(String slide_img) {
        this.slide_img = slide_img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSlide_page_type() {
        return slide_page_type;
    }

    public void setSlide_page_type(int slide_page_type) {
        this.slide_page_type = slide_page_type;
    }

    public int getSlide_tid() {
        return slide_tid;
    }

    public void setSlide_tid(int slide_tid) {
        this.slide_tid = slide_tid;
    }

    public String getSlide_url() {
        return slide_url;
    }

    public void setSlide_url(String slide_url) {
        this.slide_url = slide_url;
    }

    public String getSlide_title() {
        return slide_title;
    }

    public void setSlide_title(String slide_title) {
        this.slide_title = slide_title;
    }

    public String getSlide_img() {
        return slide_img;
    }

    public void setSlide_img(String slide_img) {
        this.slide_img = slide_img;
    }
}
