/*
 * Bookshelf data made of sign-in info and a list of recommended books, each a nested Serializable
 * bean. Every field starts null or 0 until it is set through the setters.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

public class BookShelfRecomm implements Serializable {

    private static final long serialVersionUID = -5322687453538816949L;
    /**
     * Single sign-in block holding is_sign and sign_count; null until set.
     */
    private SignInfoBean sign_info;
    /**
     * List of recommendations; this class neither copies nor checks it, and it may be null.
     */
    private List<RecommsBean> recomms;

    public SignInfoBean getSign_info() {
        return sign_info;
    }

    public void setSign_info(SignInfoBean sign_info) {
        this.sign_info = sign_info;
    }

    public List<RecommsBean> getRecomms() {
        return recomms;
    }

    public void setRecomms(List<RecommsBean> recomms) {
        this.recomms = recomms;
    }

    /**
     * Both values are plain ints with no range enforced here.
     */
    public static class SignInfoBean implements Serializable {

        private static final long serialVersionUID = 4046184530118258242L;

        private int is_sign;
        private int sign_count;

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public int getSign_count() {
            return sign_count;
        }

        public void setSign_count(int sign_count) {
            this.sign_count = sign_count;
        }

    }

    /**
     * One recommended entry: a book id and name plus a title and an image for display, and an int
     * btype.
     */
    public static class RecommsBean implements Serializable {

        private static final long serialVersionUID = -5087599892122458087L;

        private int btype;
        private int book_id;
        private String recomm_title;
        private String recomm_img;
        private String book_name;

        public int getBtype() {
            return btype;
        }

        public void setBtype(int btype) {
            this.btype = btype;
        }

        public int getBook_id() {
            return book_id;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }

        public String getRecomm_title() {
            return recomm_title;
        }

        public void setRecomm_title(String recomm_title) {
            this.recomm_title = recomm_title;
        }

        public String getRecomm_img() {
            return recomm_img;
        }

        public void setRecomm_img(String recomm_img) {
            this.recomm_img = recomm_img;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }
    }
}
