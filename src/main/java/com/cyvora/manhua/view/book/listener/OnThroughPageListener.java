/*
 * Page-turn callbacks passing the affected chapter, plus a direction value on page changes.
 */
package com.cyvora.manhua.view.book.listener;

import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.NovelDetailInfo;

/**
 * 翻页监听
 */
public interface OnThroughPageListener {

    void onPageChange(ChapterDetail<NovelDetailInfo> chapter, int direction);

    void onEnterLastPageOfChapter(ChapterDetail<NovelDetailInfo> chapter);
}
