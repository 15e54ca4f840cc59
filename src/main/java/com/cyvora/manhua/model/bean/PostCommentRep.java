/*
 * Adds the int is_check to the ok string inherited from ResponOK; an unset is_check reads as 0.
 */
package com.cyvora.manhua.model.bean;

/**
 * Reply to a new comment or a like; is_check 1 means the comment waits for review.
 */
public class PostCommentRep extends ResponOK {

    private static final long serialVersionUID = -3550951962480766457L;

    private int is_check;

    public int getIs_check() {
        return is_check;
    }
}
