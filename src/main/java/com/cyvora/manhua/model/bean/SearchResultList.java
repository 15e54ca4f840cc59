/*
 * Serializable search result holding three lists plus a count. The main list and like_list hold
 * BookBean entries, and rand_list holds PicNovel entries. item_count is set on its own and is not
 * tied to any of the lists. BookBean extends PicNovel with author, short title, chapter_px and
 * last chapter id fields.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResultList implements Serializable {

    private static final long serialVersionUID = 1871358812924952379L;

    public List<BookBean> getLike_list() {
        return like_list;
    }

    private List<BookBean> like_list;

    public void setLike_list(List<BookBean> like_list) {
        this.like_list = like_list;
    }

    public List<PicNovel> getRand_list() {
        return rand_list;
    }

    /**
     * Has a getter but no setter in this class.
     */
    private List<PicNovel> rand_list;
    /**
     * Stored exactly as given; nothing here ties it to the size of list or like_list.
     */
    private int item_count;

    public int getItem_count() {
        return item_count;
    }

    /**
     * Returns like_list's size, or 0 when like_list is null or empty, so callers need no null
     * check. For example, a list with three entries gives 3.
     */
    public int getLike_count() {
        return this.like_list != null && !this.like_list.isEmpty() ? this.like_list.size() : 0;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    private List<BookBean> list;

    public List<BookBean> getList() {
        return list;
    }

    public void setList(List<BookBean> list) {
        this.list = list;
    }

    /**
     * Search entry made of a PicNovel plus author, short title, chapter_px and last_chapter_id,
     * each with a plain getter and setter.
     */
    public static class BookBean extends PicNovel {

        private static final long serialVersionUID = -1161885296809071360L;
        private int chapter_px;
        private String book_author;
        private String short_title;
        private int last_chapter_id;

        public int getChapter_px() {
            return chapter_px;
        }

        public void setChapter_px(int chapter_px) {
            this.chapter_px = chapter_px;
        }

        public String getBook_author() {
            return book_author;
        }

        public void setBook_author(String book_author) {
            this.book_author = book_author;
        }

        public String getShort_title() {
            return short_title;
        }

        public void setShort_title(String short_title) {
            this.short_title = short_title;
        }

        public int getLast_chapter_id() {
            return last_chapter_id;
        }

        public void setLast_chapter_id(int last_chapter_id) {
            this.last_chapter_id = last_chapter_id;
        }
    }
}
