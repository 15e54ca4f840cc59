/*
 * Stand-in for OkGo's cache modes, written for this project from its callers.
 * NO_CACHE and DEFAULT: network only, nothing is cached.
 * REQUEST_FAILED_READ_CACHE: network; when it fails, the cached answer is delivered through onCacheSuccess.
 * FIRST_CACHE_THEN_REQUEST: the cached answer through onCacheSuccess, then the network answer through onSuccess.
 */
package com.lzy.okgo.cache;

/**
 * OkGo's CacheMode also has IF_NONE_CACHE_REQUEST, which this stub lacks.
 */
public enum CacheMode {
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    FIRST_CACHE_THEN_REQUEST
}
