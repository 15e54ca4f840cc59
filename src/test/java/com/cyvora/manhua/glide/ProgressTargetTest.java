/*
 * Checks that a ProgressTarget tied to one URL hears that URL's download through the fetcher built
 * by ProgressUrlLoader.Factory. A local HttpServer serves a body of known size in flushed pieces.
 * The test reads the fetcher's stream to its end as a decoder would, then drains the main looper
 * so the target's callbacks can be checked in order. All results come from one shared list of
 * event strings: "connecting" first, a bounded number of percentages, then "downloaded", and
 * "delivered" only once the load is cleared.
 */
package com.cyvora.manhua.glide;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvora.manhua.Launcher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reader page's ring follows its image download: connecting, growing progress, downloaded. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTargetTest {
    @After
    public void tearDown() throws Exception {
        Launcher.reset();
    }

    @Test
    public void downloadProgressReachesTheTargetOfThatUrl() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back from getAddress()
        // to build the URL, so runs never fight over a fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The 65536-byte length is declared up front, so the expected length is known.
                // Each 1 KB chunk is flushed on its own, so the body arrives in many pieces
                // instead of one.
                exchange.sendResponseHeaders(200, 64 * 1024);
                OutputStream out = exchange.getResponseBody();
                for (int i = 0; i < 64; i++) {
                    out.write(new byte[1024]);
                    out.flush();
                }
                out.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p/1.jpg";
        final List<String> events = new ArrayList<>();
        // The wrapped target ignores the resource; only the callbacks of the anonymous subclass
        // record anything.
        ProgressTarget<String, Object> target = new ProgressTarget<String, Object>(new SimpleTarget<Object>() {
            @Override
            public void onResourceReady(@NonNull Object resource, Transition<? super Object> transition) {
            }
        }) {
            @Override
            public float getGranualityPercentage() {
                return 10f;
            }

            protected void onConnecting() {
                events.add("connecting");
            }

            protected void onDownloading(long bytesRead, long expectedLength) {
                // This is integer arithmetic: 32768 of 65536 bytes gives 100 * 32768 / 65536 =
                // "50%". Multiplying before dividing keeps a partial fraction from truncating to
                // 0.
                events.add(100 * bytesRead / expectedLength + "%");
            }

            protected void onDownloaded() {
                events.add("downloaded");
            }

            protected void onDelivered() {
                events.add("delivered");
            }
        };
        // The model is set before onLoadStarted, so the target is already bound to this URL when
        // its events begin.
        target.setModel(url);
        target.onLoadStarted((Drawable) null);

        // The one-slot array lets the anonymous callback hand the stream back to the test method.
        final InputStream[] data = new InputStream[1];
        DataFetcher<InputStream> fetcher = new ProgressUrlLoader.Factory().build(null)
                .buildLoadData(new GlideUrl(url), 0, 0, new Options()).fetcher;
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            public void onDataReady(InputStream stream) {
                data[0] = stream;
            }

            public void onLoadFailed(@NonNull Exception e) {
                // A failed fetch ends the test at once, instead of leaving data[0] null for the
                // read loop below.
                throw new AssertionError(e);
            }
        });
        // The body is read to -1 so every byte passes through the fetcher's stream before the
        // events are checked.
        byte[] buffer = new byte[4096];
        while (data[0].read(buffer) != -1) {
            // read the whole image as Glide's decoder would
        }
        fetcher.cleanup();
        server.stop(0);
        // Runs whatever was posted to the main looper, so the events list is complete before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("connecting", events.get(0));
        assertEquals("downloaded", events.get(events.size() - 1));
        // The smallest passing list is connecting, two percentages and downloaded. The largest
        // adds up to ten 10-percent steps between the two ends.
        assertTrue(events.size() >= 4 && events.size() <= 12);
        // Clearing the load is what adds "delivered", and it must come after "downloaded".
        target.onLoadCleared(null);
        assertEquals("delivered", events.get(events.size() - 1));
    }
}
