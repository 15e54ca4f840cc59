/*
 * One row of a download list, either a header that carries a count string or an item that wraps a
 * BookDownloadBean. The constructor used fixes the type. Equality compares only the field that
 * belongs to that type.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class BookDownloadBeanWrapper implements Serializable {
    private static final long serialVersionUID = -6887641443262938530L;
    public boolean isChecked;
    public int downloadStatus;
    public String count;
    public Type type;
    public int progress;
    public int total;
    public BookDownloadBean bookDownloadBean;

    /**
     * A header row: only count and type are set, and bookDownloadBean stays null.
     */
    public BookDownloadBeanWrapper(String count) {
        this.count = count;
        type = Type.header;
    }

    public BookDownloadBeanWrapper(BookDownloadBean book) {
        bookDownloadBean = book;
        type = Type.item;
    }

    /**
     * Rows of different types are never equal; headers compare their count text and items compare
     * their wrapped books.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BookDownloadBeanWrapper wrapper = (BookDownloadBeanWrapper) o;
        if (type == wrapper.type) {
            return type == Type.item ? bookDownloadBean.equals(wrapper.bookDownloadBean) : count.equals(wrapper.count);
        }
        return false;
    }

    /**
     * The book is folded in only when present, so header rows hash from count and type alone;
     * downloadStatus, progress and total are left out too.
     */
    @Override
    public int hashCode() {
        // isChecked 不参与累加计算
        int result = count != null ? count.hashCode() : 0;
        result = 31 * result + type.hashCode();
        if (bookDownloadBean != null) {
            result = 31 * result + bookDownloadBean.hashCode();
        }
        return result;
    }

    public enum Type {
        header,
        item
    }
}
