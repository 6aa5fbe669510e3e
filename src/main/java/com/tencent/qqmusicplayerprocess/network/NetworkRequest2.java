/*
 * Describes one request before it is sent: the Cgi it targets, its id and trace id, method, URL
 * parts, timeouts, a body, module arguments or a PayloadWriter, query parameters and flags for
 * caching, retry and transport. The shorter constructors fill in a status of 200 and a fresh id
 * pair, then end in the three-argument one. That constructor sets defaults, takes the ids from the
 * pair, records the trace id as an extra, and copies the base URL and path from the Cgi. The
 * setters return this so calls can be chained, and send passes the finished request with a
 * listener to RequestFactory.
 */
package com.tencent.qqmusicplayerprocess.network;

import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs;
import com.tencent.qqmusiccommon.cgi.request.RequestFactory;
import com.tencent.qqmusiccommon.util.parser.XmlWriter;
import com.tencent.qqmusicplayerprocess.network.request.RequestFlags;
import com.tencent.qqmusicplayerprocess.network.request.RequestResult;
import com.tencent.qqmusicplayerprocess.network.util.NetworkLogger;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import app.cyclone.Cyclone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class NetworkRequest2
{
    public final int requestId;
    public final String traceId;
    /**
     * Defaults to 200; the value 400 changes formattedCode in resolveCode and lets
     * RequestDispatcher reject the request while requests are frozen.
     */
    public final int statusCode;
    public Bundle extras;
    /**
     * -1 unless setCacheExpiry or applyCacheInfo sets it.
     */
    public long cacheExpiry;
    /**
     * Defaults to 2; RequestDispatcher.send runs type 4 on the pool from getSingle() and every
     * other type on getReq().
     */
    public int requestType;
    /**
     * The Cgi's unzip-skip value, or -1 when resolveCode overrides it.
     */
    public final int formattedCode;

    public final Cgi cgiRequest;
    public int method;
    public String cacheKey;
    public String baseUrl;
    public String path;
    /**
     * Both timeouts default to -1 until setTimeouts sets them.
     */
    public int connectTimeout;
    public int readTimeout;
    public byte[] body;
    public ModuleRequestArgs moduleArgs;
    public PayloadWriter bodyWriter;
    public boolean forceCommon;
    /** Sent over HTTP even when the URL is HTTPS (set by the app's request filter). */
    public boolean forceHttp;
    /** Kept off the QUIC (Crossing) executor when set. */
    public boolean noCrossing;
    public boolean ignoreOffline;
    public boolean gzip;
    public boolean noRetry;
    public boolean trustCache;
    public boolean useSession;
    /**
     * Created in the constructor, so putParam and removeParam never meet a null map.
     */
    public HashMap<String, String> params;
    /**
     * Created lazily by putExtra; after construction it always holds "traceid".
     */
    public Map<String, String> extraParams;
    public List<RequestResult> interceptors;
    public SparseArray<List<RequestFlags>> moduleMap;

    public NetworkRequest2(Cgi req)
    {
        // A request built from a Cgi alone gets status 200.
        this(200, req);
    }

    public NetworkRequest2(int statusCode, Cgi req)
    {
        // Draws a new id and trace id pair, so each request built this way gets its own id.
        this(statusCode, req, TraceIdGenerator.next());
    }

    /** Takes the id and trace id that a RequestArgs was given, so that cancelling by its id works. */
    public NetworkRequest2(int statusCode, Cgi req, Pair<Integer, String> p)
    {
        this.cacheExpiry = -1L;
        this.requestType = 2;
        this.method = 1;
        this.cacheKey = null;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.body = null;
        this.moduleArgs = null;
        this.bodyWriter = null;
        this.forceCommon = false;
        this.ignoreOffline = false;
        this.gzip = false;
        this.noRetry = false;
        this.trustCache = false;
        this.useSession = true;
        this.params = new HashMap<String, String>();
        // Must stay before the putExtra call below, or it would wipe the stored trace id.
        this.extraParams = null;
        this.interceptors = null;
        this.moduleMap = null;
        // The pair's first element is unboxed, so a null id throws a NullPointerException.
        this.requestId = p.getFirst().intValue();
        this.traceId = p.getSecond();
        this.putExtra("traceid", this.traceId);
        this.statusCode = statusCode;
        this.cgiRequest = req;
        this.baseUrl = req.getWnsUrl();
        this.path = req.getProxyUrl();
        // Needs requestId already set, because resolveCode logs under that id.
        this.formattedCode = resolveCode(statusCode, req.getUnZipSkip(), this.requestId);
    }

    public NetworkRequest2 setModuleArgs(ModuleRequestArgs moduleArgs)
    {
        // An empty module list throws at once, and a null argument fails on the getModules call.
        if (moduleArgs.getModules().isEmpty()) {
            throw new RuntimeException("[setModuleContent] empty module request, check your logic");
        }
        this.moduleArgs = moduleArgs;
        return this;
    }

    public NetworkRequest2 setBody(byte[] b)
    {
        this.body = b;
        return this;
    }

    public NetworkRequest2 setCacheExpiry(long expiry)
    {
        this.cacheExpiry = expiry;
        return this;
    }

    public NetworkRequest2 setMethod(int method)
    {
        this.method = method;
        return this;
    }

    public NetworkRequest2 putParam(String key, String value)
    {
        this.params.put(key, value);
        return this;
    }

    /**
     * Returns true whether or not the key was present.
     */
    public boolean removeParam(String key)
    {
        this.params.remove(key);
        return true;
    }

    public NetworkRequest2 disableRetry()
    {
        this.noRetry = true;
        return this;
    }

    public NetworkRequest2 setRequestType(int requestType)
    {
        this.requestType = requestType;
        return this;
    }

    @Deprecated
    public NetworkRequest2 setTimeout(int timeout)
    {
        // Uses one value for both the connect and the read timeout.
        return this.setTimeouts(timeout, timeout);
    }

    public NetworkRequest2 setTimeouts(int connectTimeout, int readTimeout)
    {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        return this;
    }

    public NetworkRequest2 setCacheKey(String cacheKey)
    {
        this.cacheKey = cacheKey;
        return this;
    }

    public NetworkRequest2 putExtra(String key, String value)
    {
        if (this.extraParams == null)
        {
            this.extraParams = new HashMap<String, String>();
        }
        this.extraParams.put(key, value);
        return this;
    }

    public NetworkRequest2 putParamIfAbsent(String key, String value)
    {
        // An existing key is kept even when its value is null, since only presence is tested.
        if (!this.params.containsKey(key))
        {
            this.params.put(key, value);
        }
        return this;
    }

    /**
     * Takes the cache key and expiry from the given writer.
     * @param writer The writer to read the cache key and expiry from.
     * @return This instance, for chained calls.
     */
    public NetworkRequest2 applyCacheInfo(XmlWriter writer)
    {
        this.cacheKey = writer.getXml();
        this.cacheExpiry = writer.getNumeric();
        return this;
    }

    private static int resolveCode(int code, int defaultCode, int requestId)
    {
        // Example: status 400 with network config disabled and a default of 3 logs and returns -1;
        // status 200 returns 3 unchanged.
        if ((code == 400) && (!Cyclone.networkConfig.enabled))
        {
            NetworkLogger.info(requestId, "RequestArgs",
                    "[formatSkip] to common by debug, origin:" + defaultCode);
            return -1;
        }
        return defaultCode;
    }

    public int send(OnResultListener listener)
    {
        // Returns whatever RequestFactory.send returns for this request.
        return RequestFactory.send(this, listener);
    }
}
