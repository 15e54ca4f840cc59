/*
 * Pairs a download database row with a selection flag for the edit list.
 */
package com.cyvora.manhua.model.bean;

import com.cyvora.manhua.db.DBDownloadChapter;

/**
 * A download row with its selection mark in the edit list.
 */
public class DBDownloadChapterWrapper {

    public DBDownloadChapter chapter;
    /**
     * Starts false and is public and mutable, so callers toggle it directly.
     */
    public boolean isSelect;

    public DBDownloadChapterWrapper(DBDownloadChapter chapter) {
        this.chapter = chapter;
    }
}
