/*
 * Extends PicNovel with an author and an intro for list rows.
 */
package com.cyvora.manhua.model.bean;

/**
 * Description : 推荐列表
 */
public class ListItemNovel extends PicNovel {

    private static final long serialVersionUID = -1193853293960614035L;

    private String book_author;
    private String book_intro;

    public String getBook_author() {
        return book_author;
    }


    // 简介超过 50 字时截断并补省略号
    public String getBook_intro() {
        // Writes the shortened text back to the field. An 80-character intro becomes its first 50
        // characters plus "..." (53 characters). A later call sees 53 > 50, cuts back to the same
        // 50 and appends "..." again, so it returns the same string.
        if (book_intro.length() > 50) {
            book_intro = book_intro.substring(0, 50);
            book_intro += "...";
        }
        return book_intro;
    }
}
