/*
 * Wraps a row of the consumption list as either an item or a load-more marker. Each of the two
 * constructors sets the matching type.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class ConsumptionWrapper implements Serializable {

    private static final long serialVersionUID = 6763602969832796029L;

    public Type type;

    public ConsumptionWrapper(ConsumptionItem item) {
        this.item = item;
        type = Type.item;
    }

    public ConsumptionItem item;
    public LoadMore loadMore;

    /**
     * Equal when item, loadMore and type all match, with two nulls counting as equal. hashCode
     * combines the same three fields, so equal wrappers hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConsumptionWrapper that = (ConsumptionWrapper) o;

        if (item != null ? !item.equals(that.item) : that.item != null) return false;
        if (loadMore != null ? !loadMore.equals(that.loadMore) : that.loadMore != null)
            return false;
        return type == that.type;

    }

    @Override
    public int hashCode() {
        int result = item != null ? item.hashCode() : 0;
        result = 31 * result + (loadMore != null ? loadMore.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    public static enum Type {
        item, load_more
    }

    public ConsumptionWrapper(LoadMore loadMore) {
        this.loadMore = loadMore;
        type = Type.load_more;
    }
}
