/*
 * Holds one bookshelf entry as deserialized fields: the book's info, the chapter id and chapter it
 * points to, the last read and last updated chapters, a read timestamp and a btype code. Nested
 * beans describe the book and its chapters, and LastUpdateChapter reuses LastChapterBean, adding a
 * creation time. Equality and hashing of an entry rest on bookInfo, last_chapter_id and
 * lastChapter only. Two entries that differ just in read time, btype or the read and update
 * chapters therefore count as the same.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class BookshelfItem implements Serializable {

    private static final long serialVersionUID = 828465977247110913L;

    private BookInfoBean bookInfo;
    private int last_chapter_id;
    private LastChapterBean lastChapter;
    private LastChapterBean lastReadChapter;
    private LastUpdateChapter lastUpdateChapter;
    private long last_read_time;
    private int btype;

    public LastUpdateChapter getLastUpdateChapter() {
        return lastUpdateChapter;
    }

    public LastChapterBean getLastReadChapter() {
        return lastReadChapter;
    }

    public int getBtype() {
        return btype;
    }

    public long getLast_read_time() {
        return last_read_time;
    }

    public BookInfoBean getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfoBean bookInfo) {
        this.bookInfo = bookInfo;
    }

    public int getLast_chapter_id() {
        return last_chapter_id;
    }

    public void setLast_chapter_id(int last_chapter_id) {
        this.last_chapter_id = last_chapter_id;
    }

    public LastChapterBean getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(LastChapterBean lastChapter) {
        this.lastChapter = lastChapter;
    }

    /**
     * LastChapterBean.equals compares getClass(), so an instance of this subclass never equals a
     * plain LastChapterBean. create_time takes no part in equality or hashing.
     */
    public static class LastUpdateChapter extends LastChapterBean{

        private static final long serialVersionUID = 6245722999619564525L;

        private long create_time;


        public long getCreate_time() {
            return create_time;
        }

    }

    public static class BookInfoBean extends BookBase {

        private static final long serialVersionUID = -2107620673405360577L;

        private String book_author;
        private String book_unruly;
        private int end_state;
        private int last_chapter_id;

        public String getBook_author() {
            return book_author;
        }

        public void setBook_author(String book_author) {
            this.book_author = book_author;
        }

        public String getBook_unruly() {
            return book_unruly;
        }

        public void setBook_unruly(String book_unruly) {
            this.book_unruly = book_unruly;
        }

        public int getEnd_state() {
            return end_state;
        }

        public void setEnd_state(int end_state) {
            this.end_state = end_state;
        }

        public int getLast_chapter_id() {
            return last_chapter_id;
        }

        public void setLast_chapter_id(int last_chapter_id) {
            this.last_chapter_id = last_chapter_id;
        }



        /**
         * Equal only when BookBase.equals agrees first, and then end_state, last_chapter_id,
         * book_author and book_unruly all match. A null string here is equal only to a null
         * string.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;

            BookInfoBean that = (BookInfoBean) o;

            if (end_state != that.end_state) return false;
            if (last_chapter_id != that.last_chapter_id) return false;
            if (book_author != null ? !book_author.equals(that.book_author) : that.book_author != null)
                return false;
            return book_unruly != null ? book_unruly.equals(that.book_unruly) : that.book_unruly == null;

        }

        /**
         * Starts from BookBase's hash and folds in the same four fields as equals with the
         * multiplier 31, counting null strings as 0, so beans that are equal hash alike.
         */
        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (book_author != null ? book_author.hashCode() : 0);
            result = 31 * result + (book_unruly != null ? book_unruly.hashCode() : 0);
            result = 31 * result + end_state;
            result = 31 * result + last_chapter_id;
            return result;
        }
    }

    public static class LastChapterBean implements Serializable {

        private static final long serialVersionUID = 5249087961033811894L;

        private int id;
        public String chapter_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public String getChapter_name() {
            return chapter_name;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        /**
         * Compares id and then chapter_name. chapter_name must be set on this side, because equals
         * is called on it directly, and hashCode also calls it directly.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LastChapterBean that = (LastChapterBean) o;

            if (id != that.id) return false;
            return chapter_name.equals(that.chapter_name);

        }

        @Override
        public int hashCode() {
            int result = id;
            result = 31 * result + chapter_name.hashCode();
            return result;
        }
    }

    /**
     * Expects bookInfo and lastChapter to be set, since both are dereferenced without a null
     * check. hashCode uses the same three fields, so the two methods stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookshelfItem that = (BookshelfItem) o;

        if (last_chapter_id != that.last_chapter_id) return false;
        if (!bookInfo.equals(that.bookInfo)) return false;
        return lastChapter.equals(that.lastChapter);

    }

    @Override
    public int hashCode() {
        int result = bookInfo.hashCode();
        result = 31 * result + last_chapter_id;
        result = 31 * result + lastChapter.hashCode();
        return result;
    }

}
