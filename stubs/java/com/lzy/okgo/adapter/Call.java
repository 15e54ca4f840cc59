/*
 * Stand-in for OkGo's Call, written for this project from its callers: one run of a request
 * through okhttp3, either synchronous (execute()) or in the background with the callbacks posted
 * to the main thread (execute(callback)), applying the request's cache mode. A call cancelled by
 * its tag delivers nothing more.
 */
package com.lzy.okgo.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

public class Call<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final List<Call<?>> RUNNING = new ArrayList<>();

    private final Request<?, ?> request;
    private final Converter<T> converter;
    private volatile boolean canceled;
    private volatile okhttp3.Call rawCall;
    private volatile boolean failed;

    public Call(Request<?, ?> request, Converter<T> converter) {
        this.request = request;
        this.converter = converter;
    }

    /** Sends the request on the calling thread, without the cache. */
    public Response<T> execute() throws Exception {
        return fetch(null);
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback<T> callback) {
        synchronized (RUNNING) {
            RUNNING.add(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart((Request) request);
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                CacheMode mode = request.getCacheMode();
                // Only these two modes touch the cache here, so every other mode always goes to
                // the network. OkGo's IF_NONE_CACHE_REQUEST, by contrast, answers from a cached
                // entry without sending a request.
                boolean useCache = mode == CacheMode.FIRST_CACHE_THEN_REQUEST || mode == CacheMode.REQUEST_FAILED_READ_CACHE;
                String key = null;
                try {
                    key = useCache ? request.getCacheKey() : null;
                } catch (RuntimeException e) {
                    useCache = false;
                }
                if (mode == CacheMode.FIRST_CACHE_THEN_REQUEST && useCache) {
                    final Response<T> cached = readCache(key);
                    if (cached != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCacheSuccess(cached);
                            }
                        });
                    }
                }
                final Response<T> response = fetch(key);
                final boolean failed = Call.this.failed;
                final Response<T> fallback = failed && mode == CacheMode.REQUEST_FAILED_READ_CACHE && useCache ? readCache(key) : null;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (fallback != null) {
                            callback.onCacheSuccess(fallback);
                        } else if (failed) {
                            callback.onError(response);
                        } else {
                            callback.onSuccess(response);
                        }
                        callback.onFinish();
                    }
                });
                synchronized (RUNNING) {
                    RUNNING.remove(Call.this);
                }
            }
        });
    }

    /** Stops every running call made with this tag; they deliver nothing more. */
    public static void cancelTag(Object tag) {
        synchronized (RUNNING) {
            for (Call<?> call : new ArrayList<>(RUNNING)) {
                Object own = call.request.getTag();
                if (tag != null && tag.equals(own)) {
                    call.canceled = true;
                    okhttp3.Call raw = call.rawCall;
                    if (raw != null) {
                        raw.cancel();
                    }
                    RUNNING.remove(call);
                }
            }
        }
    }

    /** Sends the request; with a cache key, a converted answer's body is saved under it. Code -1: no HTTP answer. */
    private Response<T> fetch(String cacheKey) {
        okhttp3.Response raw = null;
        failed = true;
        try {
            rawCall = OkGo.getInstance().getOkHttpClient().newCall(request.generateRequest());
            if (canceled) {
                rawCall.cancel();
            }
            raw = rawCall.execute();
            // Any non-2xx code fails here and skips the converter. OkGo itself fails outright only
            // on 404 and 5xx, and hands other codes to the converter.
            if (!raw.isSuccessful()) {
                raw.close();
                return new Response<>(null, raw.code(), raw.message());
            }
            okhttp3.Response toConvert = raw;
            byte[] bytes = null;
            if (cacheKey != null) {
                ResponseBody body = raw.body();
                bytes = body.bytes();
                toConvert = raw.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
            }
            T body = converter.convertResponse(toConvert);
            if (bytes != null) {
                CacheManager.getInstance().put(cacheKey, bytes);
            }
            failed = false;
            return new Response<>(body, raw.code(), raw.message());
        } catch (Throwable e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            return new Response<>(null, raw == null ? -1 : raw.code(), message);
        } finally {
            if (raw != null) {
                raw.close();
            }
        }
    }

    private Response<T> readCache(String key) {
        byte[] bytes = CacheManager.getInstance().get(key, request.getCacheTime());
        if (bytes == null) {
            return null;
        }
        try {
            okhttp3.Response raw = new okhttp3.Response.Builder()
                    .request(request.generateRequest())
                    .protocol(okhttp3.Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(null, bytes))
                    .build();
            T body = converter.convertResponse(raw);
            return body == null ? null : new Response<>(body, 200, "OK");
        } catch (Throwable e) {
            return null;
        }
    }

    private void post(final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    runnable.run();
                }
            }
        });
    }
}
