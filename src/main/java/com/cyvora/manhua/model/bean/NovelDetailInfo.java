/*
 * Extends DetailInfoBase with book_unruly, the chapter text, a page pair and a preformatted
 * position label.
 */
package com.cyvora.manhua.model.bean;

public class NovelDetailInfo extends DetailInfoBase {


    private static final long serialVersionUID = -6737235981510153849L;

    /**
     * book_unruly : default/book_unruly/0/0/5.jpg
     * content : android开发中java代码和C/C++是如何交互，或者说如何相互调用？
     */

    private String book_unruly;//封面
    private String content;
    public String seqOfBook;

    public void setSeqOfBook(int total) {
        // Joins the inherited chapter_px with the total: if chapter_px is 3 and total is 120,
        // seqOfBook becomes "3/120章".
        this.seqOfBook = chapter_px+"/"+total+"章";
    }

    public int page;
    public int totalPage;

    public String getNovelContent() {
        return content;
    }

    public void setNovelContent(String content) {
        this.content = content;
    }


    public String getBook_unruly() {
        return book_unruly;
    }

    public void setBook_unruly(String book_unruly) {
        this.book_unruly = book_unruly;
    }


}
