package com.cyvora.manhua.model;

/**
 * Callbacks for reply, upvote and report actions on one comment item of type T.
 */
public interface OnCommentClickListener<T> {

    void reply(T baseComment);

    void upvote(T baseComment);

    void report(T baseComment);

}
