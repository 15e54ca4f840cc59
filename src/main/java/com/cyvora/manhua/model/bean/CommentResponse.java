/*
 * Extends ResponOK with an is_check field read from the comment response.
 */
package com.cyvora.manhua.model.bean;

public class CommentResponse extends ResponOK {

    private static final long serialVersionUID = -8033125881318598122L;

    private int is_check;

}
