/*
 * Reports the size of Glide's on-disk image cache and clears it, through one shared instance.
 * getCacheSize walks the default cache folder and formats the byte total. clearImageDiskCache
 * calls onStart, runs Glide's clear on a new thread, and then posts onFinish to the main thread.
 */
package com.cyvora.manhua.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.util.Locale;

/**
 * Glide 图片磁盘缓存的大小与清理
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    /**
     * 缓存大小，如 "12.34MB"
     */
    public String getCacheSize(Context context) {
        // Only Glide's default folder inside the app cache directory is counted; a missing folder
        // counts as 0 bytes.
        File dir = new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        return formatSize(getFolderSize(dir));
    }

    /**
     * 在子线程清除磁盘缓存，开始与结束在主线程回调
     */
    public void clearImageDiskCache(final Context context, final ClearCacheListener listener) {
        // onStart runs synchronously on the caller's thread, before the clear begins.
        listener.onStart();
        // Using the application context keeps the background thread from holding on to an
        // Activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide requires this call to run off the main thread, which is why it runs on a
                // new thread.
                Glide.get(appContext).clearDiskCache();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish();
                    }
                });
            }
        }).start();
    }

    /**
     * A path that does not exist is not a file and lists no children, so it adds 0.
     */
    private long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    static String formatSize(long size) {
        // Each unit divides by 1024; for example, 1536 bytes give 1.5 KB and print as "1.50KB",
        // while 500 bytes stay "500B".
        double kb = size / 1024.0;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Locale.US keeps the decimal separator a dot whatever the device language.
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", gb);
    }

    public interface ClearCacheListener {
        void onStart();

        void onFinish();
    }
}
