/*
 * Event object holding one DBDownloadChapter, given to the constructor and readable as a public
 * field.
 */
package com.cyvora.manhua.model.event;

import com.cyvora.manhua.db.DBDownloadChapter;

public class DownloadProgressEvent {
    public DownloadProgressEvent(DBDownloadChapter dbDownloadChapter) {
        this.dbDownloadChapter = dbDownloadChapter;
    }

    public DBDownloadChapter dbDownloadChapter;
}
