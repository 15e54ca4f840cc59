/*
 * Event object wrapping one DBDownloadChapter, which is passed in through the constructor and
 * exposed as a public field.
 */
package com.cyvora.manhua.model.event;

import com.cyvora.manhua.db.DBDownloadChapter;

public class BookDownloadProgressEvent {
    public BookDownloadProgressEvent(DBDownloadChapter dbDownloadChapter) {
        this.dbDownloadChapter = dbDownloadChapter;
    }

    public DBDownloadChapter dbDownloadChapter;
}
