/*
 * Wraps either a ClassItem or a LoadMore footer, with type naming which. Unlike the other wrappers
 * it does not override equals or hashCode, so instances compare by identity.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class MoreBooksItemWrapper implements Serializable {
    private static final long serialVersionUID = 4542466919699660381L;

    public ClassItem item;
    public LoadMore loadMore;

    public Type type;

    public enum Type{
        item,load_more
    }
    public MoreBooksItemWrapper(ClassItem item) {
        this.item = item;
        this.type = Type.item;
    }

    public MoreBooksItemWrapper(LoadMore loadMore) {
        this.loadMore = loadMore;
        this.type = Type.load_more;
    }

}
