/*
 * Records one consumption entry: an id, the coin_bean amount and create_time (both kept as
 * strings), a cb_type code, and the book and chapter names. equals and hashCode both use all six
 * fields and handle nulls, so two entries are equal only when every field matches.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class ConsumptionItem implements Serializable {

    private static final long serialVersionUID = 5451145021654424100L;

    private int id;
    private String coin_bean;
    private String create_time;
    private int cb_type;
    private String book_name;
    private String chapter_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoin_bean() {
        return coin_bean;
    }

    public void setCoin_bean(String coin_bean) {
        this.coin_bean = coin_bean;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getCb_type() {
        return cb_type;
    }

    public void setCb_type(int cb_type) {
        this.cb_type = cb_type;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    /**
     * The two ints are compared first, then each string with a null-safe check in which null
     * equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConsumptionItem that = (ConsumptionItem) o;

        if (id != that.id) return false;
        if (cb_type != that.cb_type) return false;
        if (coin_bean != null ? !coin_bean.equals(that.coin_bean) : that.coin_bean != null)
            return false;
        if (create_time != null ? !create_time.equals(that.create_time) : that.create_time != null)
            return false;
        if (book_name != null ? !book_name.equals(that.book_name) : that.book_name != null)
            return false;
        return chapter_name != null ? chapter_name.equals(that.chapter_name) : that.chapter_name == null;

    }

    /**
     * Folds the six fields together with the multiplier 31, with null strings adding 0. For
     * example, id 5 and cb_type 2 with all strings null give 5, 155, 4805, 148957, 4617667 and
     * finally 143147677.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (coin_bean != null ? coin_bean.hashCode() : 0);
        result = 31 * result + (create_time != null ? create_time.hashCode() : 0);
        result = 31 * result + cb_type;
        result = 31 * result + (book_name != null ? book_name.hashCode() : 0);
        result = 31 * result + (chapter_name != null ? chapter_name.hashCode() : 0);
        return result;
    }
}
