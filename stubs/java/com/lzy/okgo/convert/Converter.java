/*
 * Stand-in for OkGo's Converter, written for this project from its callers: turns an okhttp3
 * answer into the body type.
 */
package com.lzy.okgo.convert;

public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
