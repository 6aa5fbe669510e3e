package com.tencent.blackkey.backend.frameworks.jsbridge;

/**
 * A web view that the bridge talks to (BkWebView): the page it shows and a way to run script in
 * it. WebView's own methods implement both.
 */
public interface JsBridgeHost {

    String getUrl();

    void loadUrl(String url);
}
