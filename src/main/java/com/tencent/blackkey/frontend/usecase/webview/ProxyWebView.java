/*
 * A WebView that passes each URL given to loadUrl(String) through WebViewProxy before loading it.
 * It logs both the original and the rewritten URL when they differ.
 */
package com.tencent.blackkey.frontend.usecase.webview;

import android.content.Context;

import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.frontend.usecase.webview.proxy.WebViewProxy;
import com.tencent.smtt.sdk.WebView;

public class ProxyWebView extends WebView {

    public ProxyWebView(Context context) {
        super(context);
    }

    @Override
    public void loadUrl(final String url) {
        WebViewProxy webViewProxy = WebViewProxy.INSTANCE;
        String newUrl = webViewProxy.proxyUrl(url);

        // url must not be null here, since equals is called on it.
        if (!url.equals(newUrl)) {
            L.i("WebView#MOOWebView", "[loadUrl] URL: " + url + ", Proxy URL: " + newUrl);
        } else {
            L.i("WebView#MOOWebView", "[loadUrl] URL: " + url);
        }

        super.loadUrl(newUrl);
    }
}
