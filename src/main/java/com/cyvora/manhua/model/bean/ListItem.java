/*
 * Pairs a book with its latest chapter for list display. BookBean adds an author, book_unruly,
 * end_state, last_chapter_id and tags to what it inherits from BookBase. LastChapterBean carries a
 * chapter name and the owning book's id. Both are plain get/set holders whose fields start null or
 * zero.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;
import java.util.List;

public class ListItem implements Serializable {

    private static final long serialVersionUID = 5192720915606021718L;

    private BookBean book;

    public BookBean getBook() {
        return book;
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

    private LastChapterBean lastChapter;

    public LastChapterBean getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(LastChapterBean lastChapter) {
        this.lastChapter = lastChapter;
    }

    /**
     * Declares its own serialVersionUID, so its serialized form is versioned apart from
     * ListItem's.
     */
    public static class BookBean extends BookBase{
        private static final long serialVersionUID = 4536506431554082944L;
        private String book_author;
        private String book_unruly;
        private int end_state;
        /**
         * Held independently of lastChapter; nothing in this class checks that the two refer to
         * the same chapter.
         */
        private int last_chapter_id;
        private List<String> book_tags;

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

        public List<String> getBook_tags() {
            return book_tags;
        }

        public void setBook_tags(List<String> book_tags) {
            this.book_tags = book_tags;
        }
    }

    /**
     * Must be Serializable itself: ListItem implements Serializable, and default Java
     * serialization fails with NotSerializableException on any non-transient field whose type is
     * not.
     */
    public static class LastChapterBean implements Serializable {
        private static final long serialVersionUID = 8496201151287459855L;
        private String chapter_name;

        private int book_id;

        public int getBook_id() {
            return book_id;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }
    }


}
