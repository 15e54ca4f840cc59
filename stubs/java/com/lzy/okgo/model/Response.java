/*
 * Stand-in for OkGo's Response, written for this project from its callers:
 * the converted body, the HTTP code (-1 when no HTTP answer came) and the message.
 */
package com.lzy.okgo.model;

/**
 * This stub holds no exception, isFromCache flag or raw call, unlike OkGo's Response.
 */
public class Response<T> {

    private final T body;
    private final int code;
    private final String message;

    public Response(T body, int code, String message) {
        this.body = body;
        this.code = code;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
