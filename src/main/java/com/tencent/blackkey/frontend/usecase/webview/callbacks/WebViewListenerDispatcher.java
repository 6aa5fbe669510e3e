/*
 * Fans WebView client and chrome callbacks out to an ordered list of WebViewListener objects.
 * attachTo installs one WebViewClient and one WebChromeClient that read the shared listener list
 * on each call. Listeners added after attaching are therefore seen too. Callbacks that return a
 * result stop at the first listener that claims the event and fall back to the base client's
 * behaviour. Notification callbacks usually run the base behaviour first and then every listener
 * in order. Activity results and destroy are not WebView callbacks, so the host must forward them
 * through dispatchActivityResult and dispatchDestroy.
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
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WebViewListenerDispatcher {

    /**
     * Registration order is dispatch order. The list is iterated during callbacks, so adding a
     * listener from inside a callback would throw ConcurrentModificationException.
     */
    private ArrayList<WebViewListener> listeners = new ArrayList<>();
    /**
     * One shared client instance, so every WebView attached to this dispatcher reports to the same
     * listeners.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            // The first non-null response wins. With listeners A and B, where A returns null and B
            // returns a response, B's response is served and the base client is never asked.
            for (WebViewListener listener : listeners) {
                WebResourceResponse response = listener.shouldInterceptRequest(webView, url);
                if (response != null) return response;
            }
            // Reached only when no listener supplied a response, so the base default decides.
            return super.shouldInterceptRequest(webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            for (WebViewListener listener : listeners) {
                WebResourceResponse response = listener.shouldInterceptRequest(webView, webResourceRequest);
                if (response != null) return response;
            }
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // true from any listener ends the loop and overrides loading. Only when all return
            // false does the base client decide.
            for (WebViewListener listener : listeners) {
                boolean handled = listener.shouldOverrideUrlLoading(webView, url);
                if (handled) return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            // The base behaviour runs before the listeners, so listeners observe the event after
            // the default handling.
            super.onLoadResource(webView, url);
            for (WebViewListener listener : listeners) {
                listener.onLoadResource(webView, url);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            for (WebViewListener listener : listeners) {
                listener.onPageStarted(webView, url, bitmap);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // The base handler is invoked only when no listeners are registered, so otherwise
            // listeners are the sole handling of the SSL error.
            if (listeners.isEmpty()) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
            for (WebViewListener listener : listeners) {
                listener.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            for (WebViewListener listener : listeners) {
                listener.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            for (WebViewListener listener : listeners) {
                listener.onReceivedError(webView, webResourceRequest, webResourceError);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            for (WebViewListener listener : listeners) {
                listener.onReceivedError(webView, errorCode, description, failingUrl);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            // Here listeners run before the base call, the reverse of the other notification
            // callbacks.
            for (WebViewListener listener : listeners) {
                listener.doUpdateVisitedHistory(webView, url, isReload);
            }
            super.doUpdateVisitedHistory(webView, url, isReload);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            for (WebViewListener listener : listeners) {
                listener.onPageFinished(webView, url);
            }
        }
    };
    /**
     * Shared chrome client built on the same first-claims-wins or notify-all patterns as the
     * client above.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            for (WebViewListener listener : listeners) {
                listener.onProgressChanged(webView, progress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            for (WebViewListener listener : listeners) {
                listener.onReceivedTitle(webView, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The first listener returning true owns the file-chooser callback. Otherwise the base
            // default is used.
            for (WebViewListener listener : listeners) {
                boolean handled = listener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                if (handled) return true;
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Every listener is told and the base is called only when there is none, so more than
            // one listener may act on the same callback.
            if (listeners.isEmpty()) {
                super.openFileChooser(valueCallback, acceptType, capture);
            }
            for (WebViewListener listener : listeners) {
                listener.openFileChooser(valueCallback, acceptType, capture);
            }
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            for (WebViewListener listener : listeners) {
                boolean handled = listener.onJsAlert(webView, url, message, jsResult);
                if (handled) return true;
            }
            return super.onJsAlert(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
            for (WebViewListener listener : listeners) {
                boolean handled = listener.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
                if (handled) return true;
            }
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // The first non-null view is used. Otherwise the base client supplies it.
            for (WebViewListener listener : listeners) {
                View view = listener.getVideoLoadingProgressView();
                if (view != null) return view;
            }
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            for (WebViewListener listener : listeners) {
                listener.onShowCustomView(view, customViewCallback);
            }
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, requestedOrientation, customViewCallback);
            for (WebViewListener listener : listeners) {
                listener.onShowCustomView(view, requestedOrientation, customViewCallback);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            for (WebViewListener listener : listeners) {
                listener.onHideCustomView();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // A listener returning true consumes the console message before the base handler sees
            // it.
            for (WebViewListener listener : listeners) {
                boolean handled = listener.onConsoleMessage(consoleMessage);
                if (handled) return true;
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback geolocationPermissionsCallback) {
            // The base prompt handling runs first, and then every listener gets the same callback
            // object.
            super.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback);
            for (WebViewListener listener : listeners) {
                listener.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback);
            }
        }
    };

    public WebViewListenerDispatcher() {
    }

    /**
     * Duplicates are not filtered, so adding a listener twice makes it receive each event twice.
     * The dispatcher is returned so calls can be chained with attachTo.
     */
    public WebViewListenerDispatcher addListener(WebViewListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Forwards the result to every listener in registration order. No listener can claim it.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (WebViewListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Notifies every listener. The list is not cleared, so listeners stay registered afterwards.
     */
    public void dispatchDestroy() {
        for (WebViewListener listener : listeners) {
            listener.onDestroy();
        }
    }

    /**
     * Replaces any client and chrome client already set on the WebView. Call this after the
     * WebView is created and before it loads content, so that no early callbacks are missed.
     */
    public WebViewListenerDispatcher attachTo(WebView webView) {
        new WeakReference<>(webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        return this;
    }
}
