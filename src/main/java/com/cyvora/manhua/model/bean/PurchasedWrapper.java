/*
 * Holds either a PurchasedItem or a LoadMore footer for one list row, with type telling which.
 * Each constructor fills one payload and leaves the other null. equals and hashCode combine both
 * payloads and type with null checks, so two footer rows match when their LoadMore objects have
 * the same text and status.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class PurchasedWrapper implements Serializable {
    private static final long serialVersionUID = 6763602969832796029L;

    public PurchasedItem purchasedItem;
    public LoadMore loadMore;

    public Type type;

    public enum Type{
        item,load_more
    }
    public PurchasedWrapper(PurchasedItem purchasedItem) {
        this.purchasedItem = purchasedItem;
        this.type = Type.item;
    }

    public PurchasedWrapper(LoadMore loadMore) {
        this.loadMore = loadMore;
        this.type = Type.load_more;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PurchasedWrapper that = (PurchasedWrapper) o;

        if (purchasedItem != null ? !purchasedItem.equals(that.purchasedItem) : that.purchasedItem != null)
            return false;
        if (loadMore != null ? !loadMore.equals(that.loadMore) : that.loadMore != null)
            return false;
        return type == that.type;

    }

    @Override
    public int hashCode() {
        int result = purchasedItem != null ? purchasedItem.hashCode() : 0;
        result = 31 * result + (loadMore != null ? loadMore.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
