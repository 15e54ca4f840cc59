/*
 * Callback for an HTTP request: start, success carrying the result string, error.
 */
package com.cyvora.manhua.reader;

public interface HttpCallBack {
    void onStart();
    void onOk(String result);
    void onError();
}
