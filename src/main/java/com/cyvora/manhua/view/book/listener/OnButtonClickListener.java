/*
 * Two parameterless callbacks, fired when the reader page's buttons are pressed.
 */
package com.cyvora.manhua.view.book.listener;

/**
 * 阅读页上的按钮：锁定章节的购买按钮、报错按钮
 */
public interface OnButtonClickListener {

    void onVipButtonClick();

    void onStimulateButtonClick();
}
