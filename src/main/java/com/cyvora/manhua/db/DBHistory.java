/*
 * Entity for one saved search word, stored by DBHistoryDao in the DBHISTORY table.
 */
package com.cyvora.manhua.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A search word of the history; bType tells the comic search from the novel search.
 */
@Entity
public class DBHistory {

    @Id
    private Long id;
    private String content;
    private int bType;
    private long insert_time;

    /**
     * DBHistoryDao.readEntity calls this constructor with the arguments in column order: id,
     * content, bType, insert_time.
     */
    public DBHistory(Long id, String content, int bType, long insert_time) {
        this.id = id;
        this.content = content;
        this.bType = bType;
        this.insert_time = insert_time;
    }

    /**
     * The no-argument form is for building a new record with setters before it is inserted.
     */
    public DBHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBType() {
        return this.bType;
    }

    public void setBType(int bType) {
        this.bType = bType;
    }

    public long getInsert_time() {
        return this.insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }
}
