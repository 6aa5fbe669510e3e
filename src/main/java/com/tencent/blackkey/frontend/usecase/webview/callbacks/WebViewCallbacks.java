/*
 * Defines a base of no-op hooks that mirror the page-client and chrome-client events of the
 * WebView, which WebViewCallbacksPack fans out to each registered subclass. Subclasses override
 * only the hooks they need. Boolean hooks return false and object hooks return null, so by default
 * the pack moves on to the next callback or to the base client. The host WebView is held weakly,
 * so a subclass does not keep it alive.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

public abstract class WebViewCallbacks {
    /**
     * Weak so that holding a callbacks object does not stop the WebView from being collected; read
     * it through getWebView.
     */
    private final WeakReference<WebView> mHostRef;

    public static final String TAG = "WebViewCallbacks";

    public WebViewCallbacks(WebView host) {
        mHostRef = new WeakReference<>(host);
    }

    /**
     * Returns null once the WebView has been garbage collected, so callers must check the result.
     */
    public WebView getWebView() {
        WebView host = mHostRef.get();
        return host == null ? null : host;
    }

    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
    }

    public View getVideoLoadingProgressView() {
        return null;
    }

    /**
     * Neither of the pack's clients fires this; WebViewCallbacksPack.onActivityResult forwards it
     * to every registered callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Returning true stops the pack from asking later callbacks and from calling the base chrome
     * client; the same holds for onJsAlert, onJsPrompt, onShowFileChooser and
     * shouldOverrideUrlLoading.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }

    public void onHideCustomView() {

    }

    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return false;
    }

    public boolean onJsPrompt(WebView webView, String url, String message, String value, JsPromptResult jsPromptResult) {
        return false;
    }

    public void onLoadResource(WebView webView, String url) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    }

    public void onProgressChanged(WebView webView, int progress) {
    }

    public void onReceivedError(WebView webView, int errCode, String description, String url) {
    }

    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
    }

    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
    }

    /**
     * Whenever a callback is registered, the pack skips the base client for this event, so the
     * handler is left to these overrides.
     */
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    }

    public void onReceivedTitle(WebView webView, String title) {
    }

    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback customViewCallback) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }

    /**
     * A non-null response is returned to the WebView as-is and later callbacks are not asked; null
     * passes the request on.
     */
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return null;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    /**
     * Called by WebViewCallbacksPack.clear, which leaves the callback registered afterwards.
     */
    public void clear() {

    }
}
