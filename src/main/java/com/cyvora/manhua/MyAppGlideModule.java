/*
 * Glide module read by the annotation processor; it changes how network images load and turns off
 * manifest scanning.
 */
package com.cyvora.manhua;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.cyvora.manhua.glide.ProgressUrlLoader;

import java.io.InputStream;

/**
 * Glide 配置，注解处理器据此生成 GlideApp / GlideRequests / GlideRequest。
 * 网络图片经 OkHttp 加载，下载进度交给 ProgressTarget。
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Replaces the default loader for GlideUrl, so every network image Glide loads as a stream
        // goes through ProgressUrlLoader.
        registry.replace(GlideUrl.class, InputStream.class, new ProgressUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from searching the manifest for older-style GlideModule
        // entries.
        return false;
    }
}
