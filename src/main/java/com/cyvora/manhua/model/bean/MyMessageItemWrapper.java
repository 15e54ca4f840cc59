/*
 * Extends ListMoreWrapper with a third row kind, a head built from EventList notice and post data.
 * It declares its own Type enum and type field, which hide the parent's. The item and load_more
 * constructors set both type fields. The head constructor sets only this class's type and leaves
 * every inherited field null.
 */
package com.cyvora.manhua.model.bean;

public class MyMessageItemWrapper<T> extends ListMoreWrapper<T> {

    private static final long serialVersionUID = -1849977034410681914L;
    public EventList.HeadBean headBean;
    public Type type;
    public enum Type {
        item, load_more, head
    }

    public MyMessageItemWrapper(T item) {
        super(item);
        this.type = Type.item;
    }

    public MyMessageItemWrapper(EventList.NoticeBean noticeBean, EventList.PostBean postBean) {
        // Chains to the HeadBean constructor below, passing a HeadBean built from both parts.
        this(new EventList.HeadBean(noticeBean, postBean));
    }

    public MyMessageItemWrapper(EventList.HeadBean headBean) {
        this.headBean = headBean;
        this.type = Type.head;
    }

    public MyMessageItemWrapper(LoadMore loadMore) {
        super(loadMore);
        this.type = Type.load_more;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Compares the inherited item, loadMore and parent type first. All three are null for head
        // rows, so this check passes between any two heads, and the early return below then
        // ignores headBean.
        if (!super.equals(o)) return false;

        MyMessageItemWrapper<?> that = (MyMessageItemWrapper<?>) o;

        if (type == Type.head) {
            return type == that.type;
        }

        if (item != null ? !item.equals(that.item) : that.item != null) return false;
        if (headBean != null ? !headBean.equals(that.headBean) : that.headBean != null) return false;
        if (loadMore != null ? !loadMore.equals(that.loadMore) : that.loadMore != null)
            return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        if (type == Type.head) {
            // For a head row super.hashCode() is 0, since each step computes 31 * 0 + 0. So every
            // head wrapper shares the hash 0, matching equals treating all heads as equal.
            return result;
        }
        result = 31 * result + (item != null ? item.hashCode() : 0);
        result = 31 * result + (headBean != null ? headBean.hashCode() : 0);
        result = 31 * result + (loadMore != null ? loadMore.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
