/*
 * A single callback telling the listener that automatic scrolling has ended.
 */
package com.cyvora.manhua.view.book.listener;

/**
 * 自动滚动退出
 */
public interface OnAutoScrollProcessListener {

    void onAutoScrollExit();
}
