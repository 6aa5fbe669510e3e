/*
 * Base class for pluggable WebView callbacks that WebViewListenerDispatcher passes on to each
 * registered listener. Every method here is a no-op default, so a subclass overrides only what it
 * needs. For the methods that return a value, null or false means "not handled": the dispatcher
 * then asks the next listener and finally the base client.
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

public abstract class WebViewListener {

    public WebViewListener(WebView webView) {
        new WeakReference<>(webView);
    }

    /**
     * Return a non-null response to serve this request yourself. It also stops any later listener
     * from being asked.
     */
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return null;
    }

    /**
     * Return true to stop the WebView loading the URL. Listeners registered after this one are
     * then not consulted.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    public void onLoadResource(WebView webView, String url) {
    }

    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    }

    /**
     * While any listener is registered, the dispatcher skips the base client's handling. So a
     * listener that overrides this should decide the sslErrorHandler itself.
     */
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    }

    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
    }

    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    public void onProgressChanged(WebView webView, int progress) {
    }

    public void onReceivedTitle(WebView webView, String title) {
    }

    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    /**
     * Returning true claims the chooser, and then this listener is expected to deliver a result to
     * filePathCallback.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * Unlike the boolean variant, every listener receives this call. More than one could therefore
     * act on the same valueCallback.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }

    /**
     * Returning true means this listener has settled jsPromptResult. Later listeners and the
     * default prompt are skipped.
     */
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        return false;
    }

    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return false;
    }

    /**
     * The first listener that returns a non-null view supplies the loading view.
     */
    public View getVideoLoadingProgressView() {
        return null;
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
    }

    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback customViewCallback) {
    }

    public void onHideCustomView() {
    }

    /**
     * Returning true consumes the message, so later listeners and the default handling do not see
     * it.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback geolocationPermissionsCallback) {
    }

    /**
     * Not called by the WebView itself. It is reached only through dispatchActivityResult, which
     * the host must call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Reached only through dispatchDestroy, which the host must call when the WebView is torn
     * down.
     */
    public void onDestroy() {

    }
}
