/*
 * Book entity extending BookBase with a type, an author, the latest chapter and a nested stats
 * bean. The latest chapter is held twice, once as a string id and once as a ChapterBase object.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class Book extends BookBase {


    private static final long serialVersionUID = -3838956473697622270L;

    private String book_type;
    private String book_author;
    /**
     * Kept as a String and set separately from last_chapter; nothing here keeps the two
     * consistent.
     */
    private String last_chapter_id;
    private ChapterBase last_chapter;
    private TjBean tj;

    public String getBook_type() {
        return book_type;
    }

    public void setBook_type(String book_type) {
        this.book_type = book_type;
    }

    public String getBook_author() {
        return book_author;
    }

    public void setBook_author(String book_author) {
        this.book_author = book_author;
    }

    public String getLast_chapter_id() {
        return last_chapter_id;
    }

    public void setLast_chapter_id(String last_chapter_id) {
        this.last_chapter_id = last_chapter_id;
    }

    public ChapterBase getLast_chapter() {
        return last_chapter;
    }

    public void setLast_chapter(ChapterBase last_chapter) {
        this.last_chapter = last_chapter;
    }

    public TjBean getTj() {
        return tj;
    }

    public void setTj(TjBean tj) {
        this.tj = tj;
    }

    /**
     * Serializable so it can be stored together with the enclosing Book; both values are strings,
     * so callers must parse read_cnt before doing any arithmetic on it.
     */
    public static class TjBean implements Serializable {

        private static final long serialVersionUID = -2502801680940581683L;

        private String book_id;
        private String read_cnt;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getRead_cnt() {
            return read_cnt;
        }

        public void setRead_cnt(String read_cnt) {
            this.read_cnt = read_cnt;
        }
    }

}
