/*
 * Describes one request before it is sent and offers fluent setters that return this. The
 * constructor draws a fresh rid and traceId pair from TraceIdGenerator and records the trace id as
 * the common parameter "traceid". It then takes the WNS and proxy URLs from the Cgi and fixes
 * unZipSkip. rid, traceId, cmd, cgi and unZipSkip are final; every other field stays public and
 * mutable. request and registerRequest hand the object to MusicRequest. On the Network path,
 * Network.toRequest copies these fields into a NetworkRequest2 on a pool thread, so settings
 * should be complete before submission.
 */
package com.tencent.qqmusicplayerprocess.network;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs;
import com.tencent.qqmusiccommon.cgi.request.MusicRequest;
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener;
import com.tencent.qqmusiccommon.util.parser.XmlRequest;
import com.tencent.blackkey.backend.frameworks.network.request.base.RequestChecker;
import com.tencent.qqmusicplayerprocess.network.base.RespCodeProcessor;
import com.tencent.qqmusicplayerprocess.network.util.NetworkLog;

import app.cyclone.Cyclone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * <pre>
 *    对外的接口：
 *    1.registerRequest()          注册请求
 *    2.request()                  请求
 *    *以setXXX开头的方法，都会返回RequestArgs自身
 * </pre>
 */
public class RequestArgs {

    private static final String TAG = "RequestArgs";


    /**
     * [选填]针对CGI间有联系的情况的ID号
     */
    public long cid = -1;

    /**
     * Set once from TraceIdGenerator together with traceId; Network.request returns it, and cancel
     * matches blocked requests by it.
     */
    public final int rid;
    /** [必填]请求的方式
     */
    public int method = 1;
    /**
     * [必填]请求对应的CGI
     */
    public final Cgi cgi;
    /** [选填]对该Task的扩展数据项 ,可以作为额外的标识来使用*/
    @Nullable
    public Bundle extra;
    /**
     * [必填]网络请求完整的URL
     */
    public String finalUrl;
    /**
     * [必填]网络请求完整的wns URL
     */
    public String wnsUrl;
    /**
     * [选填]Post方式的请求参数
     */
    @Nullable
    public String content = null;
    /**
     * [选填]Post方式的请求参数
     */
    @Nullable
    public byte[] contentByte = null;
    /**
     * [选填]Module模式的请求参数
     */
    @Nullable
    public ModuleRequestArgs moduleRequestArgs = null;

    /**
     * Another body source, set by setContent(PayloadWriter); setting it leaves content
     * and contentByte untouched.
     */
    @Nullable
    public PayloadWriter contentProvider = null;

    /**
     * [选填]请求的优先级
     */
    public int priority = 2;
    /**
     * [选填]请求连接的超时时间，-1则采用默认
     */
    public int connectTimeout = -1;
    /**
     * [选填]请求读取的超时时间，-1则采用默认
     */
    public int readTimeout = -1;
    /**
     * [选填]标明请求的类型（NetworkConfig.CMD_XXX）
     */
    public final int cmd;

    //下面是内部使用的参数
    /**
     * [内部使用]用于解压缩的跳过长度
     */
    public final int unZipSkip;

    /** [选填]标明请求是否需要GZIP压缩 */
    public boolean gZipData = false;

    /**
     * [选填] 是否关闭https请求
     */
    public boolean closeHttps = false;

    /**
     * The second half of the same generator pair; the constructor also stores it in commonParams,
     * which toRequest copies into the request's extra params.
     */
    public final String traceId;

    /** [选填]是否需要重试 */
    public boolean needRetryInfo = false;

    /**
     * [选填]请求专用的HttpHeader
     */
    @NonNull
    public HashMap<String, String> httpHeader = new HashMap<>();

    /**
     * sign() only ever sets this to true.
     */
    public boolean signRequest = false;

    /**
     * 数据解析模式：
     * true不经过wns/http模块直接解析数据，直接调用jce解码。
     * false:通过转换到jce包装层，再jce解码
     * default is false
     */
    public boolean directJce = false;

    /**
     * 解析网络返回的retCode
     */
    public boolean parseRetCode = true;

    /**
     * 请求前检查器
     */
    @Nullable
    public List<RequestChecker> checkers = null;

    /**
     * 请求返回的自定义错误码解析器
     */
    @Nullable
    public SparseArray<List<RespCodeProcessor>> codeProcessors = null;

    /**
     * 请求时的公共参数
     */
    @Nullable
    public Map<String, String> commonParams = null;

    /**
     * Defaults the command kind to CMD_CGI.
     */
    public RequestArgs(Cgi cgi) {
        this(NetworkConfig.CMD_CGI, cgi);
    }

    /**
     * cgi must be non-null, since getWnsUrl is called on it directly. setRequestParam runs before
     * cmd and cgi are assigned because it needs only traceId, and unZipSkip is computed last
     * because formatSkip logs with rid.
     */
    public RequestArgs(int cmd, Cgi cgi) {
        Pair<Integer, String> pair = TraceIdGenerator.next();
        this.rid = pair.getFirst();
        this.traceId = pair.getSecond();
        setRequestParam("traceid", traceId);
        this.cmd = cmd;
        this.cgi = cgi;
        wnsUrl = cgi.getWnsUrl();
        finalUrl = cgi.getProxyUrl();
        unZipSkip = formatSkip(cmd, cgi.getUnZipSkip(), rid);
    }

    /**
     * For CMD_MODULE while Cyclone.networkConfig.enabled is false, this logs the Cgi's value and
     * returns -1 instead. For example, cmd 400 with a skip of 5 gives -1, while cmd 200 keeps 5.
     */
    private static int formatSkip(int cmd, int unZipSkip, int rid) {
        if (cmd == NetworkConfig.CMD_MODULE && !Cyclone.networkConfig.enabled) {
            NetworkLog.i(rid, TAG, "[formatSkip] to common by debug, origin:" + unZipSkip);
            return -1;
        }
        return unZipSkip;
    }

    /** 新增Http头。请确保key和value值非空 */
    public RequestArgs addHeader(String key, String value) {
        // HashMap put replaces any earlier value for the same key, unlike replenishHeader.
        httpHeader.put(key, value);
        return this;
    }

    /**
     * The list is created on first use; checkers keep their add order, and adding the same checker
     * twice stores it twice.
     */
    public RequestArgs check(@NonNull RequestChecker checker) {
        if (checkers == null) {
            checkers = new ArrayList<>();
        }
        checkers.add(checker);
        return this;
    }

    public RequestArgs closeHttps(){
        this.closeHttps = true;
        return this;
    }

    /**
     * Replaces wnsUrl with an empty string; forceHostType also calls this after changing finalUrl.
     */
    public RequestArgs closeWns(){
        wnsUrl = "";
        return this;
    }

    /**
     * 数据解析模式：
     * true不经过wns/http模块直接解析数据，直接调用jce解码。
     * false:通过转换到jce包装层，再jce解码
     * default is false
     */
    public RequestArgs directJce() {
        this.directJce = true;
        return this;
    }

    /**
     * 强制使用指定类型的 proxy url，并关闭 wns
     */
    public RequestArgs forceHostType(@Nullable Integer hostType) {
        // Does nothing unless the debug environment flag is set and hostType is non-null;
        // otherwise finalUrl is rebuilt for that host type and then closeWns runs.
        if (Cyclone.env.isDebug && hostType != null) {
            finalUrl = cgi.getProxyUrl(hostType);
            closeWns();
        }
        return this;
    }

    /**
     * 解析网络返回的retCode
     */
    public RequestArgs parseRetCode(boolean parseRet) {
        this.parseRetCode = parseRet;
        return this;
    }

    /**
     * Processors are grouped by getHandleCode() in a SparseArray. For example, two processors that
     * both handle code 1000 end up in one list, in the order they were added.
     */
    public RequestArgs processCode(@NonNull RespCodeProcessor processor) {
        if (codeProcessors == null) {
            codeProcessors = new SparseArray<>();
        }
        int code = processor.getHandleCode();
        List<RespCodeProcessor> processors = codeProcessors.get(code);
        if (processors == null) {
            processors = new ArrayList<>();
            codeProcessors.put(code, processors);
        }
        processors.add(processor);
        return this;
    }


    public int registerRequest()  {
        return MusicRequest.registerRequest(this);
    }

    /** 移除指定Http头*/
    public boolean removeHeader(String key) {
        // Returns true whether or not the key was present.
        httpHeader.remove(key);
        return true;
    }

    /** 补充Http头, 已存在则忽略 */
    public RequestArgs replenishHeader(String key, String value) {
        // Keeps an existing value: addHeader("A", "1") followed by replenishHeader("A", "2")
        // leaves "1".
        if (!httpHeader.containsKey(key)) {
            httpHeader.put(key, value);
        }
        return this;
    }


    /**
     * Both request overloads return whatever id MusicRequest gives back for this object.
     */
    public int request(@NonNull OnResultListener resultListener)  {
        return MusicRequest.request(this, resultListener);
    }

    public int request(@NonNull ModuleRespItemListener resultListener){
        return MusicRequest.request(this, resultListener);
    }


    /**
     * 设置CID
     */
    public RequestArgs setCid(long cid) {
        this.cid = cid;
        return this;
    }

    /**
     * 设置请求content数据
     */
    public RequestArgs setContent(String content) {
        this.content = content;
        return this;
    }

    public RequestArgs setContentByte(byte[] contentByte) {
        this.contentByte = contentByte;
        return this;
    }

    /**
     * 设置额外数据，该数据随请求传递，最终回到{@link CommonResponse}
     */
    public RequestArgs setExtra(Bundle extra) {
        this.extra = extra;
        return this;
    }

    /**
     * 内容数据是否Gzip压缩过
     *
     * @param gZipData
     *            true Gzip, false, 否则
     */
    public RequestArgs setGZipData(boolean gZipData) {
        this.gZipData = gZipData;
        return this;
    }

    /** 设置Http的请求方式 */
    public RequestArgs setMethod(int method) {
        this.method = method;
        return this;
    }

    /**
     * 设置Module方式的请求信息
     */
    public RequestArgs setModuleContent(ModuleRequestArgs argsList) {
        // An empty module map throws RuntimeException, and a null argsList fails on the map()
        // call, so moduleRequestArgs is never set to an empty request here.
        if (argsList.map().isEmpty()) {
            throw new RuntimeException("[setModuleContent] empty module request, check your logic");
        }
        this.moduleRequestArgs = argsList;
        return this;
    }

    public RequestArgs setNeedRetryInfo(boolean needRetryInfo) {
        this.needRetryInfo = needRetryInfo;
        return this;
    }

    /**
     * 设置请求的优先级
     */
    public RequestArgs setPriority(int priority) {
        // Network.request sends priority 4 to a separate single pool; every other value, including
        // the default 2, uses the request pool.
        this.priority = priority;
        return this;
    }

    /**
     * Sets both timeouts to the same value; for example, 5000 gives connectTimeout 5000 and
     * readTimeout 5000.
     */
    @Deprecated
    /** 设置请求的连接和读取超时时间 */
    public RequestArgs setRequestTimeout(int timeout) {
        this.setRequestTimeout(timeout, timeout);
        return this;
    }

    /**
     * The map is created on first use, and put overwrites earlier keys, including the "traceid"
     * entry the constructor wrote; null values are allowed.
     */
    public RequestArgs setRequestParam(@NonNull String key, @Nullable String value) {
        if (commonParams == null ) {
            commonParams = new HashMap<>();
        }
        commonParams.put(key, value);
        return this;
    }

    /** 设置请求的连接和读取超时时间 */
    public RequestArgs setRequestTimeout(int connectTimeout, int readTimeout) {
        // A value of -1 in either field leaves that timeout at its default.
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        return this;
    }

    /**
     * 利用setContent发送xml内容，同时设置CID
     */
    public RequestArgs setContent(XmlRequest xmlContent) {
        // Sets content and cid from one XmlRequest, overwriting any earlier setContent or setCid
        // value.
        this.content = xmlContent.getRequestXml();
        this.cid = xmlContent.getCID();
        return this;
    }

    public RequestArgs setContent(PayloadWriter contentProvider){
        this.contentProvider = contentProvider;
        return this;
    }


    /** 设置请求需要签名 */
    public RequestArgs sign() {
        this.signRequest = true;
        return this;
    }

}
