/*
 * Content requests from the reader page. The previous and next variants carry a chapterPx value
 * and a preload flag.
 */
package com.cyvora.manhua.view.book.listener;

/**
 * 阅读页需要上一章/下一章/当前章内容时回调
 */
public interface PageViewContentListener {

    void preparePreChapter(int chapterPx, boolean isPreload);

    void prepareNextChapter(int chapterPx, boolean isEndOfChapter, boolean isPreload);

    void prepareCurrentChapter();
}
