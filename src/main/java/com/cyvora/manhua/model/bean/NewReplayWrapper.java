/*
 * Holds either a reply item of type T or a header built from a NewReplyItem.PostBean, with type
 * telling which, so the header and the replies can share one list. The no-argument constructor
 * leaves type null. equals and hashCode treat item, postBean and type together and accept nulls,
 * so two header wrappers match only when their post beans are equal.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class NewReplayWrapper<T> implements Serializable {
    private static final long serialVersionUID = -1849977034410681914L;

    public T item;
    public NewReplyItem.PostBean postBean;

    public Type type;

    public enum Type{
        item,header
    }
    public NewReplayWrapper(T item) {
        this.item = item;
        this.type = Type.item;
    }

    public NewReplayWrapper(NewReplyItem.PostBean postBean) {
        this.postBean = postBean;
        this.type = Type.header;
    }

    public NewReplayWrapper() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewReplayWrapper<?> that = (NewReplayWrapper<?>) o;

        if (item != null ? !item.equals(that.item) : that.item != null) return false;
        if (postBean != null ? !postBean.equals(that.postBean) : that.postBean != null)
            return false;
        return type == that.type;

    }

    @Override
    public int hashCode() {
        int result = item != null ? item.hashCode() : 0;
        result = 31 * result + (postBean != null ? postBean.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
