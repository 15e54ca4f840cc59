/*
 * A reader-page tap callback passing the tapped area, whose only defined value is center, and the
 * page mode.
 */
package com.cyvora.manhua.view.book.listener;

import com.cyvora.manhua.view.book.PageView;

/**
 * 阅读页点击
 */
public interface OnPageViewClickListener {

    /**
     * 点击区域
     */
    enum Pos {
        center
    }

    void onClick(Pos pos, PageView.PageMode mode);
}
