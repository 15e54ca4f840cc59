/*
 * Stand-in for qxweblib's QXWebViewClient, written for this project from its callers: hands URLs of
 * the JSBridge's scheme to the bridge instead of loading them, and reports page load errors.
 */
package com.qixiao.qxweblib.views.webview;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class QXWebViewClient extends WebViewClient {

    public interface OnErrorListener {
        void onReceivedError();
    }

    private JSBridge jsBridge;
    private OnErrorListener onErrorListener;

    public void setJsBridge(JSBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (jsBridge != null && jsBridge.getScheme().equals(uri.getScheme())) {
            jsBridge.parse(view, uri);
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && onErrorListener != null) {
            onErrorListener.onReceivedError();
        }
    }
}
