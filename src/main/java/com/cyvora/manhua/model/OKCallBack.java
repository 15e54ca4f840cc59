/*
 * Turns an OkGo response body into an object of the type given at construction, parsed with Gson;
 * subclasses supply the success and other callbacks.
 */
package com.cyvora.manhua.model;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo 回调：把响应体的 json 用 Gson 解析为构造时给出的类型。
 * onStart/onCacheSuccess/onError/onFinish 默认什么都不做，子类覆盖时可调用 super。
 */
public abstract class OKCallBack<T> extends AbsCallback<T> {

    private final Type type;

    /**
     * Takes any Type, so generic targets such as a list of beans can be parsed.
     */
    public OKCallBack(Type type) {
        this.type = type;
    }

    public OKCallBack(Class<T> clazz) {
        this.type = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body yields null instead of an exception.
        if (body == null) {
            return null;
        }
        // string() reads the whole body into memory in one go.
        return new Gson().fromJson(body.string(), type);
    }
}
