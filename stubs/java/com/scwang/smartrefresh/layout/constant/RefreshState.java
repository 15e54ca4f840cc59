/*
 * Stand-in for SmartRefreshLayout's RefreshState, written for this project from its callers:
 * None, or Loading while the footer's load-more runs.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Only None and Loading exist here, whereas SmartRefreshLayout's RefreshState also has pulling,
 * releasing, refreshing and finishing states.
 */
public enum RefreshState {
    None(false),
    Loading(true);

    private final boolean footer;

    RefreshState(boolean footer) {
        this.footer = footer;
    }

    public boolean isFooter() {
        return footer;
    }
}
