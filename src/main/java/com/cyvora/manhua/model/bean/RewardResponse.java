/*
 * Extends ResponOK with one string, author, so getOk remains available.
 */
package com.cyvora.manhua.model.bean;

/**
 * Reply to a gift: ok is non-empty on success and author is who received it.
 */
public class RewardResponse extends ResponOK {

    private static final long serialVersionUID = 4185307282194693463L;

    private String author;

    public String getAuthor() {
        return author;
    }
}
