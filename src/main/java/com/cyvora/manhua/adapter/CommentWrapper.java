/*
 * Wraps one of three row payloads (a book header, a comment or a load-more footer) and tags it
 * with a Type so a mixed list can tell its rows apart. Each constructor fills one payload field
 * and sets the matching type. equals and hashCode look only at the payload that this wrapper's
 * type selects.
 */
package com.cyvora.manhua.adapter;

import com.cyvora.manhua.model.bean.BookBrif;
import com.cyvora.manhua.model.bean.Comment;
import com.cyvora.manhua.model.bean.LoadMore;

import java.io.Serializable;

/**
 * 评论列表详情页，用于区分类型
 *
 */
public class CommentWrapper implements Serializable {

    public enum Type {
        header, comment, load_more
    }

    private static final long serialVersionUID = -3779034607954667806L;
    public BookBrif header;
    public Comment comment;
    public LoadMore loadMore;
    public Type type;

    public CommentWrapper(BookBrif header) {
        this.header = header;
        this.type = Type.header;
    }

    public CommentWrapper(Comment comment) {
        this.comment = comment;
        this.type = Type.comment;
    }

    public CommentWrapper(LoadMore loadMore) {
        this.loadMore = loadMore;
        this.type = Type.load_more;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEquals = false;
        if (this == o) isEquals = true;
        else if (o == null || getClass() != o.getClass()) isEquals = false;
        else {
            CommentWrapper that = (CommentWrapper) o;
            if (this.type == Type.header) {
                isEquals = this.header.equals(that.header);
            } else if (this.type == Type.comment) {
                isEquals = this.comment.equals(that.comment);
            } else if(type==Type.load_more) {
                isEquals = this.loadMore.equals(that.loadMore);
            } else {
                isEquals = this.type == that.type;
            }
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // Starts from the type's hash and folds in the chosen payload's hash with the usual 31
        // multiplier. Any type other than load_more or comment falls through to the header branch.
        int result = type.hashCode();
        if (type == Type.load_more) {
            result = 31 * result + loadMore.hashCode();
        } else if (type == Type.comment) {
            result = 31 * result + comment.hashCode();
        } else {
            result = 31 * result + header.hashCode();
        }
        return result;
    }
}
