/*
 * Stand-in for OkGo's Callback, written for this project from its callers. Called on the main
 * thread in the order onStart, [onCacheSuccess], onSuccess or onError, onFinish; convertResponse
 * runs on a worker thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * This stub has no uploadProgress or downloadProgress, which OkGo's Callback also declares for
 * transfer progress.
 */
public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
