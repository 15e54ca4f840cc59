/*
 * Callback for a catalog download: start, success from cache, plain success, error.
 */
package com.cyvora.manhua.reader;

public interface DownloadCatalogCallBack {
    void onStart();
    void onOkByCache();
    void onOk();
    void onError();
}
