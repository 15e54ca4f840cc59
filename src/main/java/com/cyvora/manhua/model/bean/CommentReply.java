/*
 * A reply to a comment: everything Comment has, including equality by id, plus atwho.
 */
package com.cyvora.manhua.model.bean;

/**
 * A reply to a comment; atwho is the name of the user answered.
 */
public class CommentReply extends Comment {

    private static final long serialVersionUID = 2624723693631292568L;

    private String atwho;

    public CommentReply() {
    }

    public String getAtwho() {
        return atwho;
    }
}
