/*
 * Wraps exactly one of three payloads, a CommentReply, a Comment or a LoadMore, so that all three
 * kinds can sit in a single list. Each constructor stores its payload, sets type to match and
 * leaves the other two payload fields null. equals and hashCode look only at type and the one
 * payload that type selects.
 */
package com.cyvora.manhua.model.bean;

import java.io.Serializable;

public class ReplyWrapper implements Serializable {
    private static final long serialVersionUID = -4910014518304927256L;

    /**
     * Tells which one of the three payload fields holds the wrapped object.
     */
    public enum Type {
        reply,
        comment,
        load_more
    }

    public Type type;
    public Comment comment;
    public CommentReply reply;
    public LoadMore loadMore;

    public ReplyWrapper(CommentReply reply) {
        this.reply = reply;
        this.type = Type.reply;
    }

    public ReplyWrapper(Comment comment) {
        this.comment = comment;
        this.type = Type.comment;
    }

    public ReplyWrapper(LoadMore loadMore) {
        this.loadMore = loadMore;
        this.type = Type.load_more;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReplyWrapper that = (ReplyWrapper) o;

        // Compares only the payload chosen by this object's type and ignores the other two fields.
        // For example, two reply wrappers around equal replies are equal even though both have
        // null comment and loadMore.
        if (type == Type.reply) return reply.equals(that.reply);
        if (type == Type.comment) return comment.equals(that.comment);
        if (type == Type.load_more) return loadMore.equals(that.loadMore);

        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result;
        // Starts from the type's hash and folds in the active payload as 31 * typeHash +
        // payloadHash. Any type other than load_more or comment takes the reply branch.
        result = type.hashCode();
        if (type == Type.load_more) {
            result = 31 * result + loadMore.hashCode();
        } else if (type == Type.comment) {
            result = 31 * result + comment.hashCode();
        } else {
            result = 31 * result + reply.hashCode();
        }
        return result;
    }
}
