/*
 * Stand-in for OkGo's HttpHeaders, written for this project from its callers: the headers the app
 * adds to every request (OkGo.getCommonHeaders).
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /**
     * This stub stores null keys and values, whereas OkGo's HttpHeaders.put skips them.
     */
    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
