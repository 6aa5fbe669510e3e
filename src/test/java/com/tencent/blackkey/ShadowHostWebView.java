package com.tencent.blackkey;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.htmlunit.BrowserVersion;
import org.htmlunit.Page;
import org.htmlunit.TopLevelWindow;
import org.htmlunit.WebClient;
import org.htmlunit.WebConnection;
import org.htmlunit.WebRequest;
import org.htmlunit.WebResponse;
import org.htmlunit.WebResponseData;
import org.htmlunit.WebWindow;
import org.htmlunit.WebWindowEvent;
import org.htmlunit.WebWindowListener;
import org.htmlunit.html.FrameWindow;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.util.NameValuePair;
import org.htmlunit.util.UrlUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stands in for the device's web view (its renderer), which the host lacks: Robolectric's own loads
 * nothing and finishes no page (robolectric.properties names this shadow). A page is loaded with
 * HtmlUnit, a headless browser, off the main thread; the web view's client then hears on the main
 * thread what the system web view tells it: onPageStarted and onPageFinished, with onReceivedHttpError
 * for an error status of the page or onReceivedError for a page that could not be reached between them;
 * the chrome client hears onReceivedTitle before onPageFinished. Each navigation that the page or one of
 * its frames starts (a frame's src, a change of location, a link followed) first goes to the client's
 * shouldOverrideUrlLoading on the main thread; what the client takes, or a url that is not http(s) (the
 * program's bridge calls), is not loaded. A navigation of the top window that the client lets load is loaded
 * and told to the client as a page that the program loads, and enters the history, as the program's loadUrl
 * does: canGoBack and goBack follow it (goBack loads the page before again), clearHistory clears it.
 * evaluateJavascript (and a javascript: url) runs the script in the loaded page; its callback gets the
 * script's value as JSON on the main thread ("null" for undefined or a script that throws). getUrl and
 * getTitle answer the page's. Nothing is drawn. It reaches this machine alone: another host is unknown.
 */
@Implements(WebView.class)
public class ShadowHostWebView extends ShadowWebView {
    @RealObject
    private WebView real;

    /** The web view's own thread for HtmlUnit: its loads and scripts run one after another. */
    private ThreadPoolExecutor browserThread;
    private WebClient browser;
    private volatile Page page;
    private volatile boolean destroyed;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url.startsWith("javascript:")) {
            run(() -> evaluate(Uri.decode(url.substring("javascript:".length())))); // the page's url stays
            return;
        }
        super.loadUrl(url, additionalHttpHeaders);
        pushEntryToHistory(url);
        String userAgent = real.getSettings().getUserAgentString();
        run(() -> load(url, additionalHttpHeaders, userAgent, null));
    }

    @Implementation
    @Override
    protected void goBack() {
        if (canGoBack()) {
            super.goBack(); // the history's page before, loaded again
            String url = getOriginalUrl();
            run(() -> load(url, null, null, null));
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        run(() -> {
            String value = evaluate(script);
            if (callback != null) {
                onMainThread(() -> callback.onReceiveValue(value));
            }
        });
    }

    @Implementation
    @Override
    protected String getUrl() {
        Page shown = page;
        return shown == null ? super.getUrl() : shown.getUrl().toString();
    }

    @Implementation
    @Override
    protected String getTitle() {
        Page shown = page;
        return shown instanceof HtmlPage ? ((HtmlPage) shown).getTitleText() : super.getTitle();
    }

    @Implementation
    @Override
    protected void destroy() {
        super.destroy();
        destroyed = true;
        if (browserThread != null) {
            run(() -> {
                if (browser != null) {
                    browser.close();
                }
            });
            browserThread.shutdown();
        }
    }

    /** Hands the job to the web view's thread, which ends when it has had nothing to do for a while. */
    private void run(Runnable job) {
        if (browserThread == null) {
            browserThread = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "host-web-view");
                thread.setDaemon(true);
                return thread;
            });
            browserThread.allowCoreThreadTimeOut(true);
        }
        if (!browserThread.isShutdown()) {
            browserThread.execute(job);
        }
    }

    /** Loads the url, or the navigation that the page started (which then enters the history), in the top window. */
    private void load(String url, Map<String, String> headers, String userAgent, WebRequest navigation) {
        Page loaded = null;
        Exception failure = null;
        try {
            if (browser == null) {
                browser = new WebClient(userAgent == null || userAgent.isEmpty() ? BrowserVersion.CHROME
                        : new BrowserVersion.BrowserVersionBuilder(BrowserVersion.CHROME).setUserAgent(userAgent).build()) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public <P extends Page> P getPage(WebWindow window, WebRequest request) throws IOException {
                        // a frame's src; the program's own loadUrl loads the top window and is not asked
                        return window instanceof FrameWindow && taken(request.getUrl(), false)
                                ? (P) window.getEnclosedPage() : super.getPage(window, request);
                    }

                    @Override
                    public void download(WebWindow window, String target, WebRequest request, boolean checkHash,
                                         String attachment, String description) {
                        // a change of location, a link followed or a form sent; the top window's is loaded as a page
                        boolean mainFrame = window == window.getTopWindow() || "_top".equals(target);
                        Page shown = window.getTopWindow().getEnclosedPage();
                        if (taken(request.getUrl(), mainFrame)) {
                            return;
                        }
                        if (mainFrame && !(checkHash && request.getUrl().getRef() != null && shown != null
                                && UrlUtils.sameFile(request.getUrl(), shown.getUrl()))) { // not a jump to an anchor
                            run(() -> load(request.getUrl().toString(), null, null, request));
                        } else {
                            super.download(window, target, request, checkHash, attachment, description);
                        }
                    }
                };
                browser.addWebWindowListener(new WebWindowListener() {
                    @Override
                    public void webWindowOpened(WebWindowEvent event) {
                    }

                    @Override
                    public void webWindowContentChanged(WebWindowEvent event) {
                        if (event.getWebWindow() instanceof TopLevelWindow) {
                            page = event.getNewPage(); // the shown page, after a navigation as well
                        }
                    }

                    @Override
                    public void webWindowClosed(WebWindowEvent event) {
                    }
                });
                browser.getOptions().setThrowExceptionOnFailingStatusCode(false);
                browser.getOptions().setThrowExceptionOnScriptError(false); // a page's broken script is the page's
                browser.setWebConnection(new JdkConnection(browser.getBrowserVersion().getUserAgent()));
            }
            WebRequest request = navigation != null ? navigation : new WebRequest(new URL(url));
            if (headers != null) {
                request.setAdditionalHeaders(headers);
            }
            loaded = browser.getPage(request);
        } catch (Exception e) {
            failure = e;
        }
        page = loaded;
        WebResourceRequest mainFrame = request(url, true, headers);
        String title = loaded instanceof HtmlPage ? ((HtmlPage) loaded).getTitleText() : null;
        WebResourceResponse errorStatus = loaded == null || loaded.getWebResponse().getStatusCode() < 400
                ? null : response(loaded.getWebResponse());
        WebResourceError unreached = failure == null ? null : error(failure);
        onMainThread(() -> {
            WebViewClient client = getWebViewClient();
            if (navigation != null) {
                pushEntryToHistory(url);
            }
            if (client == null) {
                return;
            }
            client.onPageStarted(real, url, null);
            if (errorStatus != null) {
                client.onReceivedHttpError(real, mainFrame, errorStatus);
            }
            if (unreached != null) {
                client.onReceivedError(real, mainFrame, unreached);
            }
            WebChromeClient chrome = getWebChromeClient();
            if (chrome != null && title != null) {
                chrome.onReceivedTitle(real, title.isEmpty() ? url : title); // a page with no title is named by its url
            }
            client.onPageFinished(real, url);
        });
    }

    /**
     * Fetches with the JDK's HttpURLConnection. HtmlUnit's own connection is Apache HttpClient 4.5, whose
     * classes the sandbox takes from Android's older copy of that package, which lacks what it needs.
     */
    private static final class JdkConnection implements WebConnection {
        private final String userAgent;

        JdkConnection(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public WebResponse getResponse(WebRequest request) throws IOException {
            long start = System.currentTimeMillis();
            String host = request.getUrl().getHost();
            if (!host.equals("localhost") && !host.startsWith("127.")) { // the host's web view reaches this machine alone
                throw new UnknownHostException(host);
            }
            HttpURLConnection connection = (HttpURLConnection) request.getUrl().openConnection();
            connection.setInstanceFollowRedirects(false); // HtmlUnit follows them
            connection.setRequestMethod(request.getHttpMethod().name());
            connection.setRequestProperty("User-Agent", userAgent);
            request.getAdditionalHeaders().forEach(connection::setRequestProperty);
            if (request.getRequestBody() != null) {
                connection.setDoOutput(true);
                try (OutputStream body = connection.getOutputStream()) {
                    body.write(request.getRequestBody().getBytes(request.getCharset()));
                }
            }
            int status = connection.getResponseCode();
            List<NameValuePair> headers = new ArrayList<>();
            connection.getHeaderFields().forEach((name, values) -> {
                for (int i = 0; name != null && i < values.size(); i++) {
                    headers.add(new NameValuePair(name, values.get(i)));
                }
            });
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            connection.disconnect();
            return new WebResponse(new WebResponseData(body, status, connection.getResponseMessage(), headers),
                    request, System.currentTimeMillis() - start);
        }

        @Override
        public void close() {
        }
    }

    /** The script's value in the loaded page as JSON, as the system web view gives it. */
    private String evaluate(String script) {
        if (!(page instanceof HtmlPage)) {
            return "null";
        }
        HtmlPage html = (HtmlPage) page;
        try {
            Object value = html.executeJavaScript(script).getJavaScriptResult();
            Object json = html.executeJavaScriptFunction(html.executeJavaScript("JSON.stringify").getJavaScriptResult(),
                    html.getEnclosingWindow().getScriptableObject(), new Object[] {value}, html.getDocumentElement()).getJavaScriptResult();
            return json instanceof CharSequence ? json.toString() : "null";
        } catch (RuntimeException thrown) {
            return "null";
        }
    }

    /**
     * Whether a navigation of the page is not to be loaded: the client takes it (asked on the main thread,
     * while the page waits), or it is not http(s). about: and javascript: urls are no
     * navigations that the client hears.
     */
    private boolean taken(URL url, boolean mainFrame) {
        String scheme = url.getProtocol();
        if (scheme.equals("about") || scheme.equals("javascript")) {
            return false;
        }
        FutureTask<Boolean> asked = new FutureTask<>(() -> {
            WebViewClient client = getWebViewClient();
            return destroyed || client != null && client.shouldOverrideUrlLoading(real, request(url.toString(), mainFrame, null));
        });
        new Handler(Looper.getMainLooper()).post(asked);
        try {
            return asked.get(10, TimeUnit.SECONDS) || !scheme.equals("http") && !scheme.equals("https");
        } catch (Exception unanswered) {
            return true;
        }
    }

    /** Runs on the main thread, unless the web view is destroyed by then. */
    private void onMainThread(Runnable step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                step.run();
            }
        });
    }

    private static WebResourceRequest request(String url, boolean mainFrame, Map<String, String> headers) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return headers == null ? Collections.emptyMap() : headers;
            }
        };
    }

    private static WebResourceResponse response(WebResponse answer) {
        Map<String, String> headers = new HashMap<>();
        for (NameValuePair header : answer.getResponseHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        String reason = answer.getStatusMessage();
        return new WebResourceResponse(answer.getContentType(), answer.getContentCharset().name(),
                answer.getStatusCode(), reason == null || reason.isEmpty() ? "Error" : reason, headers,
                new java.io.ByteArrayInputStream(answer.getContentAsString().getBytes(answer.getContentCharset())));
    }

    private static WebResourceError error(Exception failure) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return failure instanceof UnknownHostException
                        ? WebViewClient.ERROR_HOST_LOOKUP : WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return String.valueOf(failure);
            }
        };
    }
}
