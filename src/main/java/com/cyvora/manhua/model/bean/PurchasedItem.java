/*
 * Pairs a bought book with a chapter count and the last purchase time. Equality and hash rest on
 * book alone, so items for the same book match even when count or time differ. BookBean is a
 * BookBase that adds only a cover.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * A book with bought chapters: how many and when the last was bought.
 */
public class PurchasedItem implements Serializable {

    private static final long serialVersionUID = 6617123352282801313L;

    private BookBean book;
    private int chapter_num;
    private String last_buy_time;

    public BookBean getBook() {
        return book;
    }

    public int getChapter_num() {
        return chapter_num;
    }

    public String getLast_buy_time() {
        return last_buy_time;
    }

    /**
     * A book is listed once, so items are the same when their books are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PurchasedItem that = (PurchasedItem) o;

        // A null book equals only another null book.
        return book != null ? book.equals(that.book) : that.book == null;
    }

    @Override
    public int hashCode() {
        // Uses the book's hash, or 0 when book is null, matching equals.
        return book != null ? book.hashCode() : 0;
    }

    public static class BookBean extends BookBase {

        private static final long serialVersionUID = -6741666881456148997L;

        private String book_cover;

        public String getBook_cover() {
            return book_cover;
        }
    }
}
