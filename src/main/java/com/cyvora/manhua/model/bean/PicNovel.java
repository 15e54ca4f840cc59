/*
 * Adds book_unruly to BaseNovel and offers a constructor that sets id, name and book_unruly
 * directly.
 */
package com.cyvora.manhua.model.bean;

public class PicNovel extends BaseNovel {
    private static final long serialVersionUID = 8017997046623090656L;

    protected String book_unruly;

    /**
     * Required because the three-argument constructor removes Java's implicit default, and
     * ListItemNovel, having no constructor, calls this one implicitly.
     */
    public PicNovel() {
    }

    public PicNovel(int id, String book_name, String book_unruly) {
        this.id = id;
        this.book_name = book_name;
        this.book_unruly = book_unruly;
    }

    public String getBook_unruly() {
        return book_unruly;
    }

    public void setBook_unruly(String book_unruly) {
        this.book_unruly = book_unruly;
    }
}
