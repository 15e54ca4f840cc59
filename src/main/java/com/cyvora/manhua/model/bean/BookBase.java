/*
 * Base book model that holds an id and a name and bases equality on both.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

/**
 * Book id and name shared by every book model.
 */
public class BookBase implements Serializable {

    private static final long serialVersionUID = 7816702771291701025L;

    protected int id;
    protected String book_name;

    /**
     * Used by Gson and by subclasses; id stays 0 until it is set.
     */
    public BookBase() {
    }

    public BookBase(int id, String book_name) {
        this.id = id;
        this.book_name = book_name;
    }

    /**
     * A book id of zero or below counts as illegal.
     */
    public boolean isIllegal() {
        // An instance built with no arguments, or from JSON without an id, keeps id at 0 and
        // therefore counts as illegal.
        return id <= 0;
    }

    public int getId() {
        return id;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass object never equals a plain BookBase with
        // the same id and name.
        if (o == null || getClass() != o.getClass()) return false;

        BookBase bookBase = (BookBase) o;

        if (id != bookBase.id) return false;
        // Two null names are equal; a null name and a non-null name are not.
        return book_name != null ? book_name.equals(bookBase.book_name) : bookBase.book_name == null;
    }

    @Override
    public int hashCode() {
        int result = id;
        // For example, id 5 with a null name hashes to 31 × 5 + 0 = 155.
        result = 31 * result + (book_name != null ? book_name.hashCode() : 0);
        return result;
    }
}
