/*
 * Stores search terms in private SharedPreferences as one comma-separated string under a single
 * key. Every call reads or rewrites that whole string.
 */
package com.cyvora.manhua.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 搜索历史记录存储
 */

public class SearchHistories {
    public static final String HISTORY_NAME = "histories";
    public static final String HISTORY_KEY = "history";

    public static String[] getHistories(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HISTORY_NAME, Context.MODE_PRIVATE);
        String histories = sp.getString(HISTORY_KEY, "");
        // An empty stored value splits into one empty element, not an empty array. A term that
        // contains a comma comes back as separate entries.
        String[] arr = histories.split(",");
        List<String> strings = Arrays.asList(arr);
        // Arrays.asList is backed by arr, so reversing the list reverses arr in place, and
        // toArray(arr) returns that same array.
        Collections.reverse(strings);
        return strings.toArray(arr);
    }

    /**
     * An exact duplicate returns false and writes nothing; otherwise the new term is put first,
     * followed by the entries returned by getHistories, and true is returned.
     */
    public static boolean addHistory(Context context, String histroy) {
        String[] histories = getHistories(context);
        for (int i = 0; i < histories.length; i++) {
            if (histories[i].equals(histroy)) {
                return false; // already contains.
            }
        }
        // The argument only sets the builder's initial character capacity, not a number of
        // entries.
        StringBuilder builder = new StringBuilder(histories.length + 1);
        builder.append(histroy);
        for (int i = 0; i < histories.length; i++) {
            builder.append(",").append(histories[i]);
        }
        SharedPreferences sp = context.getSharedPreferences(HISTORY_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but later reads in the same process already
        // see the new value.
        sp.edit().putString(HISTORY_KEY, builder.toString()).apply();
        return true;
    }

    /**
     * Always returns true; the key is kept with an empty value rather than removed.
     */
    public static boolean clearHistories(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HISTORY_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(HISTORY_KEY, "").apply();
        return true;
    }

}
