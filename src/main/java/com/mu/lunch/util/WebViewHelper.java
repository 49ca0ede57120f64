/*
 * Sets up the in-app web view: JavaScript and DOM storage on, every link the page follows handed
 * to the screen's ProtocolHandler (which decides: an app command, another app, or load it), and
 * page start and finish reported to its OnPageLoadingListener.
 */
package com.mu.lunch.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewHelper {

    private static final WebViewHelper INSTANCE = new WebViewHelper();

    public interface ProtocolHandler {
        void handle(String url);
    }

    public interface OnPageLoadingListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView webView, String url);
    }

    public static WebViewHelper getInstance() {
        return INSTANCE;
    }

    public void inflateWebView(Activity activity, WebView webView, final ProtocolHandler handler,
                               final OnPageLoadingListener listener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handler.handle(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                listener.onPageFinished(view, url);
            }
        });
    }
}
