/*
 * Classifies why a request failed by probing connectivity, and rewrites the exception's error code
 * to match. runNetTest probes only network-type errors (timeout or retryable) that carry no HTTP
 * response, and only while the device network is up. It probes a per-domain test URL from
 * getNetTestUrl, or else the logo URL. If the per-domain probe fails, it also probes the logo
 * image, then the allowed third-party hosts. The first probe's outcome is returned, and CgiRequest
 * stores it as shouldDeliver.
 */
package com.tencent.qqmusicplayerprocess.network.cgi;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import android.text.TextUtils;

import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import com.tencent.qqmusic.module.common.url.UrlUtil;
import com.tencent.qqmusicplayerprocess.network.PermissionDeniedMonitor;
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher;
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2;
import com.tencent.qqmusicplayerprocess.network.request.NetworkException;
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse;
import com.tencent.qqmusicplayerprocess.network.util.StatusCodes;

import app.cyclone.Cyclone;
import domain.switcher.DomainSwitchItem;
import com.tencent.qqmusicplayerprocess.network.util.HttpProbe;
import com.tencent.qqmusiccommon.appconfig.CgiUtil;

/**
 * Cyclone 网络测试策略
 *
 * 当请求失败后，判断是否网络中断、服务器异常还是端侧异常。
 *
 */
public class CgiNetTestStrategy {

    private static final String TAG = "CgiNetTestStrategy";

    /**
     * 网络测试策略
     *
     * @return 连通性探测是否通过
     */
    public static boolean runNetTest(BaseRequest2 request, NetworkException error) {

        // Any monitor state code other than 1000 counts as the network being available.
        boolean networkAvailable = NetworkMonitor.getObserver().getStateCode() != 1000;
        boolean offlineError = StatusCodes.isOfflineError(error.errorCode);

        NetworkResponse response = error.networkResponse;
        // 已拿到有效的 HTTP 响应时不做网络探测
        boolean doNotNeedNetCheck = response != null && response.statusCode != -1;
        // Starts as OK so that skipping the probe counts as success in every later check.
        HttpProbe.Result connectResult = HttpProbe.OK;
        // True only when a per-domain test URL exists; this decides whether the logo image still
        // needs its own probe.
        boolean endByConHost = false;

        // Example: a timeout with a null response on a live network is probed, while the same
        // timeout carrying a response with status 502 is not.
        if (!(offlineError || doNotNeedNetCheck || !networkAvailable)
                && isNetworkError(error.errorCode)) {
            String netTestHost = getNetTestUrl(request);
            endByConHost = !TextUtils.isEmpty(netTestHost);
            if (!endByConHost) {
                // The fallback probes the logo URL itself, so the image step below reuses this
                // result instead of probing it twice.
                netTestHost = Cyclone.networkConfig.logoUrl;
            }
            connectResult = HttpProbe.probe(netTestHost);
            request.logWarn(TAG, "[formatError] end test host by " + netTestHost
                    + ", code:" + connectResult.code + " status:" + connectResult.status);
        }
        // 未做探测时默认算通过
        boolean connectSuccessful = connectResult.isSuccess();

        // 未配置探测地址时已经探测过图片地址，直接复用结果
        HttpProbe.Result imgResult = endByConHost
                ? (!connectSuccessful ? probeImage(request, connectResult) : HttpProbe.OK)
                : connectResult;
        boolean imgSuccessful = imgResult.isSuccess();
        // Mirrors the image result, so the third-party hosts are probed only when the image probe
        // failed; otherwise a failed image leaves this false.
        boolean thirdSuccessful = imgSuccessful;
        // The third-party probe needs both a failed image probe and request.params.statusCode of
        // 400; with any other status, a failed image yields CODE_TEST_OFFLINE.
        if (!(imgSuccessful || request.params.statusCode != 400)) {
            thirdSuccessful = testThirdParty(request);
            request.logWarn(TAG, "[formatError] end test third:" + thirdSuccessful);
        }

        // Permission denial wins over every other case and is read from the first probe only.
        // Example: network up, domain probe and logo probe fail, statusCode 400, all allowed hosts
        // answer: WNS requests get wnsOfflineOffset added to their code, and HTTP requests get
        // CODE_TEST_HOST_BROKEN.
        if (RequestDispatcher.isPermissionDenied(connectResult.error)) {
            error.errorCode = NetworkConfig.CODE_MIUI_PERMISSION_DENIED;
            PermissionDeniedMonitor.getInstance().onPermissionDenied();
        } else if (!networkAvailable) {
            // 网络（WiFi或蜂窝）本身不可用
            error.errorCode = NetworkConfig.CODE_NETWORK_BROKEN;
            request.logInfo(TAG, "[formatError] connection is broken.");
        } else if (!connectSuccessful) {
            // 异常，网络可达却无法连接外网
            if (!thirdSuccessful) {
                // 图片和第三方地址都访问不了
                error.errorCode = NetworkConfig.CODE_TEST_OFFLINE;
            } else if (request.getUseWns()) {
                // WNS网络异常
                error.errorCode = Cyclone.configHolder.delegate.wnsOfflineOffset + error.errorCode;
            } else {
                // 端侧探测异常
                error.errorCode = NetworkConfig.CODE_TEST_HOST_BROKEN;
            }
            request.logInfo(TAG, "[formatError] test broken, imgTest:" + imgSuccessful);
        }

        // The error code was changed in place on the passed exception; the return value reflects
        // only the first probe and is true when no probe ran.
        return connectSuccessful;
    }

    /**
     * 探测第三方地址
     */
    private static boolean testThirdParty(BaseRequest2 request) {
        // Hosts are probed in list order and the loop stops at the first failure; an empty list
        // counts as success.
        for (String thirdUrl : Cyclone.networkConfig.allowedHosts) {
            request.logWarn(TAG, "[testThird] start:" + thirdUrl);
            HttpProbe.Result result = HttpProbe.probe(thirdUrl);
            request.logWarn(TAG, "[testThird] end, code:" + result.code);
            if (!result.isSuccess()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 图片探测
     *
     * @param preResult 前置探测结果
     */
    private static HttpProbe.Result probeImage(BaseRequest2 request, HttpProbe.Result preResult) {
        // The log line prints this probe's code and status.
        HttpProbe.Result result = HttpProbe.probe(Cyclone.networkConfig.logoUrl);
        request.logWarn(TAG, "[formatError] end test img, code:"
                + result.code + " status:" + result.status);
        // The caller uses this only after the per-domain probe has already failed.
        return result;
    }

    /**
     * Only timeout or retryable codes, as StatusCodes defines them, trigger a probe.
     */
    private static boolean isNetworkError(int errorCode) {
        return StatusCodes.isTimeoutError(errorCode) || StatusCodes.isRetryableCode(errorCode);
    }

    /**
     * Returns null when the origin host has no DomainSwitchItem or its conTest is empty; the
     * caller then falls back to the logo URL.
     */
    private static String getNetTestUrl(BaseRequest2 request) {
        String originUrl = request.params.cgiRequest.getOriginProxyUrl();
        String oriHost = UrlUtil.getHost(originUrl);

        DomainSwitchItem item = Cyclone.networkConfig.handlerMap.get(oriHost);
        if (item == null) {
            return null;
        }
        String netTestUrl = item.conTest;
        if (TextUtils.isEmpty(netTestUrl)) {
            return null;
        }

        // Host type 0 keeps conTest unchanged; other types swap in the item's domain for that
        // type, when one exists.
        int ipver = CgiUtil.getHostType();
        if (ipver == 0) {
            // 直接返回 conTest url
            return netTestUrl;
        }

        String newHost = CgiUtil.domainByHostType(ipver, item);
        if (TextUtils.isEmpty(newHost)) {
            return netTestUrl;
        }

        String oriTestHost = UrlUtil.getHost(netTestUrl);
        // String.replace swaps every occurrence of the old host text, including any in the path or
        // query.
        String formattedTestUrl = netTestUrl.replace(oriTestHost, newHost);
        request.logWarn(TAG, "[getNetTestUrl] format ["
                + netTestUrl + "] to [" + formattedTestUrl + "]");

        return formattedTestUrl;
    }
}
