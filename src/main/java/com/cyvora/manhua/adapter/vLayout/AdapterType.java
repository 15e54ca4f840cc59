/*
 * Shared view-type codes that the vLayout sub-adapters return from getItemViewType and check in
 * onCreateViewHolder; each value is distinct, so one code picks one row layout.
 */
package com.cyvora.manhua.adapter.vLayout;

public class AdapterType {

    public static final int TYPE_BANNER = 1;

    public static final int TYPE_COLUMN = 2;

    public static final int TYPE_TITLE = 3;

    public static final int TYPE_GRID = 4;

    public static final int TYPE_BACK_TOP = 5;

    // 小说系列
    public static final int TYPE_NOVEL_GRID = 6;

    public static final int TYPE_NOVEL_LIST_ITEM = 7;

    public static final int TYPE_NOVEL_BEST_SELLERS_LIST_ITEM = 8;

    public static final int TYPE_COMIC_THIRD_GRID = 9;

    public static final int TYPE_COMIC_SECOND_GRID = 10;

}
