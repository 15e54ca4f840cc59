/*
 * Holds the state of one chapter download as a greenDAO entity: the book's name and cover, the
 * chapter, its list of page image URLs, a download position and a status code. The fields are
 * plain getters and setters. The one exception is a second accessor pair under the name booke_id,
 * which reads and writes the same book_id field. The page list is stored as a single text column
 * through StringListConverter.
 */
package com.cyvora.manhua.db;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;
import java.util.List;

/**
 * One downloaded chapter. images are the page URLs and index_down the number of pages already
 * fetched; status is the download state of PicDownloader.
 */
@Entity
public class DBDownloadChapter implements Serializable {

    /**
     * Fixed so that serialized instances keep one version number across builds.
     */
    private static final long serialVersionUID = 3391387830113074870L;

    /**
     * Null until the entity is first inserted, after which it holds the row key.
     */
    @Id
    private Long id;
    private int book_id;
    private String book_name;
    private String book_image;
    private String last_chapter_name;
    private int chapter_id;
    private String chapter_name;
    /**
     * Stores the URL list in one text column through StringListConverter. Loading the entity
     * converts that text back into a List.
     */
    @Convert(converter = StringListConverter.class, columnType = String.class)
    private List<String> images;
    /**
     * Example: with 20 URLs in images and index_down at 7, the first seven pages are done and 13
     * remain, so a resumed download would start at index 7.
     */
    private int index_down;
    private int status;

    public DBDownloadChapter(Long id, int book_id, String book_name, String book_image,
            String last_chapter_name, int chapter_id, String chapter_name, List<String> images,
            int index_down, int status) {
        this.id = id;
        this.book_id = book_id;
        this.book_name = book_name;
        this.book_image = book_image;
        this.last_chapter_name = last_chapter_name;
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.images = images;
        this.index_down = index_down;
        this.status = status;
    }

    public DBDownloadChapter() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBook_id() {
        return this.book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    /**
     * Same value as book_id, under the other name some callers use.
     */
    public int getBooke_id() {
        return this.book_id;
    }

    /**
     * Writes book_id, so a value set through either setter is returned by both getBook_id and
     * getBooke_id.
     */
    public void setBooke_id(int booke_id) {
        this.book_id = booke_id;
    }

    public String getBook_name() {
        return this.book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getBook_image() {
        return this.book_image;
    }

    public void setBook_image(String book_image) {
        this.book_image = book_image;
    }

    public String getLast_chapter_name() {
        return this.last_chapter_name;
    }

    public void setLast_chapter_name(String last_chapter_name) {
        this.last_chapter_name = last_chapter_name;
    }

    public int getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return this.chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public List<String> getImages() {
        return this.images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getIndex_down() {
        return this.index_down;
    }

    public void setIndex_down(int index_down) {
        this.index_down = index_down;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
