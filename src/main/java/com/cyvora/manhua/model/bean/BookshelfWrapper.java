/*
 * Wraps one row of a bookshelf list, tagged by Type: a header carrying a count string, a book
 * item, a load-more row, or a row built directly from a Type such as add. Each payload constructor
 * stores its argument and sets the matching type. isEditing and isChecked hold per-row selection
 * state.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class BookshelfWrapper implements Serializable {

    private static final long serialVersionUID = -2142871831192300541L;

    public static enum Type{
        header,item,load_more, add
    }

    public Type type;

    public BookshelfWrapper(Type type) {
        this.type = type;
    }

    public BookshelfWrapper(String count) {
        this.count = count;
        type = Type.header;
    }

    public BookshelfWrapper(BookshelfItem book) {
        this.book = book;
        type = Type.item;
    }

    public BookshelfWrapper(LoadMore loadMore) {
        this.loadMore = loadMore;
        type = Type.load_more;
    }

    public boolean isEditing;
    public boolean isChecked;
    public String count;
    public BookshelfItem book;
    public LoadMore loadMore;

    /**
     * Returns true when any non-null payload of this row (book, loadMore or count) equals the
     * matching field of the other row. Type and the editing flags are not compared, so two rows
     * built only from a Type are equal only when they are the same object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookshelfWrapper that = (BookshelfWrapper) o;

        boolean equal = false;

        if(book !=null && book.equals(that.book))  equal =true;

        if (loadMore != null && loadMore.equals(that.loadMore) ) equal = true;

        if (count != null && count.equals(that.count) ) equal = true;

        return equal;
    }

    /**
     * Starts from the type's hash and folds in the hash of each non-null payload.
     */
    @Override
    public int hashCode() {
        int result = type.hashCode();
        if (loadMore != null) result = 31 * result + loadMore.hashCode();
        if (count != null) result = 31 * result + count.hashCode();
        if (book != null) result = 31 * result + book.hashCode();
        return result;
    }
}
