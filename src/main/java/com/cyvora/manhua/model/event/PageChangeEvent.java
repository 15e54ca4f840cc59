/*
 * Event that may carry a ChapterDetail of DetailInfo. The no-argument constructor leaves
 * chapterDetail null, so receivers must handle that case.
 */
package com.cyvora.manhua.model.event;

import com.cyvora.manhua.model.bean.ChapterDetail;
import com.cyvora.manhua.model.bean.DetailInfo;

public class PageChangeEvent {
    public PageChangeEvent() {
    }

    public PageChangeEvent(ChapterDetail<DetailInfo> chapter) {
        this.chapterDetail = chapter;
    }

    public ChapterDetail<DetailInfo> chapterDetail;
}
