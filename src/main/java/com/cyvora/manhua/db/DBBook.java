/*
 * Holds one book's reading position as a greenDAO entity: its key, the book, the chapter last
 * read, the time it was opened, its type and its page. DBBookDao fills it through the full
 * constructor when reading rows and through the setters when refreshing one. The shorter
 * constructors leave the key null so an insert assigns it.
 */
package com.cyvora.manhua.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Reading record of a book: the chapter last read and when. btype 0 is a comic, 1 a novel; page is
 * the novel page. opened_last_time 0 means the record needs no upload.
 */
@Entity
public class DBBook {

    /**
     * Stays null until the entity is inserted; DBBookDao.updateKeyAfterInsert then stores the new
     * row id here.
     */
    @Id
    private Long id;
    private int book_id;
    private String book_name;
    private int chapter_id_recent;
    private long opened_last_time;
    private int btype;
    private int page;

    public DBBook(Long id, int book_id, String book_name, int chapter_id_recent,
            long opened_last_time, int btype, int page) {
        this.id = id;
        this.book_id = book_id;
        this.book_name = book_name;
        this.chapter_id_recent = chapter_id_recent;
        this.opened_last_time = opened_last_time;
        this.btype = btype;
        this.page = page;
    }

    public DBBook() {
    }

    /**
     * A comic just read: opened now, on its first page.
     */
    public DBBook(int book_id, String book_name, int chapter_id_recent) {
        // Fills in btype 0 and page 0. Stamping the current time makes the opened time nonzero, so
        // by the rule above a new record always needs uploading.
        this(null, book_id, book_name, chapter_id_recent, System.currentTimeMillis(), 0, 0);
    }

    public DBBook(int book_id, String book_name, int chapter_id_recent, long opened_last_time,
            int btype, int page) {
        // A null id leaves _id unbound on insert, so SQLite assigns it and the DAO copies it back
        // into the entity.
        this(null, book_id, book_name, chapter_id_recent, opened_last_time, btype, page);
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

    public String getBook_name() {
        return this.book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public int getChapter_id_recent() {
        return this.chapter_id_recent;
    }

    public void setChapter_id_recent(int chapter_id_recent) {
        this.chapter_id_recent = chapter_id_recent;
    }

    public long getOpened_last_time() {
        return this.opened_last_time;
    }

    public void setOpened_last_time(long opened_last_time) {
        this.opened_last_time = opened_last_time;
    }

    public int getBtype() {
        return this.btype;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
