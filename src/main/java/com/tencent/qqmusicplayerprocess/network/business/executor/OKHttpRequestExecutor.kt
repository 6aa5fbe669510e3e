/*
 * Runs network requests through OkHttp, either on the calling thread or as a job on the default
 * priority thread pool. execute wraps each request in an OKHttpExecuteJob, whose run checks
 * cancellation and network state before calling performRequest and handing the outcome to
 * deliverResponse or deliverError. performRequest rewrites the URL (https downgrade, optional
 * HttpDNS domain replacement), picks a proxy, and derives a per-request client from one shared
 * base OkHttpClient with its own timeouts, TLS settings, protocol limits and timing listener. Any
 * throwable raised inside performRequest's try leaves it as a NetworkError carrying a numeric code
 * and the partly filled response.
 */
package com.tencent.qqmusicplayerprocess.network.business.executor

import android.text.TextUtils
import com.tencent.qqmusic.module.common.functions.Action1
import com.tencent.qqmusic.module.common.http.HttpUtil
import com.tencent.qqmusic.net.monitor.NetworkMonitor
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool
import com.tencent.qqmusic.module.common.url.HostUtil
import com.tencent.qqmusic.module.common.url.UrlUtil
import com.tencent.qqmusicplayerprocess.network.NPDManager
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.qqmusicplayerprocess.network.base.NetworkError
import com.tencent.qqmusicplayerprocess.network.base.NetworkResponse
import com.tencent.qqmusicplayerprocess.network.base.Request
import com.tencent.qqmusicplayerprocess.network.base.RequestExecutor
import com.tencent.qqmusicplayerprocess.network.business.CgiRequest
import com.tencent.qqmusicplayerprocess.network.business.ModuleCgiRequest
import com.tencent.qqmusicplayerprocess.network.business.NetworkTimeoutStrategy
import com.tencent.qqmusicplayerprocess.network.business.tls.QMOKHttpTlsSniSocketFactory
import com.tencent.qqmusicplayerprocess.network.business.tls.QMOkHttpHostNameVerifier
import com.tencent.qqmusicplayerprocess.network.dns.CgiDnsManager
import com.tencent.qqmusicplayerprocess.network.dns.strategy.BackupIpStrategy
import framework.network.config.AppEnvironment
import framework.network.config.feature.listener.RequestListener
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ProtocolException
import java.net.Proxy
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.internal.Util

/**
 * 基于OkHttp的Http请求执行器
 */
class OKHttpRequestExecutor : RequestExecutor() {
    /**
     * Job that carries one Request through checks, execution and delivery; as an inner class it
     * reaches the outer executor's shared base client.
     */
    inner class OKHttpExecuteJob(val request: Request
    ) : PriorityThreadPool.Job<Any> {

        /**
         * Listeners are notified before the cancel check, so they also see canceled requests. A
         * canceled request is finished with neither a response nor an error delivered. Always
         * returns null; results reach the caller only through delivery.
         */
        override fun run(jc: PriorityThreadPool.JobContext?): Any? {
            printScheduleStart(request)
            AppEnvironment.notifications.bus.traverseNotify(Action1<RequestListener> { listener -> listener?.onTraverse(request) })
            if (request.isCanceled) {
                request.finish("request-okhttp-execute-canceled")
                return null
            }

            // A network type of 1000 selects the broken-network branch: a first attempt is
            // reported through Network.handleNetworkBroken and then finished, while a retrying
            // request instead gets an error delivered with code 1100008. Either way performRequest
            // is not called.
            val intervalMs = NetworkMonitor.getObserver().netWorkType
            if (intervalMs == 1000) {
                if (!request.retrying()) {
                    Network.handleNetworkBroken(request.rid, request.onResultListener, "RequestExecuteJob.run", request.args.extra)

                    request.finish("request-http-execute-network-broken")
                } else {
                    request.logError(TAG, "[RequestExecuteJob.run] %s", "Network is broken(RequestExecuteJob.run), http request discarded.")


                    deliverError(
                        request,
                        NetworkError(1100008, "Network is broken(RequestExecuteJob.run), http request discarded.")
                    )
                }
                return null
            }

            // Only NetworkError is caught here; performRequest wraps every other throwable from
            // its body into one, so any failure there ends up in deliverError.
            try {
                val response = performRequest()
                deliverResponse(request, response)
            } catch (e: NetworkError) {
                deliverError(request, e)
            }
            return null
        }

        /**
         * response is created before the try so the catch blocks can attach whatever headers and
         * status were filled in before the failure. errCode starts at 1100001, which the
         * SocketException branch keeps unless the permission check changes it.
         */
        @Throws(NetworkError::class)
        private fun performRequest(): NetworkResponse {
            val response = NetworkResponse()

            var errCode = 1100001

            try {
                val proxy = AppEnvironment.policies.helper.proxyFor(request)
                // url的host为IP时，使用cgi原始地址的域名作为Host
                var host = UrlUtil.getDomain(request.args.finalUrl)
                // When finalUrl already points at an IP, the Host header falls back to the domain
                // of the CGI's originProxyUrl so the server still sees a host name; this same host
                // feeds the SNI socket factory and hostname verifier below.
                if (HostUtil.isIP(host)) {
                    host = UrlUtil.getDomain(request.args.cgi.originProxyUrl)
                }
                request.args.replenishHeader("Host", host)
                request.logInfo(TAG, "[performRequest] target host=$host")
                val formatUrl = formatHttps(request, proxy)

                var isHttpDnsEnabled = false
                var area: String? = null
                val x509TrustManager: X509TrustManager? = Util.platformTrustManager()
                request.logDebug(TAG, "needHttpDns " + AppEnvironment.policies.dnsPolicy.needHttpDns(request) + "  " +
                " request.isWns " + request.isWns)
                // Three-way choice: with an explicit proxy the formatted URL is kept and the proxy
                // is bound to it; if HttpDNS is not needed, the request is WNS, or no platform
                // trust manager exists, the URL is also kept; otherwise CgiDnsManager may swap in
                // a resolved domain.
                val url = if (proxy != null) {
                    AppEnvironment.policies.helper.bindProxy(formatUrl, proxy)
                    formatUrl
                } else if (!AppEnvironment.policies.dnsPolicy.needHttpDns(request) || request.isWns || x509TrustManager == null) {
                    formatUrl
                } else {
                    val domainInfo: HostEntry?
                    domainInfo = CgiDnsManager.bestByUrl(formatUrl)
                    request.logDebug(TAG, "domainInfo " + domainInfo)
                    // A missing or error-marked HostEntry falls back to the unmodified URL, and
                    // isHttpDnsEnabled stays false.
                    if (domainInfo == null || BackupIpStrategy.isErrorInfo(domainInfo)) {
                        formatUrl
                    } else {
                        request.logDebug(TAG, "replace " + domainInfo)
                        // isHttpDnsEnabled is set only on this path, and it alone decides whether
                        // the SNI socket factory is installed later; the stored area is sh or sz,
                        // otherwise null.
                        isHttpDnsEnabled = true
                        area = filterArea(domainInfo.area)
                        CgiDnsManager.replaceDomain(formatUrl, domainInfo.domain)
                    }
                }

                // targetDomain is read from the final URL, so after a replacement it holds the
                // replaced domain rather than the Host header value.
                request.targetDomain = UrlUtil.getDomain(url)
                request.targetArea = area
                request.logInfo(TAG, "[performRequest] final url=$url")

                request.setUrl(url)
                var httpProxy = proxy

                // The JVM http.proxyHost and http.proxyPort properties are consulted only when no
                // policy proxy exists and the config allows it; a blank host or a port of -1
                // leaves httpProxy null.
                if (httpProxy == null && AppEnvironment.networkConfig.useSystemProxy
                ) {
                    val httpHost = getSystemProxyHost()
                    val httpPort = getSystemProxyPort()
                    if (!TextUtils.isEmpty(httpHost) && httpPort > 0) {
                        request.logInfo(
                            TAG, "[performRequest] append system proxy $httpHost:$httpPort"
                        )
                        httpProxy = HttpUtil.buildProxy(httpHost, httpPort)
                    }
                }

                val timeout = NetworkTimeoutStrategy.format(request)
                // Both objects are built from the host computed above, before any domain
                // replacement, so TLS works with the original host even when the URL carries a
                // replaced domain. The verifier is always installed; the SNI factory only when
                // HttpDNS replaced the domain and a trust manager exists.
                val tlsSniSocketFactory = QMOKHttpTlsSniSocketFactory(host) // 指定target Domain
                val qMOkHttpHostNameVerifier = QMOkHttpHostNameVerifier(host)
                // newBuilder starts from the shared base client, so per-request timeouts, proxy
                // and TLS settings stay on this request's client while the connection pool and
                // dispatcher are shared.
                val builder = okHttpClientStatic.newBuilder()
                builder.proxy(httpProxy)
                builder.connectTimeout(timeout.connection.toLong(), TimeUnit.MILLISECONDS)
                builder.readTimeout(timeout.read.toLong(), TimeUnit.MILLISECONDS)
                if (x509TrustManager != null && isHttpDnsEnabled) {
                    builder.sslSocketFactory(tlsSniSocketFactory, x509TrustManager)
                }
                builder.hostnameVerifier(qMOkHttpHostNameVerifier)

                // ModuleCgiRequest is checked first, so an instance matching both checks follows
                // the module policy; requests of neither type keep OkHttp's default protocol list.
                if (request is ModuleCgiRequest) {
                    if (!AppEnvironment.policies.protocolPolicy.isHttp2ForModule) {
                        builder.protocols(listOf(Protocol.HTTP_1_1))
                    }
                } else if (request is CgiRequest) {
                    if (!AppEnvironment.policies.protocolPolicy.isHttp2ForCgi) {
                        builder.protocols(listOf(Protocol.HTTP_1_1))
                    }
                }


                val httpRequest = buildOkHttpRequest(request)

                // The listener records timing marks on the request and ORs bits into requestFlag
                // at DNS start, TCP start, TLS start and connection acquisition. callEnd and
                // callFailed both mark the receive end, so that mark is set whether the call
                // succeeds or fails.
                builder.eventListener(object : EventListener() {
                    override fun callStart(call: Call) {
                        request.markRequestStart()
                        super.callStart(call)
                    }

                    override fun callEnd(call: Call) {
                        request.markPacketReceivedEnd()
                        super.callEnd(call)
                    }

                    override fun callFailed(call: Call, e: IOException) {
                        request.markPacketReceivedEnd()
                        super.callFailed(call, e)
                    }

                    override fun dnsStart(call: Call, domainName: String) {
                        request.markDnsStart()
                        request.requestFlag = request.requestFlag or 0x08
                        super.dnsStart(call, domainName)
                    }

                    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
                        request.markDnsEnd()
                        super.dnsEnd(call, domainName, inetAddressList)
                    }

                    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress,
                                              proxy: Proxy) {
                        request.markTcpStart()
                        request.requestFlag = request.requestFlag or 0x10
                        super.connectStart(call, inetSocketAddress, proxy)
                    }

                    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress,
                                            proxy: Proxy, protocol: Protocol?) {
                        request.markTcpEnd()
                        super.connectEnd(call, inetSocketAddress, proxy, protocol)
                    }

                    override fun secureConnectStart(call: Call) {
                        request.markTlsStart()
                        request.requestFlag = request.requestFlag or 0x20
                        super.secureConnectStart(call)
                    }

                    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
                        request.markTlsEnd()
                        super.secureConnectEnd(call, handshake)
                    }

                    override fun connectionAcquired(call: Call, connection: Connection) {
                        request.requestFlag = request.requestFlag or 0x80
                        request.markPacketSendStart()
                        super.connectionAcquired(call, connection)
                    }

                })

                val client = builder.build()

                // execute blocks this thread until the response headers arrive or a timeout or IO
                // error is thrown.
                val httpResponse = client.newCall(httpRequest).execute()

                val statusCode = httpResponse.code()
                val headers = httpResponse.headers()
                response.headers = convertHeaders(headers.toMultimap())
                response.statusCode = statusCode

                // On success the body is read fully into memory; if reading throws, the response
                // is closed before rethrowing and the catches below turn the throwable into a
                // NetworkError. A non-success status closes the response and throws a NetworkError
                // whose code is the HTTP status.
                if (Network.requestSuccess(statusCode)) {
                    val body = httpResponse.body()
                    try {
                        response.data = body?.bytes()
                    } catch (e: Throwable) {
                        httpResponse.close()
                        throw e
                    }
                    AppEnvironment.policies.helper.reportResult(client.proxy(), statusCode, request.url)
                    body?.close()
                    httpResponse.close()

                    return response
                } else {
                    httpResponse.close()
                    throw NetworkError(statusCode, "Request failed, statusCode=$statusCode", response)
                }
            } catch (error: NetworkError) {
                // A NetworkError raised in the try, such as the bad-status one, is caught first so
                // the Throwable catch does not rewrap it; it is rethrown with the shared response
                // attached.
                error.response= response
                throw error
            } catch (e: SocketTimeoutException) {
                // Timeouts map to 1200010 when the request uses timeout decrease, otherwise to
                // 1000003.
                errCode = if (request.isTimeoutDecrease) 1200010 else 1000003
                throw NetworkError(errCode, e, response)
            } catch (e: ConnectException) {
                // ConnectException extends SocketException, so this catch has to stay above the
                // SocketException one. The ENETUNREACH check runs last and overrides the
                // permission code: a permission-denied error that also mentions ENETUNREACH ends
                // as 1100008 and does not notify NPDManager.
                if (Network.isMIUIPermissionDeniedException(e)) {
                    errCode = 1100010
                } else {
                    errCode = 1100014
                }
                if (Network.errorStringContain(e, "ENETUNREACH")) {
                    errCode = 1100008
                }
                if (errCode == 1100010) {
                    NPDManager.get().catchPermissionDeniedException()
                }
                throw NetworkError(errCode, e, response)
            } catch (e: SocketException) {
                // Other socket errors keep the initial 1100001 unless the permission check sets
                // 1100010, which also notifies NPDManager.
                if (Network.isMIUIPermissionDeniedException(e)) {
                    errCode = 1100010
                }
                if (errCode == 1100010) {
                    NPDManager.get().catchPermissionDeniedException()
                }
                throw NetworkError(errCode, e, response)
            } catch (e: EOFException) {
                // EOFException, ProtocolException and UnknownHostException are IOException
                // subclasses, so each must precede the generic IOException catch to get its own
                // code.
                errCode = 1100011
                throw NetworkError(errCode, e, response)
            } catch (e: ProtocolException) {
                errCode = 1100012
                throw NetworkError(errCode, e, response)
            } catch (e: UnknownHostException) {
                errCode = 1100013
                throw NetworkError(errCode, e, response)
            } catch (e: SSLException) {
                // Java socket 抛出的SSLException为本异常子类，因此SSLException的捕获必须在其父异常IOException之前，否则走不到此catch中
                errCode = 1100015
                throw NetworkError(errCode, e, response)
            } catch (e: IOException) {
                errCode = 1100001
                throw NetworkError(errCode, e, response)
            } catch (e: Throwable) {
                // Anything outside the IO hierarchy, including runtime exceptions, ends as
                // 1000006.
                errCode = 1000006
                throw NetworkError(errCode, e, response)
            }

        }

        /**
         * A null map yields empty Headers; entries with a null key or value are skipped, and
         * addHeader appends rather than replaces, so repeated names keep every value.
         */
        private fun convertOkHttpHeader(headers: Map<String, String>?): Headers {
            val builder = Headers.Builder()
            if (headers != null) {
                for ((key, value) in headers) {
                    if (key != null && value != null) {
                        builder.addHeader(key, value)
                    }
                }
            }
            return builder.build()
        }

        private fun buildOkHttpRequest(request: Request): okhttp3.Request {
            val builder = okhttp3.Request.Builder()
            builder.url(request.url)
            builder.headers(convertOkHttpHeader(request.headers))
            // Methods 1 and -1 both POST the body typed by bodyContentType; 0 and 4 send no body;
            // a value not listed makes no call, so OkHttp's builder default of GET applies.
            when (request.args.method) {
                -1 -> {
                    builder.post(RequestBody.create(MediaType.parse(request.bodyContentType), request.body))
                }
                0 -> builder.get()
                4 -> builder.head()
                1 -> {
                    builder.post(RequestBody.create(MediaType.parse(request.bodyContentType), request.body))
                }

                2 -> builder.put(
                    RequestBody.create(MediaType.parse(request.bodyContentType), request.body)
                )
                3 -> builder.delete(
                    RequestBody.create(MediaType.parse(request.bodyContentType), request.body)
                )
                5 -> builder.method(
                    "OPTIONS",
                    RequestBody.create(MediaType.parse(request.bodyContentType), request.body)
                )

                6 -> builder.method(
                    "TRACE",
                    RequestBody.create(MediaType.parse(request.bodyContentType), request.body)
                )
                7 -> {
                    builder.patch(RequestBody.create(MediaType.parse(request.bodyContentType), request.body))
                }
            }
            return builder.build()
        }

        /**
         * 强制关闭https（按优先级判断）：
         * 1.使用代理
         * 2.请求设置(Request) closeHttps
         * 3.调试页面设置
         */
        private fun formatHttps(request: Request, proxy: Proxy?): String {
            val originUrl = request.getUrl()
            // 根据原链接来操作
            if (!originUrl.startsWith("https")) {
                return originUrl
            }

            // The checks run in the documented order and the first match wins; all three
            // downgrades produce the same URL and differ only in the log line.
            if (proxy != null) {
                request.logInfo(TAG, "[getUrl] force http by proxy")
                return replaceHttps(request, originUrl)
            }

            if (request.args.closeHttps) {
                request.logInfo(TAG, "[getUrl] force http by request")
                return replaceHttps(request, originUrl)
            }

            if (AppEnvironment.debugSettings.current().forceCloseHttps()) {
                request.logInfo(TAG, "[getUrl] force http by debug setting")
                return replaceHttps(request, originUrl)
            }

            return originUrl
        }

        private fun replaceHttps(request: Request, url: String): String {
            try {
                return url.replaceFirst("https", "http")
            } catch (e: Exception) {
                request.logError(TAG, "[replaceToHttp] %s", e.toString())
            }
            return url
        }

        private fun getSystemProxyHost(): String? {
            // Reads the JVM system property; null when it is not set.
            return System.getProperty("http.proxyHost")
        }

        private fun getSystemProxyPort(): Int {
            // Missing, non-numeric or out-of-range values return -1: "8080" gives 8080, while
            // "abc" and "70000" give -1; performRequest treats anything not above 0 as no proxy.
            val format = System.getProperty("http.proxyPort")
            var port = -1
            if (!TextUtils.isEmpty(format) && format != null) {
                try {
                    port = Integer.parseInt(format)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }
            return if (port < 0 || port > 65535) -1 else port
        }

        /**
         * Only "sh" and "sz" survive; any other area, an empty string or null gives null, which
         * performRequest stores as targetArea.
         */
        private fun filterArea(area: String?): String? {
            var finalArea: String? = null

            if (!TextUtils.isEmpty(area) && area != null) {
                when (area) {
                    "sh" -> finalArea = area
                    "sz" -> finalArea = area
                }
            }
            return finalArea
        }
    }

    companion object {
        private val TAG = "OKHttpRequestExecutor"
    }
    /**
     * One base client per executor instance; each request derives its own client from it through
     * newBuilder.
     */
    private val okHttpClientStatic: OkHttpClient
    init {
        okHttpClientStatic = OkHttpClient.Builder().build()
    }

    /**
     * A null request is ignored. Priority 4 runs the job synchronously on the caller's thread with
     * no JobContext, blocking the caller for the whole network call; any other priority is
     * converted and submitted to the default pool.
     */
    override fun execute(request: Request?) {
        request?.apply {
            markStartWaiting()
            val convertPriority = convertPriority(request.args.priority)
            if (request.args.priority==4) {
                // 优先级为4时直接在当前线程执行
                OKHttpExecuteJob(request).run(null)
            }else {
                AppEnvironment.threadPools.defaultPool().submit(OKHttpExecuteJob(request), convertPriority)
            }
        }
    }
}
