/*
 * After a failed request, probes connectivity and rewrites the error code in place to say where
 * the failure lies. formatError tests a per-domain URL from getNetTestUrl or the default
 * connect-test host. It tests the default host again when the domain probe fails, and for cmd 400
 * requests it tries the third-party URLs through testThird. It returns whether the first probe
 * succeeded.
 */
package com.tencent.qqmusicplayerprocess.network.business;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import com.tencent.qqmusic.module.common.url.UrlUtil;
import com.tencent.qqmusiccommon.appconfig.CgiUtil;
import com.tencent.qqmusiccommon.util.NetworkConnectTest;
import com.tencent.qqmusicplayerprocess.network.NPDManager;
import com.tencent.qqmusicplayerprocess.network.Network;
import com.tencent.qqmusicplayerprocess.network.base.NetworkError;
import com.tencent.qqmusicplayerprocess.network.base.NetworkResponse;
import com.tencent.qqmusicplayerprocess.network.base.Request;
import com.tencent.qqmusicplayerprocess.network.util.NetworkCodeHelper;

import lib.music.core.AppEnvironment;
import lib.music.core.config.DomainConfig;

public class CgiNetTestStrategy {

    private static final String TAG = "CgiNetTestStrategy";

    public static boolean formatError(Request request, NetworkError networkError) {
        int netWorkType = NetworkMonitor.getObserver().getNetWorkType();
        boolean wifiReady = netWorkType != 1000;
        boolean netBroken = NetworkCodeHelper.isNetBroken(networkError.error);
        NetworkResponse response = networkError.response;
        boolean hasResponse = response != null && response.statusCode != -1;
        NetworkConnectTest.ConnectTestResult connResult;
        boolean isFirm = false;
        // Probing is skipped when the code already means a broken net, when a response arrived
        // with a status other than -1, when wifiReady is false, or when the error is neither a
        // timeout nor a connect error.
        if (netBroken || hasResponse || !wifiReady || !needCheckConnection(networkError.error)) {
            isFirm = false;
            connResult = NetworkConnectTest.RESPONSE_SUCCESS;
        } else {
            String testUrl = getNetTestUrl(request);
            // isFirm records that a domain-specific URL was used; with no such URL, the default
            // host is tested instead.
            if (TextUtils.isEmpty(testUrl)) {
                testUrl = AppEnvironment.urls.connectTestHost;
            } else {
                isFirm = true;
            }
            connResult = NetworkConnectTest.test(testUrl);
            request.logInfo(TAG, "[formatError] end test host by " + testUrl
                    + ", code:" + connResult.code
                    + " status:" + connResult.httpStatus);
        }
        boolean connSuccess = connResult.success();
        // The default host was already tested when no specific test url exists
        NetworkConnectTest.ConnectTestResult imgResult;
        // Without a domain URL the first result is reused; after a failed domain probe the default
        // host is tried; after a successful one the step counts as a success.
        if (!isFirm) {
            imgResult = connResult;
        } else if (!connSuccess) {
            imgResult = NetworkConnectTest.test(AppEnvironment.urls.connectTestHost);
            request.logInfo(TAG, "[formatError] end test img" + ", code:" + imgResult.code
                    + " status:" + imgResult.httpStatus);
        } else {
            imgResult = NetworkConnectTest.RESPONSE_SUCCESS;
        }
        boolean imgSuccess = imgResult.success();
        boolean third;
        // Third-party URLs are probed only for cmd 400 requests whose second probe failed;
        // otherwise third copies imgSuccess.
        if (!imgSuccess && request.args.cmd == 400) {
            third = testThird(request);
            request.logInfo(TAG, "[formatError] end test third:" + third);
        } else {
            third = imgSuccess;
        }
        // The first matching case wins: a MIUI permission-denied exception from the first probe,
        // then wifiReady false, then a failed first probe. Example: the domain probe fails, the
        // default host succeeds and the request is not WNS, so third is true and the code becomes
        // 1100016.
        if (Network.isMIUIPermissionDeniedException(connResult.exception)) {
            networkError.error = 1100010;
            NPDManager.get().catchPermissionDeniedException();
        } else if (!wifiReady) {
            networkError.error = 1100008;
            request.logError(TAG, "[formatError] connection is broken.");
        } else if (!connSuccess) {
            if (!third) {
                networkError.error = 1100017;
            } else if (request.isWns()) {
                // For WNS requests the existing code is shifted by the factory's offset instead of
                // being replaced.
                networkError.error += AppEnvironment.wns.factory.wnsOfflineOffset;
            } else {
                networkError.error = 1100016;
            }
            request.logError(TAG, "[formatError] test broken, imgTest:" + imgSuccess);
        }
        return connSuccess;
    }

    /**
     * Finds the DomainConfig for the host of the request's original proxy URL and returns its test
     * URL. When the host type is not 0 and the config names a host for that type, that host is
     * swapped in. Returns null when there is no config or no test URL.
     */
    @Nullable
    private static String getNetTestUrl(Request request) {
        String originProxyUrl = request.args.cgi.getOriginProxyUrl();
        String host = UrlUtil.getDomain(originProxyUrl);
        DomainConfig domainConfig = AppEnvironment.urls.domainConfigs.get(host);
        if (domainConfig == null) {
            return null;
        }
        String testUrl = domainConfig.netTestUrl;
        if (TextUtils.isEmpty(testUrl)) {
            return null;
        }
        int hostType = CgiUtil.getHostType();
        if (hostType == 0) {
            return testUrl;
        }
        String newHost = CgiUtil.domainByHostType(hostType, domainConfig);
        if (TextUtils.isEmpty(newHost)) {
            return testUrl;
        }
        String oldHost = UrlUtil.getDomain(testUrl);
        String url = testUrl.replace(oldHost, newHost);
        request.logInfo(TAG, "[getNetTestUrl] format [" + testUrl + "] to [" + url + "]");
        return url;
    }

    private static boolean needCheckConnection(int error) {
        return NetworkCodeHelper.isNetTimeout(error)
                || NetworkCodeHelper.isConnectError(error);
    }

    /**
     * Returns false at the first failing URL and skips the rest; an empty list returns true.
     */
    private static boolean testThird(Request request) {
        for (String testUrl : AppEnvironment.urls.thirdPartyTestUrls) {
            request.logInfo(TAG, "[testThird] start:" + testUrl);
            NetworkConnectTest.ConnectTestResult result = NetworkConnectTest.test(testUrl);
            request.logInfo(TAG, "[testThird] end, code:" + result.code);
            if (!result.success()) {
                return false;
            }
        }
        return true;
    }
}
