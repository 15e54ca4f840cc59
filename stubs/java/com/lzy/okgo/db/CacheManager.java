/*
 * Stand-in for OkGo's CacheManager, written for this project from its callers: answer bodies kept
 * under their cache key, with the time they were saved, as files in the app's cache directory
 * (in memory while OkGo has no context).
 */
package com.lzy.okgo.db;

import android.content.Context;

import com.lzy.okgo.OkGo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * This stub keeps bodies with their save time as files (or in memory), whereas OkGo's CacheManager
 * keeps CacheEntity rows in its SQLite database and its get takes only the key.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, byte[]> memory = new HashMap<>();
    private final Map<String, Long> memoryTimes = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void remove(String key) {
        memory.remove(key);
        memoryTimes.remove(key);
        File file = file(key);
        if (file != null) {
            file.delete();
        }
    }

    /** The body saved under key, or null when there is none or it is older than cacheTime ms (cacheTime < 0: never too old). */
    public synchronized byte[] get(String key, long cacheTime) {
        long savedAt;
        byte[] data;
        File file = file(key);
        if (file == null) {
            data = memory.get(key);
            if (data == null) {
                return null;
            }
            savedAt = memoryTimes.get(key);
        } else {
            if (!file.exists()) {
                return null;
            }
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                savedAt = in.readLong();
                data = new byte[(int) file.length() - 8];
                in.readFully(data);
            } catch (IOException e) {
                return null;
            }
        }
        if (cacheTime >= 0 && System.currentTimeMillis() - savedAt > cacheTime) {
            return null;
        }
        return data;
    }

    public synchronized void put(String key, byte[] data) {
        File file = file(key);
        if (file == null) {
            memory.put(key, data);
            memoryTimes.put(key, System.currentTimeMillis());
            return;
        }
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(System.currentTimeMillis());
            out.write(data);
        } catch (IOException e) {
            file.delete();
        }
    }

    private File file(String key) {
        Context context = OkGo.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(new File(context.getCacheDir(), "okgo_cache"), name.toString());
        } catch (Exception e) {
            return null;
        }
    }
}
