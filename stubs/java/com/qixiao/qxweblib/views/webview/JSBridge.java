/*
 * Stand-in for qxweblib's JSBridge, written for this project from its callers: pages call the app
 * by loading URLs of the bridge's scheme, which the web view hands to parse().
 */
package com.qixiao.qxweblib.views.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

public abstract class JSBridge {

    protected Context context;

    public JSBridge(Activity context) {
        this.context = context;
    }

    protected abstract String getScheme();

    protected abstract void parse(WebView webView, Uri data);

    /** Called when the web page goes away. */
    public void destroy() {
    }
}
