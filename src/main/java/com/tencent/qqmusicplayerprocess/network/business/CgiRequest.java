/*
 * Builds, sends and decodes a CGI-style request on top of Request. The constructor packs the body
 * with the common params, may gzip it, signs it, builds a retry strategy from the area map
 * configured for the URL's domain, and fills in cid from the URL or a <cid> tag. A response whose
 * unZipSkip is 0 or 5 is checked for the expected header, the skipped bytes are dropped and the
 * rest is inflated before it is wrapped in a CommonResponse. When needRetry finds a retry domain,
 * it rewrites url and records retry info, which deliverResponse attaches to the response before
 * reporting.
 */
package com.tencent.qqmusicplayerprocess.network.business;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.module.common.compress.ZipUtils;
import com.tencent.qqmusic.e.a.collect.ObjectUtils;
import com.tencent.qqmusic.module.common.url.UrlUtil;
import com.tencent.qqmusiccommon.appconfig.CgiUtil;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.Network;
import com.tencent.qqmusicplayerprocess.network.RequestArgs;
import com.tencent.qqmusicplayerprocess.network.base.NetworkError;
import com.tencent.qqmusicplayerprocess.network.base.NetworkResponse;
import com.tencent.qqmusicplayerprocess.network.base.Request;
import com.tencent.qqmusicplayerprocess.network.dns.CgiDnsManager;
import com.tencent.qqmusicplayerprocess.network.param.RequestParamPacker;
import com.tencent.qqmusicplayerprocess.network.util.HtmlUtil;
import com.tencent.qqmusicplayerprocess.network.util.NetworkCodeHelper;
import com.tencent.qqmusicplayerprocess.network.util.NetworkInfoWriter;

import framework.network.env.AppEnvironment;
import app.logging.Logger;
import framework.network.env.config.DomainConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;

public class CgiRequest extends Request {
    private final static String TAG = "CgiRequest";
    /** CGI 重试信息 */
    private final ArrayList<String> mRetryInfo = new ArrayList<>();
    /**
     * Holds one generateRetryResp string per retry, and only when args.needRetryInfo is set;
     * appendRetryInfo hands this same list to the response under the cid key.
     */
    private final ArrayList<String> mRetryResp = new ArrayList<>();
    /** CGI 重试策略 */
    private final CgiRetryStrategy mRetryStrategy;

    /**
     * parseCid searches for these delimiters only when the URL yields no cid, and it uses the
     * first occurrence of each.
     */
    private static final String CID_TAG_HEAD = "<cid>";
    private static final String CID_TAG_TAIL = "</cid>";

    public CgiRequest(RequestArgs params) {
        super(params);
        // Order matters here: the body is built and signed first, then the retry strategy is
        // created from args.finalUrl, and cid is parsed last from args.content.
        initContent(params);
        mRetryStrategy = initRetryStrategy();

        // Only plain, non-module requests without a positive cid get one parsed here; a failed
        // parse stores -1.
        if (params.moduleRequestArgs == null && params.cid <= 0){
            params.setCid(parseCid(params.content,params.finalUrl));
        }

        logDebug(TAG, "[CgiRequest] cid=%d", params.cid);
    }

    /**
     * Checks the raw body against the unZipSkip rule. Skip 0 always passes. Skip 5 passes only
     * when the body has more than five bytes and the first five are all zero, so a null body or
     * one of five bytes or fewer fails. Any other value fails.
     */
    private boolean canUnzip(byte[] byData) {
        // skip 策略和头部循环策略，这里不针对都加上五个0字节的头部判断，
        // 而是以 skip 策略加以限制
        int unZipSkip = args.unZipSkip;
        switch (unZipSkip) {
            case 0:
                return true;

            case 5:
                if (byData != null && byData.length > 5) {
                    for (int i = 0; i < 5; i++) {
                        if (byData[i] != 0) {
                            return false;
                        }
                    }
                    return true;
                }
            // A skip-5 body that is null or has five bytes or fewer falls through to here and is
            // rejected.
            default:
                return false;
        }
    }

    /**
     * java解压数据
     *
     * @param data 压缩数据
     */
    public static byte[] decompress(byte[] data) {
        // Inflates zlib data until the inflater reports finished or inflate returns 0 because it
        // needs more input or a dictionary, so truncated input yields the bytes decoded so far. An
        // exception leaves the result null. The output buffer starts at the input length and grows
        // as needed.
        byte[] outPut = null;
        // 创建解压缩器
        Inflater decompresser = new Inflater();
        decompresser.reset();
        // 设置需要解压的数据
        decompresser.setInput(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
        try {
            byte[] buf = new byte[1024];
            // 解压缩数据, 无法再解出数据时结束
            while (!decompresser.finished()) {
                int count = decompresser.inflate(buf);
                if (count > 0) {
                    bos.write(buf, 0, count);
                } else {
                    break;
                }
            }
            outPut = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Frees the inflater's native memory. It is reached on success and on failure, because the
        // exceptions are caught above.
        decompresser.end();
        return outPut;
    }

    /**
     * 数据解密
     *
     * @param res  response
     * @param skip 跳过的头部字节数
     */
    public static byte[] decryptData(byte[] res, int skip) {
        // Sized to hold everything after the skipped header; for example, a 105-byte response with
        // skip 5 gives a 100-byte buffer.
        byte[] rs = new byte[res.length - skip];
        byte[] recvdata = null;

        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(res));
            long actualSkip = dis.skip(skip);
            if (skip != actualSkip) {
                Logger.error(TAG, "[decryptData] skip:" + skip + " actualSkip:" + actualSkip);
            }

            // One read of a byte-array-backed stream returns all remaining bytes. A zero-length
            // read, such as an empty body with skip 0, leaves recvdata null.
            int len = dis.read(rs);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (len > 0) {
                bos.write(rs, 0, len);
                recvdata = decompress(bos.toByteArray());
            }
        } catch (IOException e) {
            Logger.error(TAG, "[decryptData] ", e);
        }

        return recvdata;
    }

    /**
     * Returns "code=…,url=…,time=…,wait=…". A null resp gives code=0, and a statusCode of -1 gives
     * the internal errorCode whatever the server sent.
     */
    protected static String generateRetryResp(CgiRequest request, CommonResponse resp) {
        int errCode;
        // statusCode 为 -1 或 errorCode 非 0 时取 errorCode(自己定的类型内部错误码);
        // 请求成功(详见 Network.requestSuccess)时取 retCode(服务器返回的错误码), 否则取 statusCode
        if (resp != null && resp.statusCode != -1 && resp.errorCode == 0) {
            if (Network.requestSuccess(resp.statusCode)) {
                errCode = resp.getRetCode();
            } else {
                errCode = resp.statusCode;
            }
        } else {
            errCode = resp != null ? resp.errorCode : 0;
        }
        // 生成请求结果信息
        return "code=" + errCode + ","
                + "url=" + request.getUrl() + ","
                + "time=" + request.getRequestElapsed() + ","
                + "wait=" + request.getWaitingElapsed();
    }

    //---------------------------- let params -------------------------------//

    private void initCommonParams(RequestArgs args) {
        // Puts gzip=1 into the common params before they are packed into the body, and does so
        // only for cmd 400 with no skip header.
        if (args.unZipSkip == 0
                && args.cmd == 400) {
            args.commonParams.put("gzip", "1");
        }
    }

    /**
     * Runs from the constructor. Gzip is applied before signing, so the signature covers the bytes
     * handed to setRequestContent.
     */
    private void initContent(RequestArgs args) {
        initCommonParams(args);
        byte[] content = buildRequestContent(args);
        if (args.gZipData) {
            content = ZipUtils.gZip(content);
        }

        SignRequestHelper.generate(this, content);

        setRequestContent(content);
    }

    /**
     * Finds the DomainConfig whose key equals the domain of args.finalUrl and copies its
     * area-to-domain map. With no match or an empty URL the map stays empty, so the strategy
     * allows zero retries.
     */
    private CgiRetryStrategy initRetryStrategy() {
        Map<String, String> areaMap = new HashMap<>();
        String host = args.finalUrl;
        DomainConfig domainConfig = null;
        if (!TextUtils.isEmpty(host)) {
            for (Map.Entry<String, DomainConfig> domainMap : AppEnvironment.configs.domainMap.entrySet()) {
                if (UrlUtil.getDomain(host).equals(domainMap.getKey())) {
                    domainConfig = domainMap.getValue();
                    break;
                }
            }
        }
        if (domainConfig != null && domainConfig.areaMap != null) {
            areaMap.putAll(domainConfig.areaMap);
        }
        return new CgiRetryStrategy(areaMap);
    }

    /**
     * Decoding is attempted only for skip 5 or 0, and never for a 304 response, which carries no
     * body.
     */
    private boolean needUnzip(NetworkResponse networkResponse) {
        return ObjectUtils.containsInArray(args.unZipSkip, 5, 0)
                && networkResponse.statusCode != 304;
    }

    /**
     * 获取请求的cgi id
     *
     * @return cgi id, -1表示解析失败
     */
    private long parseCid(@Nullable String content, String url) {
        // 先从 url 解析, 失败时再从 content 的 <cid> 标签中解析
        Long ret = AppEnvironment.cgiHelper.cidParser.getCidFromUrl(url);
        // A null from the URL parser becomes -1, so the <cid> tag fallback runs.
        long cid = ret == null ? -1 : ret.longValue();

        if ((cid < 0) && content != null && !TextUtils.isEmpty(content.trim())) {
            int offsetHead = content.indexOf(CID_TAG_HEAD);
            int offsetTail = content.indexOf(CID_TAG_TAIL);
            // Needs both tags with the head first; for example, "x<cid>205</cid>" yields 205. A
            // non-numeric value is logged, and cid stays -1.
            if (offsetTail > offsetHead && offsetHead >= 0) {
                String id = content.substring(offsetHead + CID_TAG_HEAD.length(), offsetTail);
                try {
                    cid = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    logError(TAG, "[parseCid] Catch exception: " + e);
                }
            }
        }

        if (cid < 0) {
            logWarning(TAG, "[parseCid] fail:" + cid + " url:" + url);
        }
        return cid;
    }
    //---------------------------- let task -------------------------------//

    /**
     * 添加重试信息: CGI 请求并非是整体的重试, 而是看下是不是 moduleRequest, 如果是的话, 只记录失败的 module 的重试,
     * 这必须在 {@link #parseNetworkResponse(NetworkResponse)} 后数据解析后
     */
    protected void addRetryInfo(CommonResponse resp) {
        // needRetry calls this only when a retry URL was found, so each entry matches one retry
        // attempt.
        mRetryInfo.add(AppEnvironment.cgiHelper.reporter.generateRetryInfo(this, resp));
        if (args.needRetryInfo) {
            mRetryResp.add(generateRetryResp(this, resp));
        }
    }

    /**
     * 添加重试使用的Url等信息到返回值中（给调用方自己记录<Module,Url>映射关系使用）
     *
     * @param resp 返回信息
     */
    protected void appendRetryInfo(CommonResponse resp) {
        // Stores the mRetryResp list itself rather than a copy, keyed by the cid as a string, for
        // example "205".
        Map<String, List<String>> retryInfo = new HashMap<>();
        retryInfo.put("" + args.cid, mRetryResp);
        resp.setRetryInfo(retryInfo);
    }

    @NonNull
    protected byte[] buildRequestContent(RequestArgs args) {
        String content = args.content;
        byte[] data;
        // Text content takes priority and is packed with the common params. Otherwise non-empty
        // contentByte is sent unchanged, and with neither the body is an empty array, never null.
        if (!TextUtils.isEmpty(content)) {
            data = RequestParamPacker.pack(content, args.commonParams).getBytes();
        } else if (args.contentByte == null || args.contentByte.length <= 0) {
            data = new byte[0];
        } else {
            data = args.contentByte;
        }
        return data;
    }

    @Override
    public void deliverResponse(CommonResponse resp) {
        // 仅传递失败信息
        if (args.needRetryInfo) {
            // Attached before the base delivery so the caller receives it; reporting runs after
            // delivery.
            appendRetryInfo(resp);
        }

        // real deliver
        super.deliverResponse(resp);

        report(resp);
    }

    @Override
    public String getExtraLog() {
        // For example, a request that is not isWns with retryCount 2 logs "type=http][retry-2".
        return "type=" + (isWns ? "wns" : "http")
                + (retryCount > 0 ? ("][retry-" + retryCount) : "");
    }

    public ArrayList<String> getRetryInfo() {
        return mRetryInfo;
    }

    @Override
    public boolean needRetry(@NonNull CommonResponse resp) {
        // A retry needs three conditions: the shared retry policy allows it (hashn), the host type
        // is 0 (rl), and the error-code helper asks for one (cr).
        boolean hashn = AppEnvironment.cgiHelper.retryPolicy.canRetry(this);

        boolean rl = ObjectUtils.containsInArray(CgiUtil.getHostType(), 0);
        boolean willRetry = false;
        boolean cr = NetworkCodeHelper.needRetry(this, resp);
        String targetArea = resp.getHeaderFiled("Area");
        // 响应头中没有 Area 时, 使用原先的 targetArea
        targetArea = targetArea != null ? targetArea : this.targetArea;
        // The area is stored with the DNS manager for targetDomain even when no retry follows.
        if (targetArea != null) {
            CgiDnsManager.INSTANCE.setArea(targetDomain, targetArea);
        }
        String retryUrl = null;
        if (rl && hashn && !TextUtils.isEmpty(url) && cr) {
            // 非 WNS 请求才向 Retry Map 更新状态
            if (!isWns) {
                // Marks the failed domain, or the area's domain, as used, so getRetryUrl moves on
                // to another domain.
                mRetryStrategy.updateRetryMap(url, targetArea);
            }
            // The retry URL is always built from args.finalUrl by swapping only its domain. An
            // empty result means the retries are used up or no unused domain remains.
            retryUrl = mRetryStrategy.getRetryUrl(args.finalUrl);
            if (!TextUtils.isEmpty(retryUrl)) {
                addRetryInfo(resp);
                willRetry = true;
                // A retry takes the request off the isWns path and onto the rewritten url.
                isWns = false;
                url = retryUrl;
            }
        }
        logInfo(TAG, "[needRetry] return %b, rl=%b bz=%b ec=%d sc=%d rc=%d area=[%s] url=[%s]",
                willRetry, rl, hashn, resp.errorCode, resp.statusCode, resp.getRetCode(), targetArea, retryUrl);
        // For cmd 400, the final response, the one with no further retry, is passed to
        // Network.FROZEN.handleResponse.
        if (args.cmd == 400 && !willRetry) {
            Network.FROZEN.handleResponse(resp);
        }
        return willRetry;
    }

    @Override
    @NonNull
    public CommonResponse parseNetworkError(NetworkError networkError) {
        logError(TAG, "[parseNetworkError] NetworkError=%s", networkError.toString());
        NetworkInfoWriter.get().push(this, networkError, null);
        NetworkError packed = networkError;
        // An HTML body is re-wrapped as error 1000012, which keeps the message but drops the
        // response. An error that is already 1000012 is left unchanged.
        if (networkError.error != 1000012 && HtmlUtil.isHtml(networkError)) {
            logError(TAG, "[parseNetworkError] Illegal HTML content.");
            packed = new NetworkError(1000012, networkError.message, null);
        }

        // 连通测试, 需要在错误转换后进行格式化
        connectTest = CgiNetTestStrategy.formatError(this, packed);
        return super.parseNetworkError(packed);
    }

    @Override
    @NonNull
    public CommonResponse parseNetworkResponse(NetworkResponse networkResponse) {
        logInfo(TAG, "[parseNetworkResponse] response=%s", networkResponse.toString());
        NetworkInfoWriter.get().push(this, null, networkResponse);
        byte[] byData = networkResponse.data;
        // Records the raw body size before any decoding.
        respContentLength = arrayLength(byData);

        // 需要解压判断
        if (needUnzip(networkResponse)) {
            if (!canUnzip(byData)) {
                if (HtmlUtil.isHtml(networkResponse)) {
                    // Each failure in this block goes through parseNetworkError, so it is logged,
                    // recorded and HTML-checked in the same way as a transport error.
                    return parseNetworkError(new NetworkError(1000012, "Illegal HTML content.", networkResponse));
                } else {
                    NetworkError netError = new NetworkError(1000004,
                            "Response data not start with five zero byte.", networkResponse);
                    if (byData != null) {
                        logError(TAG, "[parseNetworkResponse] Response data not start with five zero byte: %s", new String(byData));
                    }
                    return parseNetworkError(netError);
                }
            }

            // Skips the unZipSkip header bytes and inflates the rest. Null means the inflation
            // failed, and zero length means it produced nothing.
            byData = decryptData(byData, args.unZipSkip);
            if (byData == null) {
                return parseNetworkError(new NetworkError(1000005,
                        "Decrypt response data failed.", networkResponse));
            } else if (byData.length <= 0) {
                return parseNetworkError(new NetworkError(1000013,
                        "Data with illegal length after decrypt.", networkResponse));
            }
        }

        // When no decoding applies, for example for unZipSkip 1 or a 304, the raw bytes are passed
        // through unchanged.
        CommonResponse resp = new CommonResponse(rid, networkResponse.statusCode,
                args.extra, networkResponse.headers);
        resp.setResponseData(byData);

        return resp;
    }

    /**
     * deliverResponse calls this once, after delivery; ModuleCgiRequest overrides it to report per
     * module.
     */
    protected void report(CommonResponse resp) {
        // 上报CGI请求结果
        AppEnvironment.cgiHelper.reporter.reportCgi(this, resp);
    }
}
