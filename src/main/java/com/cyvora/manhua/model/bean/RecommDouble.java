/*
 * A BookBase with extra recommendation data: cover_img, title, book_type, recomm_img and
 * recomm_title. All are read-only through getters, with no setters or constructor in this class,
 * so each stays null or 0 unless assigned from outside.
 */
package com.cyvora.manhua.model.bean;

/**
 * 强烈推荐
 */
public class RecommDouble extends BookBase {

    private static final long serialVersionUID = -3985500967576551443L;

    private String cover_img;
    private String title; //title == book_name
    private int book_type; //0 == 漫画 1 == 小说
    private String recomm_img;
    private String recomm_title;

    public int getBook_type() {
        return book_type;
    }

    public String getTitle() {
        return title;
    }


    public String getCoverImg() {
        return cover_img;
    }

    public String getRecomm_img() {
        return recomm_img;
    }

    public String getRecomm_title() {
        return recomm_title;
    }
}
