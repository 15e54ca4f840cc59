/*
 * Converts cached values to JSON text with Gson and back again. It uses the Type passed to the
 * constructor, so generic element types survive the round trip through the dual cache.
 */
package com.cyvora.manhua.model;

import com.google.gson.Gson;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;

import java.lang.reflect.Type;

public class JsonSerializer<T> implements CacheSerializer<T> {

    private Gson gson;
    private Type type;

    public JsonSerializer(Type type) {
        this.type = type;
        gson = new Gson();
    }

    @Override
    public T fromString(String data) {
        return gson.fromJson(data, type);
    }

    @Override
    public String toString(T object) {
        return gson.toJson(object);
    }
}
