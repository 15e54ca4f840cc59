/*
 * Stand-in for qxweblib's ActionbarManager, written for this project from its callers: only its
 * listener type for page title changes.
 */
package com.qixiao.qxweblib.actionbar;

public class ActionbarManager {

    public interface TitleChangeListener {
        void onChanged(CharSequence title);
    }
}
