/*
 * A CGI request built on BaseRequest2. The constructor builds the body, signs it, and may compress
 * or encode it; it also creates a HostRotator from the domain's area map and derives a cache id.
 * Incoming responses are checked for compression and a five-zero-byte prefix, decompressed by
 * decryptData, and wrapped in a CommonResponse. Every failure goes through parseNetworkError,
 * which reports it, detects HTML and runs CgiNetTestStrategy. shouldRetry asks the HostRotator for
 * another domain, and summaries gathered across retries are attached as headers on final delivery.
 */
package com.tencent.qqmusicplayerprocess.network.cgi;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import android.text.TextUtils;

import com.tencent.qqmusic.e.a.collect.ObjectUtils;
import com.tencent.qqmusic.module.common.url.UrlUtil;
import com.tencent.qqmusic.zip.ZipUtils;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2;
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher;
import com.tencent.qqmusicplayerprocess.network.dns.DnsManager;
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2;
import com.tencent.qqmusicplayerprocess.network.request.NetworkException;
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse;
import com.tencent.qqmusicplayerprocess.network.params.CommonRequestBuilder;
import com.tencent.qqmusicplayerprocess.network.util.HtmlDetector;
import com.tencent.qqmusicplayerprocess.network.util.ResponseReporter;
import com.tencent.qqmusicplayerprocess.network.util.StatusCodes;
import com.tencent.qqmusicplayerprocess.network.util.encode.M1Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

import app.cyclone.Cyclone;
import app.cyclone.Cyclone2;
import domain.switcher.DomainSwitchItem;
import com.tencent.qqmusiccommon.appconfig.CgiUtil;

/**
 * Cyclone Request
 *
 */
public class CgiRequest extends BaseRequest2 {

    private static final String TAG = "CgiRequest";

    /**
     * Created once per request, so tried-host state carries over across every retry of this
     * object.
     */
    private final HostRotator hostRotator;

    /**
     * One tag per response that triggered a retry, added in notifyListener.
     */
    private final ArrayList<String> logs = new ArrayList<>();
    /**
     * Filled only when params.gzip is set, and attached to the final response in attachSummaries.
     */
    private final ArrayList<String> summaries = new ArrayList<>();

    public CgiRequest(NetworkRequest2 params) {
        super(params);

        // The body is prepared first so that parameter edits (Accept-Encoding, the gzip extra) are
        // in place before signing.
        prepareBody(params);
        hostRotator = buildCookie();

        // A cache id is derived only for non-module requests without a positive expiry; parseCid
        // may still store -1.
        if (params.moduleArgs == null && params.cacheExpiry <= 0L) {
            params.setCacheExpiry(parseCid(params.cacheKey, params.path));
        }
        logVerbose(TAG, "[CgiRequest] cid=%d", params.cacheExpiry);
    }

    /**
     * Matches the host of params.path against handlerMap keys. An empty path, no match, a null
     * area map, or an exception during the scan all give a rotator with no hosts, which then never
     * offers a retry URL.
     */
    private HostRotator buildCookie() {

        Map<String, String> areaHosts = new HashMap<>();
        String originUrl = params.path;
        if (!TextUtils.isEmpty(originUrl)) {
            String oriHost = UrlUtil.getHost(originUrl);
            DomainSwitchItem switchItem = null;
            try {
                for (Map.Entry<String, DomainSwitchItem> entry : Cyclone.networkConfig.handlerMap.entrySet()) {
                    if (oriHost.equals(entry.getKey())) {
                        switchItem = entry.getValue();
                        break;
                    }
                }
            } catch (Exception ignore) {
            }
            if (switchItem != null && switchItem.area != null) {
                areaHosts.putAll(switchItem.area);
            }
        }

        return new HostRotator(areaHosts);
    }

    /**
     * Signing runs on the uncompressed bytes, after the report listener is told and before any
     * gzip or m1 encoding.
     */
    private void prepareBody(NetworkRequest2 params) {
        setAcceptEncoding(params);
        addGzipParam(params);

        Cyclone.defaultHandlers.reportListener.onReport(this);

        byte[] body = buildPostData(params);
        // 没有 body 也需要签名
        SignRequestHelper.generateSign(this, body);

        // forceCommon takes precedence, so at most one of gzip compression or m1 encoding is
        // applied.
        if (params.forceCommon) {
            body = ZipUtils.compress(body);
            params.putParam("Content-Encoding", "gzip");
        } else if (params.moduleArgs != null && params.moduleArgs.getEncodingType() == 1) {
            body = M1Encoder.encode(body);
            params.putParam("M-Encoding", "m1");
        }

        setResponseBody(body);
    }

    /**
     * Acts only when formattedCode is 0 and statusCode is 400. Non-json module formats request
     * gzip, while json or non-module requests drop the header.
     */
    private void setAcceptEncoding(NetworkRequest2 params) {
        if (params.formattedCode == 0 && params.statusCode == 400) {
            if (params.moduleArgs != null && !params.moduleArgs.getFormatName().equals("json")) {
                params.putParam("Accept-Encoding", "gzip");
            } else {
                params.removeParam("Accept-Encoding");
            }
        }
    }

    private void addGzipParam(NetworkRequest2 params) {
        if (params.formattedCode == 0 && params.statusCode == 400) {
            params.putExtra("gzip", "1");
        }
    }

    /**
     * Priority is XML from cacheKey merged with extraParams, then the raw body, then an empty
     * array, so the result is never null. getBytes uses the platform default charset.
     */
    protected byte[] buildPostData(NetworkRequest2 params) {
        String xml = params.cacheKey;
        if (!TextUtils.isEmpty(xml)) {
            String postString = CommonRequestBuilder.buildRequestXml(xml, params.extraParams);
            return postString.getBytes();
        } else if (params.body != null && params.body.length > 0) {
            return params.body;
        } else {
            return new byte[0];
        }
    }

    @Override
    public String getLogTag() {
        // Example: an HTTP request on its second retry gives "type=http][retry-2".
        return "type=" + (useWns ? "wns" : "http") + (retryCount > 0 ? "][retry-" + retryCount : "");
    }

    protected void reportResult(CommonResponse response) {
        Cyclone.defaultHandlers.requestHook.onSend(this, response);
    }

    /**
     * Reads in 1024-byte chunks and returns null if decompression or closing any stream throws,
     * because output is assigned only after every close succeeds.
     */
    public static byte[] gunzip(byte[] compressedData) {
        byte[] output = null;
        byte[] unzipped = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ByteArrayInputStream byteStream = new ByteArrayInputStream(compressedData);
        GZIPInputStream ungzip = null;
        byte[] buf = new byte[1024];
        int length;
        try {
            ungzip = new GZIPInputStream(byteStream);
            while ((length = ungzip.read(buf)) >= 0) {
                stream.write(buf, 0, length);
            }
            unzipped = stream.toByteArray();

        } catch (IOException e) {
            // 解压失败时返回 null
        } finally {
            try {
                if (ungzip != null) {
                    ungzip.close();
                }
                byteStream.close();
                stream.close();
                // 流关闭失败时同样返回 null
                output = unzipped;
            } catch (IOException e) {
            }
        }
        return output;
    }

    /**
     * The single header key is the decimal text of cacheExpiry (123 gives "123"), and its value is
     * the whole summaries list.
     */
    protected void attachSummaries(CommonResponse rsp) {
        Map headers = new HashMap<>();
        headers.put(params.cacheExpiry + "", summaries);
        rsp.onHeaders(headers);
    }

    /**
     * Code 0 passes unchecked, while code 5 needs more than five bytes with the first five all
     * zero; five zero bytes alone fail, and every other code fails.
     */
    private boolean startsWithFiveZeros(byte[] data) {
        switch (params.formattedCode) {
            case 0:
                // 无需校验
                return true;
            case 5:
                // 校验前5个字节均为0
                if (data == null || data.length <= 5) {
                    return false;
                }
                for (int i = 0; i < 5; i++) {
                    if (data[i] != 0) {
                        return false;
                    }
                }
                return true;
            default:
                return false;
        }
    }


    /**
     * 生成CGI请求摘要信息
     */
    protected static String buildSummary(CgiRequest request, CommonResponse rsp) {
        // A null response reports code 0. With a server code set and extCode 0, the code is the
        // result code for session codes and svrCode otherwise; in every other case it is extCode.
        int code = 0;
        if (rsp != null) {
            if (rsp.svrCode != -1 && rsp.extCode == 0) {
                code = RequestDispatcher.hasSession(rsp.svrCode) ? rsp.getResultCode() : rsp.svrCode;
            } else {
                code = rsp.extCode;
            }
        }
        return "code=" + code
                + ",url=" + request.getUrl()
                + ",time=" + request.getNetworkTime()
                + ",wait=" + request.getTotalTime();
    }

    /**
     * Decompresses zlib data in 1024-byte chunks and stops when the stream finishes or a call
     * yields no bytes, returning what was gathered so far. An exception leaves the result null.
     */
    public static byte[] inflate(byte[] inbuf) {

        Inflater decompresser = new Inflater();
        decompresser.reset();
        byte[] output = null;
        byte[] inflated = null;

        decompresser.setInput(inbuf);
        ByteArrayOutputStream o = new ByteArrayOutputStream(
                inbuf.length);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                if (i <= 0) {
                    break;
                }
                o.write(buf, 0, i);
            }
            inflated = o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                o.close();
                output = inflated;
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }
        // end() frees the inflater's native memory and is reached on both the success and the
        // caught-exception path.
        decompresser.end();
        return output;
    }

    /**
     * A gzip Content-Encoding header in either letter case wins. Without one, json module requests
     * count as compressed when formattedCode is 0 and other requests when it is 5, never on 304.
     * Example: a non-module request, formattedCode 5, status 200, no header gives true.
     */
    private boolean isGzipResponse(NetworkResponse response) {
        try {
            String contentEncoding = response.headers.get("Content-Encoding");
            String contentEncode = response.headers.get("content-encoding");
            if (contentEncoding != null && contentEncoding.contains("gzip")) {
                return true;
            } else if (contentEncode != null && contentEncode.contains("gzip")) {
                return true;
            } else if (params.moduleArgs != null && params.moduleArgs.getFormat().protocolName.equals("json")) {
                return params.formattedCode == 0 && response.statusCode != 304;
            } else {
                return params.formattedCode == 5 && response.statusCode != 304;
            }
        } catch (Throwable e) {
            // Any throwable here, such as null headers, falls back to formattedCode being 5 or 0
            // and a status other than 304.
            return ObjectUtils.containsInArray(params.formattedCode, 5, 0) && response.statusCode != 304;
        }
    }

    /**
     * 0 selects gunzip in decryptData, and 1 selects skip-then-inflate.
     */
    private int resolveDecryptType(NetworkResponse response) {
        String contentEncoding = response.headers.get("Content-Encoding");
        String contentEncode = response.headers.get("content-encoding");
        if (contentEncoding != null && contentEncoding.contains("gzip")) {
            return 0;
        } else if (contentEncode != null && contentEncode.contains("gzip")) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * The lookup by URL wins; otherwise the first <cid>...</cid> in the XML is parsed. Example:
     * "<r><cid>42</cid></r>" gives 42, since start + 5 skips the five-character opening tag. Both
     * failing returns -1.
     */
    private long parseCid(String xml, String url) {
        long cid = -1;
        Long xmlCid = Cyclone.defaultHandlers.valueLookup.load(url);
        if (xmlCid != null) {
            cid = xmlCid;
        }
        if (cid < 0 && xml != null && !TextUtils.isEmpty(xml.trim())) {
            String startTag = "<cid>";
            String endTag = "</cid>";
            int start = xml.indexOf(startTag);
            int end = xml.indexOf(endTag);
            if (end > start && start >= 0) {
                try {
                    cid = Long.parseLong(xml.substring(start + 5, end));
                } catch (NumberFormatException e) {
                    logInfo(TAG, "[parseCid] Catch exception: " + e);
                }
            }
        }

        if (cid < 0) {
            logVerbose(TAG, "[parseCid] fail:" + cid + " url:" + url);
        }
        return cid;
    }

    /**
     * Called just before switching to a retry URL, so each abandoned attempt leaves one log tag
     * and, with gzip, one summary.
     */
    protected void notifyListener(CommonResponse rsp) {
        logs.add(Cyclone.defaultHandlers.requestHook.buildTag(this, rsp));
        if (params.gzip) {
            summaries.add(buildSummary(this, rsp));
        }
    }

    @Override
    public boolean shouldRetry(CommonResponse rsp) {
        boolean needRetry = false;
        boolean retryB = Cyclone.defaultHandlers.pushFilter.accepts(this);
        boolean retryF = ObjectUtils.containsInArray(CgiUtil.getHostType(), 0);
        boolean retryable = StatusCodes.isResponseSuccessful(this, rsp);
        String area = rsp.getHeader("Area");
        if (area == null) {
            area = description;
        }
        if (area != null) {
            DnsManager.INSTANCE.setArea(tag, area);
        }

        String newUrl = null;
        if (retryF
                && retryB
                && !TextUtils.isEmpty(url)
                && retryable) {
            if (!useWns) {
                // 更新域名尝试状态
                hostRotator.reportResult(url, area);
            }

            // 获取新的域名重试
            newUrl = hostRotator.nextUrl(params.path);
            needRetry = !TextUtils.isEmpty(newUrl);

            if (needRetry) {
                notifyListener(rsp);
                // A retry always goes over plain HTTP on the new host.
                useWns = false;
                url = newUrl;
            }
        }

        logWarn(TAG, "[needRetry] return %b, rl=%b bz=%b ec=%d sc=%d rc=%d area=[%s] url=[%s]",
                needRetry, retryF, retryB,
                rsp.extCode, rsp.svrCode, rsp.getResultCode(), area, newUrl);

        // With statusCode 400, every final (non-retried) response reaches the offline checker.
        if (params.statusCode == 400 && !needRetry) {
            RequestDispatcher.offlineChecker.onResponse(rsp);
        }

        return needRetry;
    }

    @Override
    public CommonResponse parseNetworkError(NetworkException e) {
        logInfo(TAG, "[parseNetworkError] NetworkError=%s", e.toString());
        // Report this error.
        if (!isJceRequest(this)) {
            ResponseReporter.getInstance().report(this, e, null);
        }

        // 网络请求出错的body包含html
        if (e.errorCode != NetworkConfig.CODE_HTML_CONTENT_ERROR && HtmlDetector.isHtml(e)) {
            logInfo(TAG, "[parseNetworkError] Illegal HTML content.");
            e = new NetworkException(NetworkConfig.CODE_HTML_CONTENT_ERROR, e.message, null);
        }
        // runNetTest may rewrite e.errorCode before the base class builds the error response.
        shouldDeliver = CgiNetTestStrategy.runNetTest(this, e);

        return super.parseNetworkError(e);
    }

    @Override
    public CommonResponse deliverResponse(NetworkResponse response) {
        logWarn(TAG, "[parseNetworkResponse] response=%s", response.toString());
        if (!isJceRequest(this)) {
            ResponseReporter.getInstance().report(this, null, response);
        }

        byte[] data = response.data;
        errorCount = lengthOf(data);
        // Uncompressed responses skip the prefix check and decoding, and return the raw body.
        if (!isGzipResponse(response)) {
            // 非压缩响应直接返回
            CommonResponse rsp = new CommonResponse(requestId, response.statusCode, params.extras, response.headers);
            rsp.setBody(data);
            rsp.message = response.requestUrl;
            return rsp;
        }

        // A failed prefix check becomes an HTML error when the body looks like HTML, and otherwise
        // error 1000004 with the body logged as text.
        if (!startsWithFiveZeros(data)) {
            if (HtmlDetector.isHtml(response)) {
                return parseNetworkError(
                        new NetworkException(NetworkConfig.CODE_HTML_CONTENT_ERROR, "Illegal HTML content.", response));
            } else {
                NetworkException error = new NetworkException(1000004,
                        "Response data not start with five zero byte.", response);
                if (data != null) {
                    logInfo(TAG, "[parseNetworkResponse] Response data not start with five zero byte: %s",
                            new String(data));
                }
                return parseNetworkError(error);
            }
        }
        // Null after decoding gives 1000005 and an empty result gives 1000013; both go through
        // parseNetworkError so reporting and the net test still run.
        data = decryptData(data, params.formattedCode, resolveDecryptType(response));
        if (data == null) {
            NetworkException error = new NetworkException(1000005,
                    "Decrypt response data failed.", response);
            return parseNetworkError(error);
        } else if (data.length <= 0) {
            NetworkException error = new NetworkException(1000013,
                    "Data with illegal length after decrypt.", response);
            return parseNetworkError(error);
        }

        CommonResponse rsp = new CommonResponse(requestId, response.statusCode, params.extras, response.headers);
        rsp.setBody(data);
        rsp.message = response.requestUrl;

        return rsp;
    }

    private boolean isJceRequest(CgiRequest params) {
        // The parameter is a CgiRequest; its own params field supplies the module format.
        ModuleRequestArgs moduleArgs = params.params.moduleArgs;
        return moduleArgs != null && moduleArgs.getFormat().protocolName.equals("jce");
    }

    @Override
    public void deliverResponse(CommonResponse rsp) {
        // Summaries are attached before the base delivery, so they are already on the response
        // when it is delivered; reportResult runs after it.
        if (params.gzip) {
            attachSummaries(rsp);
        }

        super.deliverResponse(rsp);

        reportResult(rsp);
    }

    /**
     * flag is the count of leading bytes to drop, taken from formattedCode. A positive flag or
     * decodeType 1 skips those bytes and inflates the rest; otherwise the whole array is
     * gunzipped. Example: formattedCode 5 with no gzip header drops five zero bytes, then
     * inflates.
     */
    public static byte[] decryptData(byte[] data, int flag, int decodeType) {
        byte[] newData = null;
        try {
            if (flag > 0 || decodeType == 1) {
                byte[] realData = new byte[data.length - flag];
                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
                final long expectSkip = dis.skip(flag);
                if (flag != expectSkip) {
                    Cyclone2.defaultInstance.logWarn(TAG, "[decryptData] skip:" + flag + " actualSkip:" + expectSkip);
                }

                int length = dis.read(realData);

                // Unzip response data.
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // A read of zero bytes leaves newData null, which the caller reports as a decrypt
                // failure.
                if (length > 0) {
                    outputStream.write(realData, 0, length);
                    newData = inflate(outputStream.toByteArray());
                }
            } else {
                newData = gunzip(data);
            }
        } catch (IOException e) {
            Cyclone2.defaultInstance.logError(TAG, "[decryptData] ", e);
        }
        return newData;
    }
}
