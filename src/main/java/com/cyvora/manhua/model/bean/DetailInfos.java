package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Book detail payload: the book, its best comments, the last chapter and the share data.
 */
public class DetailInfos implements Serializable {

    private static final long serialVersionUID = -8397096046224026707L;

    private DetailInfoBean detailInfo;
    /**
     * Reuses Comment, so these rows compare by id just like the other comment lists do.
     */
    private List<Comment> commentBest;
    private LastChapterBean lastChapter;
    /**
     * Same ShareInfo type as the end-of-book page uses.
     */
    private ShareInfo shareInfo;

    public DetailInfoBean getDetailInfo() {
        return detailInfo;
    }

    public List<Comment> getCommentBest() {
        return commentBest;
    }

    public LastChapterBean getLastChapter() {
        return lastChapter;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * shelf 1 means the book is on the shelf; end_state 1 means the book is finished.
     */
    public static class DetailInfoBean implements Serializable {

        private static final long serialVersionUID = 8096232635131199859L;

        private String book_name;
        private String book_cover;
        private String book_unruly;
        private String book_intro;
        private String book_author;
        /**
         * Stays 0, not on the shelf, when the key is missing.
         */
        private int shelf;
        /**
         * Stays 0, not finished, when the key is missing.
         */
        private int end_state;
        /**
         * Tag names as plain strings.
         */
        private List<String> tags;
        private TjBean tj;
        private CopyrightBean copyright;

        public String getBook_name() {
            return book_name;
        }

        public String getBook_cover() {
            return book_cover;
        }

        public String getBook_unruly() {
            return book_unruly;
        }

        public String getBook_intro() {
            return book_intro;
        }

        public String getBook_author() {
            return book_author;
        }

        public int getShelf() {
            return shelf;
        }

        public int getEnd_state() {
            return end_state;
        }

        public List<String> getTags() {
            return tags;
        }

        public TjBean getTj() {
            return tj;
        }

        public CopyrightBean getCopyright() {
            return copyright;
        }

        /**
         * Counters of the book; read_cnt is an int here, unlike Book.TjBean.
         */
        public static class TjBean implements Serializable {

            private static final long serialVersionUID = 466417172953010384L;

            private int read_cnt;
            private int like_cnt;
            private int shelf_cnt;
            private int post_cnt;

            public int getRead_cnt() {
                return read_cnt;
            }

            public int getLike_cnt() {
                return like_cnt;
            }

            public int getShelf_cnt() {
                return shelf_cnt;
            }

            /**
             * The only setter in this bean, so the shelf count can be changed in place without a
             * new fetch.
             */
            public void setShelf_cnt(int shelf_cnt) {
                this.shelf_cnt = shelf_cnt;
            }

            public int getPost_cnt() {
                return post_cnt;
            }
        }

        public static class CopyrightBean implements Serializable {

            private static final long serialVersionUID = 7554894931762659878L;

            private String book_copyright;

            public String getBook_copyright() {
                return book_copyright;
            }
        }
    }

    /**
     * check_time is a date string beginning with yyyy-MM-dd.
     */
    public static class LastChapterBean implements Serializable {

        private static final long serialVersionUID = -4750142231161625946L;

        /**
         * yyyy-MM-dd is ten characters long, so substring(0, 10) gives the date part.
         */
        private String check_time;
        /**
         * Position of that chapter, matching DetailInfoBase.chapter_px.
         */
        private int chapter_px;

        public String getCheck_time() {
            return check_time;
        }

        public int getChapter_px() {
            return chapter_px;
        }
    }
}
