/*
 * Short book summary extending BookBase with a cover, an end_state flag, the last chapter and its
 * own stats bean. That bean holds integer counts and is a different type from Book.TjBean despite
 * sharing its name.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class BookBrif extends BookBase {
    private static final long serialVersionUID = 3412084529227224941L;

    private String book_cover;
    /**
     * Kept as a plain int; this class assigns no meaning to its values.
     */
    private int end_state;
    private TjBean tj;
    private ChapterBase lastChapter;

    public String getBook_cover() {
        return book_cover;
    }

    public void setBook_cover(String book_cover) {
        this.book_cover = book_cover;
    }

    public int getEnd_state() {
        return end_state;
    }

    public void setEnd_state(int end_state) {
        this.end_state = end_state;
    }

    public ChapterBase getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(ChapterBase lastChapter) {
        this.lastChapter = lastChapter;
    }

    public TjBean getTj() {
        return tj;
    }

    public void setTj(TjBean tj) {
        this.tj = tj;
    }

    /**
     * Stats bean separate from Book.TjBean; all three counts default to 0 when unset.
     */
    public static class TjBean implements Serializable {

        private static final long serialVersionUID = -8871618316219572066L;

        private int post_cnt;
        /**
         * Can be read but not set through this class, unlike the other two counts.
         */
        private int star_num;
        private int star_avg;

        public int getPost_cnt() {
            return post_cnt;
        }

        public void setPost_cnt(int post_cnt) {
            this.post_cnt = post_cnt;
        }

        public int getStar_num() {
            return star_num;
        }

        public int getStar_avg() {
            return star_avg;
        }

        public void setStar_avg(int star_avg) {
            this.star_avg = star_avg;
        }

    }

}
