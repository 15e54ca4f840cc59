/*
 * Stand-in for qxweblib's WebFragment, written for this project from its callers: a Fragment
 * holding a WebView (JavaScript on) that loads the url with the given headers, reloads, goes back
 * in its history, reports load errors and passes the JSBridge's URLs to the bridge.
 */
package com.qixiao.qxweblib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.qixiao.qxweblib.views.webview.JSBridge;
import com.qixiao.qxweblib.views.webview.QXWebViewClient;

import java.util.HashMap;
import java.util.Map;

public class WebFragment extends Fragment {

    private String url;
    private Map<String, String> headers;
    private WebView webView;
    private JSBridge jsBridge;
    private final QXWebViewClient client = new QXWebViewClient();

    public static WebFragment newInstance(String url, Map<String, String> headers) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putSerializable("headers", headers == null ? null : new HashMap<>(headers));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
            headers = (Map<String, String>) getArguments().getSerializable("headers");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(client);
        if (url != null) {
            loadUrl(url, headers);
        }
        return webView;
    }

    public void setJsBridge(JSBridge jsBridge) {
        this.jsBridge = jsBridge;
        client.setJsBridge(jsBridge);
    }

    public void setOnErrorListener(QXWebViewClient.OnErrorListener listener) {
        client.setOnErrorListener(listener);
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void loadUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        if (webView != null) {
            if (headers == null) {
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url, headers);
            }
        }
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jsBridge != null) {
            jsBridge.destroy();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
