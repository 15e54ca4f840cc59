/*
 * Decorates a Glide Target and reports download progress for the url the target is loading. Every
 * Target call is forwarded to the wrapped target. Around those calls, the wrapper registers itself
 * in a static url-keyed map when a load starts and removes itself when the load fails, succeeds or
 * is cleared. PROGRESS_INTERCEPTOR wraps each response body in ProgressResponseBody, which counts
 * bytes as Glide reads them and passes them to dispatch. dispatch then posts onDownloading or
 * onDownloaded on the main thread to whichever target is registered for that url at that moment.
 */
package com.cyvora.manhua.glide;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a Glide target and reports the download progress of its model (an image url).
 * Progress comes from {@link #PROGRESS_INTERCEPTOR}, which the app's Glide module puts on the
 * OkHttp client Glide loads urls with; it is delivered on the main thread.
 *
 * @param <T> model type, its toString() is the url
 * @param <Z> resource type
 */
public abstract class ProgressTarget<T, Z> implements Target<Z> {
    // url -> target showing its progress
    private static final ConcurrentHashMap<String, ProgressTarget> LISTENERS = new ConcurrentHashMap<>();
    /**
     * Body reads happen on OkHttp's threads; posting to the main looper lets the callbacks touch
     * views.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 网络拦截器：读取响应体时按 url 通知对应的 ProgressTarget
     */
    public static final Interceptor PROGRESS_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request passes through unchanged; only the response body is wrapped. The key is
            // the request url string, which must equal model.toString() for register to match it.
            Response response = chain.proceed(chain.request());
            String url = chain.request().url().toString();
            return response.newBuilder().body(new ProgressResponseBody(url, response.body())).build();
        }
    };

    private final Target<Z> target;
    /**
     * The source of the map key. A null model means nothing is registered and no progress is
     * reported.
     */
    private T model;

    public ProgressTarget(Target<Z> target) {
        this.target = target;
    }

    /**
     * 设置下一次加载的 model，须在 into(this) 之前调用
     */
    public final void setModel(T model) {
        // Removes the entry under the old model first, so the old url does not keep pointing at
        // this target.
        unregister();
        this.model = model;
    }

    /**
     * 两次 onDownloading 之间进度至少变化的百分点
     */
    public float getGranualityPercentage() {
        // Subclasses can override this. For example, returning 5 limits reports to roughly one per
        // 5% of the download.
        return 1.0f;
    }

    /**
     * Call order for one load: onConnecting when it starts, onDownloading zero or more times,
     * onDownloaded once all bytes are read, and onDelivered when it ends by success, failure or
     * clear.
     */
    protected abstract void onConnecting();

    protected abstract void onDownloading(long bytesRead, long expectedLength);

    protected abstract void onDownloaded();

    protected abstract void onDelivered();

    private void register() {
        if (model != null) {
            // A second target loading the same url replaces the first one here, so only the last
            // registered target gets progress.
            LISTENERS.put(model.toString(), this);
        }
    }

    private void unregister() {
        if (model != null) {
            // The two-argument remove only deletes the entry if it still maps to this target, so a
            // target that replaced this one keeps its entry.
            LISTENERS.remove(model.toString(), this);
        }
    }

    private void start() {
        register();
        onConnecting();
    }

    private void cleanup() {
        unregister();
        onDelivered();
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // Registers before delegating, so progress from the very first bytes finds this target.
        start();
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // On failure, onDelivered still runs before the wrapped target hears of it.
        cleanup();
        target.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        cleanup();
        target.onResourceReady(resource, transition);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        cleanup();
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        target.getSize(cb);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        target.removeCallback(cb);
    }

    @Override
    public void setRequest(@Nullable Request request) {
        target.setRequest(request);
    }

    @Nullable
    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }

    /**
     * 主线程上分发进度；url 已没有对应的 target 时不通知
     */
    private static void dispatch(final String url, final long bytesRead, final long contentLength) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The lookup runs when the Runnable executes, not when it was posted, so a target
                // that unregistered in between gets nothing.
                ProgressTarget listener = LISTENERS.get(url);
                if (listener == null) {
                    return;
                }
                // The final count, where bytesRead reaches contentLength, is reported as
                // onDownloaded instead of onDownloading.
                if (bytesRead >= contentLength) {
                    listener.onDownloaded();
                } else {
                    listener.onDownloading(bytesRead, contentLength);
                }
            }
        });
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final String url;
        private final ResponseBody body;
        /**
         * Created once and cached, so every caller reads through the same counting wrapper and the
         * counters accumulate in one place.
         */
        private BufferedSource source;

        ProgressResponseBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    // These counters belong to this one response body and live as long as its
                    // source.
                    long bytesRead;
                    float lastPercent;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // A result of -1 means the end of the stream.
                        long read = super.read(sink, byteCount);
                        long total = contentLength();
                        ProgressTarget listener = LISTENERS.get(url);
                        // 长度未知时不报告进度，只在加载结束时 onDelivered
                        if (read == -1 || listener == null || total <= 0) {
                            return read;
                        }
                        bytesRead += read;
                        // Example: with total 1000 and granularity 1, reads of 5 bytes give 0.5%
                        // (not reported), then 1.0% (reported, and lastPercent becomes 1.0).
                        float percent = 100f * bytesRead / total;
                        // The final chunk is always dispatched, whatever the granularity, so
                        // onDownloaded is reached.
                        if (bytesRead >= total || percent - lastPercent >= listener.getGranualityPercentage()) {
                            lastPercent = percent;
                            dispatch(url, bytesRead, total);
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
