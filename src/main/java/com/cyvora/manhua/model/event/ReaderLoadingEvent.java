/*
 * Reader loading progress event with an optional chapter id, which stays 0 when the one-argument
 * constructor is used. ERROR_PROGRESS, -1, is the progress value reserved for errors.
 */
package com.cyvora.manhua.model.event;

public class ReaderLoadingEvent {
    public ReaderLoadingEvent(int progress) {
        this.progress = progress;
    }

    public ReaderLoadingEvent(int progress, int chapterId) {
        this.progress = progress;
        this.chapter_id = chapterId;
    }

    public int chapter_id;
    public int progress;
    public static final int ERROR_PROGRESS = -1;
}
