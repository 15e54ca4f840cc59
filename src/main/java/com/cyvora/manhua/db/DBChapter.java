/*
 * Defines a greenDAO entity whose only column is its Long key, read and written through
 * DBChapterDao.
 */
package com.cyvora.manhua.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * Chapter row of the schema; the app keeps no fields in it besides the key.
 */
@Entity
public class DBChapter implements Serializable {

    /**
     * Pinned so serialized instances keep one version number across builds.
     */
    private static final long serialVersionUID = -3710312879706052701L;

    @Id
    private Long id;

    public DBChapter(Long id) {
        this.id = id;
    }

    public DBChapter() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
