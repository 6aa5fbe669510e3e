/*
 * Rewrites each URL given to loadUrl through WebViewProxySetting.INSTANCE before the base WebView
 * loads it, and passes L.i a message that shows both URLs when they differ.
 */
package com.tencent.blackkey.frontend.usecase.webview;

import android.content.Context;

import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.frontend.usecase.webview.debug.WebViewProxySetting;
import com.tencent.smtt.sdk.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    @Override
    public void loadUrl(String url) {
        String proxied = WebViewProxySetting.INSTANCE.getProxyUrl(url);
        // String equality, not identity, decides which message is used; only the rewritten URL
        // reaches super.
        if (!url.equals(proxied)) {
            L.i("WebView#MOOWebView", "[loadUrl] URL: " + url + ", Proxy URL: " + proxied);
        } else {
            L.i("WebView#MOOWebView", "[loadUrl] URL: " + url);
        }

        super.loadUrl(proxied);
    }
}
