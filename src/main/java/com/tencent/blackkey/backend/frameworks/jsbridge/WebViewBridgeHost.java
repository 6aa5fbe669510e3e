/*
 * Callbacks a bridge configuration supplies: injecting the bridge into a WebView, the URL
 * permission checker, invoking page JS functions, deciding SSL errors through a proceed callback,
 * and reporting plugin failures per action.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge;

import android.net.http.SslError;
import android.webkit.WebView;

import com.tencent.blackkey.common.frameworks.moduler.Import;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Import(defaultImpl = DefaultJsBridgeConfig.class)
public interface WebViewBridgeHost {

    void injectBridge(WebView webView);

    UrlPermissionChecker getUrlPermissionChecker();

    void invokeJs(WebView webView, String function, String value);

    void onReceivedSslError(SslError error, Function1<? super Boolean, Unit> proceed);

    void onBridgeError(WebViewPlugin current, Throwable err, String action);

}
