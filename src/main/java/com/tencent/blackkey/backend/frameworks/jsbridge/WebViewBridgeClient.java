package com.tencent.blackkey.backend.frameworks.jsbridge;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.frontend.frameworks.webview.WebViewListener;

import java.util.HashMap;
import java.util.Map;

public class WebViewBridgeClient extends WebViewListener {

    private final JsBridgeManager delegate;

    public WebViewBridgeClient(WebView webView, JsBridgeManager delegate) {
        super(webView);
        this.delegate = delegate;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        L.i("WebViewPluginBridge", "[onPageStarted] injectJavaScriptToWebView");
        // Injection runs on every page start, before the start event is dispatched.
        injectBridge(webView);
        delegate.dispatch(url, 0, new HashMap<>());
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        L.i("WebViewPluginBridge", "[onPageFinished] injectJavaScriptToWebView");
        delegate.dispatch(url, 1, new HashMap<>());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true stops the WebView from loading the URL itself, so only URLs the manager
        // claims are intercepted.
        return delegate.canHandle(url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Map<String, Object> data = new HashMap<>();
        data.put("errorCode", errorCode);
        delegate.dispatch(failingUrl, 2, data);
    }

    /**
     * 空方法用于Client占位
     */

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        final String url = consoleMessage.message();
        // Mixed-content warnings are consumed without reaching the manager.
        if (!TextUtils.isEmpty(url) && url.contains("this content should also be loaded over HTTPS")) {
            //ignored
            return true;
        }
        if (TextUtils.equals("pingJsbridge://", url)) {
            JsBridgeHost host = delegate.getHost().getJsWebView();
            if (host != null) {
                // The template becomes javascript:window.CONSOLE_AVAILABLE=true; for the host to
                // run.
                host.loadUrl("javascript:window.{ACTION}_AVAILABLE=true;"
                        .replace("{ACTION}", "CONSOLE"));
            }
            return true;
        }
        return delegate.canHandle(url);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        if (TextUtils.equals("pingJsbridge://", defaultValue)) {
            JsBridgeHost host = delegate.getHost().getJsWebView();
            if (host != null) {
                host.loadUrl("javascript:window.{ACTION}_AVAILABLE=true;"
                        .replace("{ACTION}", "PROMPT"));
            }
            // Confirming completes the page's pending prompt() call.
            result.confirm();
            return true;
        }
        if (delegate.canHandle(defaultValue)) {
            result.confirm();
            return true;
        }
        // Prompts the manager does not claim fall back to default handling.
        return false;
    }

    private void injectBridge(WebView webView) {
        // The bridge host is looked up from the modular context of the WebView's own Context.
        ModularContextKt.findModularContext(webView.getContext())
                .getConfig(WebViewBridgeHost.class)
                .injectBridge(webView);
    }
}
