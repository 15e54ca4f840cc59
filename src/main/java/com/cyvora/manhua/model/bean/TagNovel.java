/*
 * BaseNovel subtype adding author, book_unruly and book_tags, all strings, each with a plain
 * getter and setter.
 */
package com.cyvora.manhua.model.bean;

public class TagNovel extends BaseNovel {

    private static final long serialVersionUID = 6538883015509236897L;

    private String book_author;
    private String book_unruly;
    /**
     * Tags are held here as one string, not as a list like WeeklyHotItem.tags.
     */
    private String book_tags;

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

    public String getBook_tags() {
        return book_tags;
    }

    public void setBook_tags(String book_tags) {
        this.book_tags = book_tags;
    }
}
