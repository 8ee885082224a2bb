/*
 * Intercepts each URL the page tries to open, loads it in the WebView given to the constructor,
 * and returns true so the URL is not handed elsewhere.
 */
package com.lanritor.xdsc.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links tapped in the page inside the given WebView instead of opening a browser.
 */
public class CustomWebViewClient extends WebViewClient {

    private final WebView webView;

    public CustomWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.loadUrl(url);
        return true;
    }
}
