/*
 * Describes a listed book with its cover, author, intro, last chapter name, popularity and tags.
 * Its identity rests only on the inherited id.
 */
package com.cyvora.manhua.model.bean;

import java.util.List;

public class ClassItem extends BookBase {


    private static final long serialVersionUID = 1054445919987206937L;
    private String book_cover;
    private String book_author;
    private String book_unruly;
    private String book_intro;
    private String last_chapter_name;
    private int popularity;
    private List<String> tags;

    public String getLast_chapter_name() {
        return last_chapter_name;
    }

    public String getBook_cover() {
        return book_cover;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getPopularity() {
        return popularity;
    }

    public String getBook_author() {
        return book_author;
    }

    public void setBook_author(String book_author) {
        this.book_author = book_author;
    }

    public String getBook_unruly() {
        return book_unruly;
    }

    public void setBook_unruly(String book_unruly) {
        this.book_unruly = book_unruly;
    }

    /**
     * Shortens an intro longer than 50 characters to its first 50 plus "..." and stores the result
     * back, so an 80-character intro becomes 53 characters. Later calls cut it again at 50 and
     * return the same text.
     */
    public String getBook_intro() {
        if(book_intro.length()>50) {
            book_intro = book_intro.substring(0,50);
            book_intro+="...";
        }
        return book_intro;
    }

    public void setBook_intro(String book_intro) {
        this.book_intro = book_intro;
    }

    /**
     * Two items are equal when their ids match, whatever their other fields hold. hashCode returns
     * the id itself, so equal items hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClassItem classItem = (ClassItem) o;

        return id == classItem.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

}
