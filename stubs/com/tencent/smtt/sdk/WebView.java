// Stand-in for the X5 web view (the maker's web view SDK). It is a frame that holds a system
// android.webkit.WebView and hands everything on to it: loading, scripts, settings, and the
// system view's events, which go to the X5-style clients set here.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * Builds the system view in the constructor to fill the frame and wraps its settings once, so
 * getSettings returns the same object each time. The clients set here are kept for their getters,
 * while the system view gets wrappers that pass each event on with this frame, not the inner view,
 * as the view; a null web client puts back the system default. The SDK can run its own X5 core,
 * but this class always uses the system view.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView webView;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new android.webkit.WebView(context);
        addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** The system web view that does the work. */
    public View getView() {
        return webView;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void evaluateJavascript(String script, final ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback == null ? null : callback::onReceiveValue);
    }

    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    public void pauseTimers() {
        webView.pauseTimers();
    }

    public void resumeTimers() {
        webView.resumeTimers();
    }

    public void setDownloadListener(DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    public void destroy() {
        webView.destroy();
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        webView.setWebViewClient(client == null ? new android.webkit.WebViewClient() : new SystemClient(client));
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
        webView.setWebChromeClient(client == null ? null : new SystemChromeClient(client));
    }

    private static com.tencent.smtt.export.external.interfaces.WebResourceRequest request(
            final WebResourceRequest request) {
        return new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }
        };
    }

    /** Hands the system web view's page events on to an X5-style client, with this view as the view. */
    private final class SystemClient extends android.webkit.WebViewClient {
        private final WebViewClient client;

        SystemClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
            com.tencent.smtt.export.external.interfaces.WebResourceResponse response =
                    client.shouldInterceptRequest(WebView.this, request(request));
            if (response == null) {
                return null;
            }
            return new WebResourceResponse(response.getMimeType(), response.getEncoding(),
                    response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(),
                    response.getData());
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(WebView.this, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            client.onLoadResource(WebView.this, url);
        }

        @Override
        public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
            client.doUpdateVisitedHistory(WebView.this, url, isReload);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, final WebResourceRequest request,
                                    final WebResourceError error) {
            if (request.isForMainFrame()) {
                client.onReceivedError(WebView.this, error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            }
            client.onReceivedError(WebView.this, request(request),
                    new com.tencent.smtt.export.external.interfaces.WebResourceError() {
                        @Override
                        public int getErrorCode() {
                            return error.getErrorCode();
                        }

                        @Override
                        public CharSequence getDescription() {
                            return error.getDescription();
                        }
                    });
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView view, WebResourceRequest request,
                                        WebResourceResponse response) {
            client.onReceivedHttpError(WebView.this, request(request),
                    new com.tencent.smtt.export.external.interfaces.WebResourceResponse(response.getMimeType(),
                            response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(),
                            response.getResponseHeaders(), response.getData()));
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                       final android.net.http.SslError error) {
            // The client's handler can only cancel, and its error gives only the primary code, so
            // a page with a certificate error can never go on to load; the SDK's handler also
            // offers proceed.
            client.onReceivedSslError(WebView.this, handler::cancel, error::getPrimaryError);
        }
    }

    /** Hands the system web view's chrome events on to an X5-style chrome client. */
    private final class SystemChromeClient extends android.webkit.WebChromeClient {
        private final WebChromeClient client;

        SystemChromeClient(WebChromeClient client) {
            this.client = client;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return client.getVideoLoadingProgressView();
        }

        @Override
        public boolean onConsoleMessage(final android.webkit.ConsoleMessage consoleMessage) {
            // Only the message text reaches the client; the SDK's ConsoleMessage also gives the
            // source, line number and level.
            return client.onConsoleMessage((ConsoleMessage) consoleMessage::message);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       final android.webkit.GeolocationPermissions.Callback callback) {
            client.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
        }

        @Override
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            client.onShowCustomView(view, callback::onCustomViewHidden);
        }

        @Override
        public void onHideCustomView() {
            client.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message,
                                 final android.webkit.JsResult result) {
            return client.onJsAlert(WebView.this, url, message, new JsResult() {
                @Override
                public void confirm() {
                    result.confirm();
                }

                @Override
                public void cancel() {
                    result.cancel();
                }
            });
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                                  final android.webkit.JsPromptResult result) {
            return client.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult() {
                @Override
                public void confirm() {
                    result.confirm();
                }

                @Override
                public void cancel() {
                    result.cancel();
                }
            });
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            client.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            client.onReceivedTitle(WebView.this, title);
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view,
                                         final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // The client gets empty chooser parameters, so the page's accept types and mode are
            // dropped; the SDK hands these on.
            return client.onShowFileChooser(WebView.this, filePathCallback::onReceiveValue,
                    new WebChromeClient.FileChooserParams() {
                    });
        }
    }
}
