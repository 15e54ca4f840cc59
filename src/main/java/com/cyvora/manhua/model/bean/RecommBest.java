/*
 * A BookBase with feed fields: type, title, two image references, the last chapter's time as text,
 * and chapter_px. getBookBase returns this same object, not a copy, so callers that need a
 * BookBase take the row itself.
 */
package com.cyvora.manhua.model.bean;

/**
 * A recommended book of the feed; book_type matches a BookType id, title is the chapter title.
 */
public class RecommBest extends BookBase {

    private static final long serialVersionUID = 3071397899181910561L;

    private int book_type;
    private String title;
    private String cover_img;
    private String recomm_img;
    private String last_chapter_time;
    private int chapter_px;

    public int getBook_type() {
        return book_type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getRecomm_img() {
        return recomm_img;
    }

    public String getLast_chapter_time() {
        return last_chapter_time;
    }

    public int getChapter_px() {
        return chapter_px;
    }

    public BookBase getBookBase() {
        return this;
    }
}
