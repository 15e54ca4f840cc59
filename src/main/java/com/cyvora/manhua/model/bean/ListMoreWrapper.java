/*
 * Lets one list hold both data rows and a trailing load-more row. Each wrapper carries either an
 * item of type T or a LoadMore, and type records which. The one-argument constructors set type to
 * match their payload; the no-argument one leaves all three fields null. equals and hashCode
 * compare item, loadMore and type together, with null equal only to null.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class ListMoreWrapper<T> implements Serializable {

    private static final long serialVersionUID = -1849977034410681914L;
    public T item;
    public LoadMore loadMore;

    public Type type;

    public enum Type{
        item,load_more
    }

    public ListMoreWrapper(T item) {
        this.item = item;
        this.type = Type.item;
    }

    public ListMoreWrapper(LoadMore loadMore) {
        this.loadMore = loadMore;
        this.type = Type.load_more;
    }

    public ListMoreWrapper() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ListMoreWrapper<?> that = (ListMoreWrapper<?>) o;

        if (item != null ? !item.equals(that.item) : that.item != null) return false;
        if (loadMore != null ? !loadMore.equals(that.loadMore) : that.loadMore != null)
            return false;
        return type == that.type;

    }

    @Override
    public int hashCode() {
        int result = item != null ? item.hashCode() : 0;
        // Folds each field in with the usual 31 multiplier. For a load_more wrapper item adds 0,
        // so the result is 31 * loadMore.hashCode() + type.hashCode().
        result = 31 * result + (loadMore != null ? loadMore.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
