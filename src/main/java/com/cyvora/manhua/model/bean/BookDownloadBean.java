/*
 * Book entry for downloads, adding a cover image and the last chapter name to BookBase. Equality
 * and hashing extend BookBase's with these two fields.
 */
package com.cyvora.manhua.model.bean;

public class BookDownloadBean extends BookBase {

    private static final long serialVersionUID = 3873923170438488793L;
    /**
     * Protected, so subclasses can set it directly.
     */
    protected String book_image;
    private String last_chapter_name;

    /**
     * Copies only id and book_name; book_image and last_chapter_name stay null until the setters
     * are called.
     */
    public BookDownloadBean(BookBase bookBase) {
        super(bookBase.getId(), bookBase.getBook_name());
    }

    public BookDownloadBean(int id, String book_name, String book_image, String last_chapter_name) {
        super(id, book_name);
        this.book_image = book_image;
        this.last_chapter_name = last_chapter_name;
    }

    public String getBook_image() {
        return book_image;
    }

    public void setBook_image(String book_image) {
        this.book_image = book_image;
    }

    public String getLast_chapter_name() {
        return last_chapter_name;
    }

    public void setLast_chapter_name(String last_chapter_name) {
        this.last_chapter_name = last_chapter_name;
    }

    /**
     * BookBase's equals is checked first, then both added fields, each compared null-safely; the
     * getClass() check keeps subclasses from ever matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BookDownloadBean that = (BookDownloadBean) o;

        if (book_image != null ? !book_image.equals(that.book_image) : that.book_image != null)
            return false;
        return last_chapter_name != null ? last_chapter_name.equals(that.last_chapter_name) : that.last_chapter_name == null;

    }

    /**
     * Starts from BookBase's hash and folds in each added field with the usual multiplier 31, a
     * null field counting as 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (book_image != null ? book_image.hashCode() : 0);
        result = 31 * result + (last_chapter_name != null ? last_chapter_name.hashCode() : 0);
        return result;
    }
}
