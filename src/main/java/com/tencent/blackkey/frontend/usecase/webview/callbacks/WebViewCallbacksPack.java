/*
 * Combines any number of WebViewCallbacks into one WebViewClient and one WebChromeClient and
 * installs both on a WebView through applyTo. Each event walks mCallbacks in registration order.
 * Most notification events call the base client and then every callback. Decision events (URL
 * override, request interception, JS dialogs, console, file chooser, video progress view) stop at
 * the first callback that returns true or non-null, and fall back to the base client only when
 * none does. The callback list is shared state read on every event, so adds and removes change
 * dispatch from the next event on.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;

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
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WebViewCallbacksPack {
    /**
     * Set only in applyTo, so getWebView must not be called before applyTo has run.
     */
    private WeakReference<WebView> mHostRef;
    /**
     * Duplicates are allowed, and a callback added twice receives each event twice; changing this
     * list from inside a dispatched hook makes the running for-each throw
     * ConcurrentModificationException.
     */
    private ArrayList<WebViewCallbacks> mCallbacks = new ArrayList<>();

    /**
     * Created once per pack, so every WebView this pack is applied to shares this client and the
     * same callback list.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            // Unlike the other notifications, callbacks run before the base client here.
            for (WebViewCallbacks client : mCallbacks) {
                client.doUpdateVisitedHistory(webView, url, isReload);
            }
            super.doUpdateVisitedHistory(webView, url, isReload);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            for (WebViewCallbacks client : mCallbacks) {
                client.onLoadResource(webView, url);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            for (WebViewCallbacks client : mCallbacks) {
                client.onPageFinished(webView, url);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            for (WebViewCallbacks client : mCallbacks) {
                client.onPageStarted(webView, url, bitmap);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            for (WebViewCallbacks client : mCallbacks) {
                client.onReceivedError(webView, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            for (WebViewCallbacks client : mCallbacks) {
                client.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The superclass is skipped unless no callbacks are registered, so otherwise only the
            // callbacks act on sslErrorHandler.
            if (mCallbacks.isEmpty()) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
            for (WebViewCallbacks client: mCallbacks) {
                client.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            // Worked case: with callbacks A then B, where A returns null and B returns a response,
            // A is asked, B's response is returned, and the base client is never consulted.
            for (WebViewCallbacks client: mCallbacks) {
                WebResourceResponse response = client.shouldInterceptRequest(webView, url);
                if (response != null) {
                    return response;
                }
            }
            // Reached when no callback intercepts, including when none is registered.
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The first callback returning true claims the URL and later callbacks are skipped, so
            // registration order decides precedence when two would both handle it.
            for (WebViewCallbacks client: mCallbacks) {
                if (client.shouldOverrideUrlLoading(webView, url)) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            for (WebViewCallbacks client : mCallbacks) {
                client.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // Same first-non-null rule as the String overload above.
            for (WebViewCallbacks client: mCallbacks) {
                WebResourceResponse response = client.shouldInterceptRequest(webView, webResourceRequest);
                if (response != null) {
                    return response;
                }
            }
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    };
    /**
     * Same per-event dispatch as mWebViewClient, for the chrome-side events.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public View getVideoLoadingProgressView() {
            // The first non-null view wins, so a callback earlier in the list overrides any later
            // one.
            for (WebViewCallbacks client : mCallbacks) {
                View progress = client.getVideoLoadingProgressView();
                if (progress != null) {
                    return progress;
                }
            }
            return super.getVideoLoadingProgressView();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // True means a callback consumed the message, which also keeps it from the base
            // client.
            for (WebViewCallbacks client : mCallbacks) {
                if (client.onConsoleMessage(consoleMessage)) {
                    return true;
                }
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
            // The base client sees the prompt first, and every callback then receives the same
            // GeolocationPermissionsCallback.
            super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
            for (WebViewCallbacks client : mCallbacks) {
                client.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            for (WebViewCallbacks client : mCallbacks) {
                client.onHideCustomView();
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            for (WebViewCallbacks client : mCallbacks) {
                if (client.onJsAlert(webView, url, message, jsResult)) {
                    return true;
                }
            }
            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            for (WebViewCallbacks client : mCallbacks) {
                if (client.onJsPrompt(webView, url, message, defaultValue, jsPromptResult)) {
                    return true;
                }
            }
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            for (WebViewCallbacks client : mCallbacks) {
                client.onProgressChanged(webView, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            for (WebViewCallbacks client : mCallbacks) {
                client.onReceivedTitle(webView, title);
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, requestedOrientation, customViewCallback);
            for (WebViewCallbacks client : mCallbacks) {
                client.onShowCustomView(view, requestedOrientation, customViewCallback);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // Once a callback returns true it owns valueCallback; no later callback and not the
            // base client gets it.
            for (WebViewCallbacks client : mCallbacks) {
                if (client.onShowFileChooser(webView, valueCallback, fileChooserParams)) {
                    return true;
                }
            }

            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // The superclass is called only when no callbacks are registered. Every callback gets
            // the same valueCallback.
            if (mCallbacks.isEmpty()) {
                super.openFileChooser(valueCallback, acceptType, capture);
            }
            for (WebViewCallbacks client : mCallbacks) {
                client.openFileChooser(valueCallback, acceptType, capture);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            for (WebViewCallbacks client : mCallbacks) {
                client.onShowCustomView(view, customViewCallback);
            }
        }
    };

    public WebViewCallbacksPack() {
    }

    /**
     * Returns this so additions can be chained before applyTo; callbacks are appended, so they are
     * asked after those already registered.
     */
    public WebViewCallbacksPack addCallbacks(WebViewCallbacks callbacks) {
        mCallbacks.add(callbacks);
        return this;
    }

    /**
     * Appends in the given list's iteration order; the elements are copied into mCallbacks, so
     * later changes to that list do not affect dispatch.
     */
    public WebViewCallbacksPack addCallbacks(List<WebViewCallbacks> callbacks) {
        mCallbacks.addAll(callbacks);
        return this;
    }

    /**
     * Replaces the WebView's page and chrome clients with this pack's, so any clients installed
     * earlier are dropped, and records the WebView weakly for getWebView.
     */
    public WebViewCallbacksPack applyTo(WebView webView) {
        mHostRef = new WeakReference<>(webView);
        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mChromeClient);
        return this;
    }

    /**
     * Only lets each callback release its own state; the callbacks stay registered and the clients
     * stay installed, so events still reach them afterwards.
     */
    public void clear() {
        for (WebViewCallbacks callback : mCallbacks) {
            callback.clear();
        }
    }

    /**
     * Returns the live list, so changes made through it alter dispatch directly.
     */
    public ArrayList<WebViewCallbacks> getCallbacks() {
        return mCallbacks;
    }

    @Nullable
    public WebView getWebView() {
        // Requires applyTo to have run, as mHostRef is null until then; returns null once the
        // WebView has been collected.
        WebView host = mHostRef.get();
        return host == null ? null : host;
    }

    /**
     * Neither client delivers activity results, so whatever receives the result has to forward it
     * here for callbacks to see it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WebViewCallbacks callback : mCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Removes only the first equal entry, so a callback added twice still receives events once;
     * removing an unregistered callback does nothing.
     */
    public WebViewCallbacksPack removeCallbacks(WebViewCallbacks callback) {
        mCallbacks.remove(callback);
        return this;
    }
}
