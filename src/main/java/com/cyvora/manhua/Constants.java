/*
 * Constants shared across the app, so that a book type, shelf state, cache age and tab index mean
 * the same thing everywhere.
 */
package com.cyvora.manhua;

/**
 * Shared constants: book types, shelf state of a book, cache time and tab indexes.
 */
public class Constants {

    /**
     * 书架状态，放进 Bundle 时以 Serializable 传递
     */
    public enum ShelfStatus {
        unknown,
        added,
        no_added
    }

    public static final int type_comic = 0; // 漫画
    public static final int type_novel = 1; // 小说

    /**
     * 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms; the L suffix makes the product a long.
     */
    public static final long CACHE_TIME_10_DAY = 10L * 24 * 60 * 60 * 1000; // 缓存10天

    // Index of the home tab inside the bottom navigation group (navigation_rb_2).
    public static final int INDEX_TAB_COMIC = 1;
}
