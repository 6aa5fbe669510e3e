/*
 * Tests reachability by sending a GET to a URL and keeps the latest result per URL in a shared
 * cache. test reuses a cached success younger than 5000 ms unless an update is forced. Otherwise
 * it checks again, either on the caller's thread or on a background pool; the background path
 * returns the old or default result at once. The static block clears the whole cache on every
 * network change event.
 */
package com.tencent.qqmusiccommon.util;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.module.common.http.HttpConnectionBuilder;
import com.tencent.qqmusic.module.common.http.HttpHeader;
import com.tencent.qqmusic.net.monitor.WillChangeListener;
import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import com.tencent.qqmusic.module.common.url.UrlUtil;
import com.tencent.qqmusicplayerprocess.network.util.StatusCodes;

import app.cyclone.Cyclone;
import app.logging.Logger;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("WeakerAccess")
public class NetworkConnectTest {
    private static final String TAG = "NetworkConnectTest";
    public static final ConnectTestRequest REQUEST_DEFAULT = new ConnectTestRequest();
    /**
     * Returned by test when no entry is cached and the check runs in the background: code 0,
     * status 200, no headers, responseTime 0.
     */
    public static final ConnectTestResult RESPONSE_SUCCESS = new ConnectTestResult(0, 200, null, 0, null);
    /**
     * A cached success is reused for 5000 ms after its responseTime.
     */
    private static final int TEST_NETWORK_INTERVAL = 5000;
    /**
     * Default connect and read timeout, in milliseconds.
     */
    private static final int TEST_NETWORK_TIMEOUT = 800;
    /**
     * Keyed by request URL and shared across threads, including the background runs that test
     * starts.
     */
    private static final Map<String, ConnectTestResult> sResultCache = new ConcurrentHashMap<>();

    @NonNull
    public static ConnectTestResult realTest(@NonNull ConnectTestRequest request) throws Exception {
        String address = request.url;
        HttpConnectionBuilder builder = new HttpConnectionBuilder();
        builder.url = address;
        builder.method = "GET";
        builder.timeout.connection = request.timeout;
        builder.timeout.read = request.timeout;
        HttpHeader header = request.header;
        if (header != null) {
            for (Map.Entry<String, List<String>> entry : header.get().entrySet()) {
                List<String> value = entry.getValue();
                if (value != null) {
                    for (String v : value) {
                        builder.header.add(entry.getKey(), v);
                    }
                }
            }
        }
        HttpURLConnection connection = builder.build();
        try {
            connection.connect();
            int http = connection.getResponseCode();
            // a redirect to another host is reported as an error
            int errorCode = UrlUtil.getDomain(address).equals(connection.getURL().getHost()) ?
                    0 : NetworkConfig.CODE_UNEXPECTED_REDIRECTION;
            // responseTime is stamped when the check finishes. Code is 0 only if the final URL's
            // host equals the domain of the requested address. Otherwise it is the redirection
            // code, with the real HTTP status kept, so even a 200 then fails success().
            return new ConnectTestResult(errorCode, http, connection.getHeaderFields(), System.currentTimeMillis(), null);
        } finally {
            connection.disconnect();
        }
    }

    public static void reset() {
        reset(null);
    }

    @NonNull
    public static ConnectTestResult test() {
        return test(REQUEST_DEFAULT);
    }

    @NonNull
    public static ConnectTestResult testAndCache(@NonNull ConnectTestRequest request) {
        ConnectTestResult result = tryTest(request);
        sResultCache.put(request.url, result);
        return result;
    }

    @NonNull
    public static ConnectTestResult tryTest(@NonNull ConnectTestRequest request) {
        ConnectTestResult result;
        try {
            result = realTest(request);
            Logger.info(TAG, "[tryTest] ec:" + result.code + " sc:" + result.httpStatus);
        } catch (Exception e) {
            result = new ConnectTestResult(NetworkConfig.CODE_CONNECT_EXCEPTION, -1, null, 0, e);
            Logger.error(TAG, "[tryTest] ec:" + result.code + " sc:" + result.httpStatus, e);
        }
        return result;
    }

    /**
     * A null key clears every cached URL; a non-null key removes only that URL's entry.
     */
    public static void reset(@Nullable String key) {
        Logger.info(TAG, "[reset] " + (key == null ? "all" : key));
        if (key == null) {
            sResultCache.clear();
        } else {
            sResultCache.remove(key);
        }
    }

    @NonNull
    public static ConnectTestResult test(String url) {
        return test(new ConnectTestRequest(url));
    }

    @NonNull
    public static ConnectTestResult test(ConnectTestRequest request) {
        ConnectTestResult result = sResultCache.get(request.url);
        boolean valid;
        if (result != null) {
            valid = result.success() && System.currentTimeMillis() - result.responseTime < TEST_NETWORK_INTERVAL;
        } else {
            valid = false;
            // With nothing cached, this default success is what a background run hands back at
            // once.
            result = RESPONSE_SUCCESS;
        }
        if (!request.forceUpdate && valid) {
            return result;
        }
        // A main-thread caller with notUIThread set (the default) gets the check moved off the
        // main thread, where Android forbids network I/O. With notUIThread false and async off,
        // the check runs right here.
        boolean testNow = Thread.currentThread() == Looper.getMainLooper().getThread() && request.notUIThread;
        boolean async = request.async;
        // The background path returns the current cached result, which may be stale or failed; the
        // new result shows up only on a later call.
        if (testNow || async) {
            Cyclone.threadPools.getBg().execute(new Runnable() {
                @Override
                public void run() {
                    testAndCache(request);
                }
            });
            return result;
        } else {
            return testAndCache(request);
        }
    }

    static {
        // Registered once, when the class is initialised; each of the four events clears the whole
        // cache.
        NetworkMonitor.getObserver().addListener(new WillChangeListener() {
            @Override
            public void onConnectMobile() {
                reset();
            }

            @Override
            public void onConnectWiFi() {
                reset();
            }

            @Override
            public void onDisconnect() {
                reset();
            }

            @Override
            public void onNetworkWillChange() {
                reset();
            }
        });
    }

    public static class ConnectTestRequest {
        @NonNull
        public String url = Cyclone.networkConfig.logoUrl;
        public boolean async = false;
        @Nullable
        public HttpHeader header = null;
        public boolean forceUpdate = false;
        /**
         * When true, a call from the main thread runs the check in the background, never
         * synchronously.
         */
        public boolean notUIThread = true;

        public int timeout = TEST_NETWORK_TIMEOUT;

        public ConnectTestRequest() {
        }

        public ConnectTestRequest(@NonNull String url) {
            this.url = url;
        }
    }

    public static class ConnectTestResult {
        @Nullable
        public final Map<String, List<String>> header;
        public final int code;
        public final int httpStatus;
        public final long responseTime;
        @Nullable
        public Exception exception;

        public ConnectTestResult(int code, int httpStatus, @Nullable Map<String, List<String>> header,
                                 long responseTime, @Nullable Exception exception) {
            this.code = code;
            this.httpStatus = httpStatus;
            this.header = header;
            this.responseTime = responseTime;
            this.exception = exception;
        }

        /**
         * Needs both code 0 and a status that StatusCodes.isHttpSuccess accepts.
         */
        public boolean success() {
            return code == 0 && StatusCodes.isHttpSuccess(httpStatus);
        }
    }
}
