/*
 * Sends network requests through a `LightingEngine` that is built once per executor with HTTP/2,
 * cache, QUIC and automatic downgrade enabled. Callers check `isCrossingReady` and
 * `canUseCrossing`, then `execute` hands the request to a `RequestExecuteJob`, which runs either
 * inline or on the request pool. The job checks for cancellation and network state, then builds a
 * lighting `Request`, swapping in a cached DNS host when allowed, runs it and maps each failure
 * type to a `NetworkException` code. Failures pass through `deliverResponse`, which shifts the
 * code into the 3000000 range. `isCrossingRunning` is shared by `execute`, `canUseCrossing` and
 * the job, and it keeps new requests away from this engine while one is running.
 */
package com.tencent.blackkey.backend.adapters.network

import android.text.TextUtils
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.adapters.network.config.QUICFuseStrategyManager
import com.tencent.blackkey.backend.api.executors.network.NetworkInfoExecutor
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.crossing.CrossingInitConfig
import com.tencent.crossing.CrossingManager
import com.tencent.crossing.LogConfig
import com.tencent.crossing.lighting.Body
import com.tencent.crossing.lighting.Dns
import com.tencent.crossing.lighting.Headers
import com.tencent.crossing.lighting.HttpMethod
import com.tencent.crossing.lighting.LightingCall
import com.tencent.crossing.lighting.LightingEngine
import com.tencent.crossing.lighting.LightingException
import com.tencent.crossing.lighting.Request
import com.tencent.crossing.lighting.Response
import com.tencent.qqmusic.net.monitor.NetworkMonitor
import com.tencent.qqmusic.net.hostscore.HostEntry
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool
import com.tencent.qqmusic.module.common.url.UrlUtil
import com.tencent.qqmusic.module.common.url.UrlValidator
import com.tencent.qqmusicplayerprocess.network.PermissionDeniedMonitor
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.qqmusicplayerprocess.network.cgi.NetworkTimeoutStrategy
import com.tencent.qqmusicplayerprocess.network.dns.DnsManager
import com.tencent.qqmusicplayerprocess.network.filter.ExpiryPolicy
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2
import com.tencent.qqmusicplayerprocess.network.request.NetworkException
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse
import com.tencent.qqmusicplayerprocess.network.request.RequestExecutor
import app.cyclone.Cyclone
import app.net.cyclone.status.monitor.NetworkListener
import com.tencent.qqmusic.net.callback.ResultCallback
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Construction sets up both the Crossing layer and the engine, and a failure in either leaves a
 * ready flag false instead of failing construction, except for exceptions other than
 * `LightingException` from engine init.
 */
class CrossingRequestExecutor : RequestExecutor() {
    companion object {
        private const val TAG = "CrossingRequestExecutor"
    }

    /**
     * Written by `execute` on the caller's thread and by the job on a pool thread, and read by
     * `canUseCrossing`, so it is volatile; it is a single flag for all requests, not a count.
     */
    @Volatile
    private var isCrossingRunning: Boolean = false
    /**
     * Stays false when no external log directory is available, because `initCrossing` then skips
     * `CrossingManager.init`.
     */
    private var isCrossingInited: Boolean = false
    private val mLightingEngine
            :LightingEngine

    /**
     * False when `init` returns false or throws `LightingException`; together with
     * `isCrossingInited` it decides `isCrossingReady`.
     */
    private var mEngineInit: Boolean = false

    init {
        initCrossing()
        mLightingEngine = LightingEngine.Builder()
            .enableH2(true)
            .enableCache(true)
            .enableQuic(true)
            .enableProxy(false)
            .autoDowngrade(true)
            .addQuicHint("k.y.qq.com", 443)
            .customDns(Dns.SYSTEM)
            .build()
        // Only `LightingException` is caught here; any other exception from `init` escapes the
        // constructor.
        mEngineInit = try {
            mLightingEngine.init()
        } catch (e: LightingException) {
            false
        }
    }

    private fun initCrossing() {
        // `getExternalFilesDir` can return null, and in that case nothing is initialised.
        BaseContext.instance.getExternalFilesDir("log")?.let {
            val config = CrossingInitConfig.Builder()
                .logConfig(
                    LogConfig()
                        .apply {
                            this.enableLogToConsole = true
                            this.enableLogToFile = false
                            // The directory is created before its path is put into the config;
                            // file logging is off, so it is only the configured location.
                            it.mkdirs()
                            this.logDir = it.absolutePath
                        }

                )
                .build()

            isCrossingInited = CrossingManager.init(ModularAdapters.instance, config)
        }
    }

    /**
     * Each check returns false early, so any one of these sends the request elsewhere: a request
     * already running here, a network state other than 0, a proxy chosen for this request, the
     * request's `noCrossing` flag or a blocked request gate.
     */
    fun canUseCrossing(request: BaseRequest2): Boolean {
        if (isCrossingRunning) {
            L.verbose(TAG, "canUseCrossing isCrossingRunning")
            return false
        }
        if (NetworkInfoExecutor.getNetworkState() != 0) {
            return false
        }
        if (Cyclone.defaultHandlers.proxyProvider.getProxy(request) != null) {
            return false
        }
        if (request.params.noCrossing) {
            return false
        }
        if (Cyclone.defaultHandlers.requestGate.isBlocked) {
            return false
        }
        return true
    }

    /**
     * `canUseCrossing` does not test readiness, so callers need this check as well.
     */
    fun isCrossingReady(): Boolean {
        return isCrossingInited && mEngineInit
    }

    override fun execute(request: BaseRequest2?) {
        if (request == null) return
        // Set before dispatch so that `canUseCrossing` refuses further requests until the job
        // clears the flag.
        isCrossingRunning = true
        request.markWriteEnd()
        val priority = request.params.requestType
        // mode 4 runs the job directly on the calling thread
        if (priority == 4) {
            RequestExecuteJob(request).run(null)
        } else {
            // Other request types are queued on the shared request pool, with the result of
            // `mapErrorCode(priority)` passed as the second argument of `submit`.
            Cyclone.threadPools.req
                .submit(
                    RequestExecuteJob(request),
                    mapErrorCode(priority)
                )
        }
    }

    override fun deliverResponse(request: BaseRequest2, error: NetworkException?) {
        // The incoming code is read before it is shifted, and a null code counts as 0. For
        // example, 1100013 is delivered as 4100013.
        val errCode = error?.errorCode
        // crossing errors are reported in the 3000000 range
        error?.let {
            it.errorCode = 3000000 + (errCode ?: 0)
        }
        L.debug(TAG, "deliverError error = ${error?.errorCode}")
        // Every call to this overload increments the QUIC error count, even when `error` is null.
        BaseContext.instance.loadManager(QUICFuseStrategyManager::class.java)
            .recordQUICErrorCount()
        super.deliverResponse(request, error)
    }

    /**
     * Handles one request. `run` is the entry point both inline and on the pool, and each of its
     * return paths clears `isCrossingRunning`.
     */
    inner class RequestExecuteJob(val request: BaseRequest2) : PriorityThreadPool.Job<Any> {

        @Throws(NetworkException::class)
        private fun performRequest(): NetworkResponse {
            // 先准备好response
            val networkResponse = NetworkResponse()
            // Used as the URL label when no response arrives; once one does, it is replaced by the
            // protocol name plus "-crossing".
            networkResponse.requestUrl = "unknown-crossing"

            // Remains the code for a `SocketException` that is not a permission denial; the other
            // branches overwrite it.
            var errCode = 1100001
            var call: LightingCall? = null
            var response: Response? = null
            try {
                // 构建请求参数
                val buildRequest = buildRequest(request)
                request.markParseStart()
                // 执行请求
                call = mLightingEngine.newCall(buildRequest)
                response = call.execute()
                // 获取执行结果
                val statusCode = response.statusCode
                val headers: Headers = response.headers
                networkResponse.headers = convertHeaders(headers)
                networkResponse.requestUrl = response.protocol.name + "-crossing"
                networkResponse.statusCode = statusCode

                // A status code that `RequestDispatcher` rejects becomes a `NetworkException`
                // carrying that code, and the first catch below rethrows it with headers and
                // status already filled in.
                if (!RequestDispatcher.hasSession(statusCode)) {
                    throw NetworkException(
                        statusCode,
                        "Request failed, statusCode=$statusCode",
                        networkResponse
                    )
                }

                request.logVerbose(
                    TAG,
                    "performRequest protocol = ${networkResponse.requestUrl}, costTimeMs = ${response.profileInfo.costTimeMs}"
                )

                // The body is read only after the status check, so a rejected response carries
                // headers but no data.
                networkResponse.data = response.body.asByteArray()

                return networkResponse
            } catch (e: NetworkException) {
                e.networkResponse = networkResponse
                throw e
            } catch (e: SocketTimeoutException) {
                // A timeout becomes 1200010 if the request is already marked finished, and 1000003
                // otherwise.
                throw NetworkException(
                    if (request.finished) {
                        1200010
                    } else {
                        1000003
                    },
                    e,
                    networkResponse
                )
            } catch (e: ConnectException) {
                // A permission denial gives 1100010 and anything else gives 1100014. An
                // ENETUNREACH message overrides either with 1100008, so the permission monitor is
                // told only when 1100010 survives that check.
                if (RequestDispatcher.isPermissionDenied(e)) {
                    errCode = 1100010
                } else {
                    errCode = 1100014
                }
                if (RequestDispatcher.hasMessage(e, "ENETUNREACH")) {
                    errCode = 1100008
                }
                if (errCode == 1100010) {
                    PermissionDeniedMonitor.getInstance().onPermissionDenied()
                }
                throw NetworkException(errCode, e, networkResponse)
            } catch (e: SocketException) {
                if (RequestDispatcher.isPermissionDenied(e)) {
                    errCode = 1100010
                }
                if (errCode == 1100010) {
                    PermissionDeniedMonitor.getInstance().onPermissionDenied()
                }
                throw NetworkException(errCode, e, networkResponse)
            } catch (e: EOFException) {
                errCode = 1100011
                throw NetworkException(errCode, e, networkResponse)
            } catch (e: ProtocolException) {
                errCode = 1100012
                throw NetworkException(errCode, e, networkResponse)
            } catch (e: UnknownHostException) {
                errCode = 1100013
                throw NetworkException(errCode, e, networkResponse)
            } catch (e: SSLException) {
                errCode = 1100015
                throw NetworkException(errCode, e, networkResponse)
            } catch (e: IOException) {
                throw NetworkException(1100001, e, networkResponse)
            } catch (t: Throwable) {
                errCode = 1000006
                throw NetworkException(errCode, t, networkResponse)
            } finally {
                // The call and response are released on every path, including success, after the
                // body has already been copied into `networkResponse`.
                call?.release()
                response?.release()
            }
        }

        /**
         * When a header name repeats, the last value wins.
         */
        private fun convertHeaders(headers: Headers): Map<String, String> {
            val headersInlineMap = headers.headers
            val headersMap = HashMap<String, String>()
            for (map in headersInlineMap) {
                headersMap[map.name] = map.value
            }
            return headersMap
        }

        private fun buildRequest(request: BaseRequest2): Request {
            // If the request URL gives no valid host, the host of `cgiRequest.originProxyUrl` is
            // used instead, and the result is stored as the Host param.
            var realHost: String? = UrlUtil.getDomain(request.url)
            if (UrlValidator.isInvalid(realHost)) {
                realHost = UrlUtil.getDomain(request.params.cgiRequest.originProxyUrl)
            }

            request.params.putParam("Host", realHost)
            request.logWarn(TAG, "[performRequest] target host=$realHost")

            var originUrl = request.url
            // for http dns
            var areaCode: String? = null
            // Only checked for null below, and a null result skips the DNS replacement.
            val manager = okhttp3.internal.Util.platformTrustManager()
            request.logVerbose(
                TAG,
                "needHttpDns ${Cyclone.defaultHandlers.requestGate.shouldBlock(request)}   request.isWns ${request.useWns}"
            )
            // The host is replaced only if four things hold: the gate says so, the request is not
            // WNS, a trust manager exists, and `DnsManager` holds a non-stale entry for the URL.
            // The area is then kept only if it is sh or sz.
            if (Cyclone.defaultHandlers.requestGate.shouldBlock(request)) {
                if (!request.useWns) {
                    if (manager != null) {
                        val info: HostEntry? = DnsManager.getIpInfo(originUrl)
                        request.logVerbose(TAG, "domainInfo $info")
                        if (info != null && !ExpiryPolicy.isStale(info)) {
                            request.logVerbose(TAG, "replace $info")
                            originUrl =
                                DnsManager.replaceDomain(
                                    originUrl,
                                    info.domain
                                )
                            areaCode = normalizeExchange(info.area)
                        }
                    }
                }
            }
            // `description` is null whenever no replacement happened or the area was neither sh
            // nor sz.
            request.tag =
                UrlUtil.getDomain(originUrl)
            request.description = areaCode

            request.logWarn(TAG, "[performRequest] final url=$originUrl")
            request.url = originUrl

            // If the timeout is null, `!!` throws `NullPointerException`, which `performRequest`
            // turns into 1000006.
            val timeout =
                NetworkTimeoutStrategy.getTimeout(request)!!
            // Unknown method codes fall back to GET; for example, 9 sends a GET.
            val httpMethod: HttpMethod = when (request.params.method) {
                0 -> HttpMethod.GET
                1 -> HttpMethod.POST
                2 -> HttpMethod.PUT
                3 -> HttpMethod.DELETE
                4 -> HttpMethod.HEAD
                5 -> HttpMethod.OPTIONS
                6 -> HttpMethod.TRACE
                else -> HttpMethod.GET
            }

            // Every method, GET included, gets the params body decoded as UTF-8 text and wrapped
            // as a JSON body. `forceQuic(false)` does not require QUIC for this request.
            return Request.Builder()
                .url(request.url)
                .connectTimeoutMs(timeout.connectTimeout.toLong())
                .readTimeoutMs(timeout.readTimeout.toLong())
                .forceQuic(false)
                .fullRead(true)
                .method(httpMethod)
                .headers(buildHeaders(request.headers))
                .body(
                    Body.createJsonBody(
                        String(request.params.body)
                    )
                )
                .build()
        }

        /**
         * Entries with a null key or value are skipped, and a null map gives empty headers.
         */
        private fun buildHeaders(headers: Map<String, String>?): Headers {
            val httpHeaders = Headers()
            if (headers != null) {
                for ((key, value) in headers) {
                    if (key != null && value != null) {
                        httpHeaders.addHeader(key, value)
                    }
                }
            }
            return httpHeaders
        }

        /**
         * Listeners are told about the request before the cancel and network checks, so they see
         * it even when it is dropped right after.
         */
        override fun run(jobContext: PriorityThreadPool.JobContext?): Any? {
            logStart(request)

            Cyclone.callbackRegistry.requestListeners.dispatch(object : ResultCallback<NetworkListener> {
                override fun accept(value: NetworkListener) {
                    value.onRequestExecute(request)
                }
            })

            if (request.isCanceled) {
                request.finish("request-okhttp-execute-canceled")
                isCrossingRunning = false
                return null
            }

            val state = NetworkMonitor.getObserver()
            // 1000: network is broken
            if (state.stateCode == 1000) {
                // On a first attempt the broken network goes to `handleNetworkBroken` and the
                // request is finished. On a retry it is delivered as error 1100008, which
                // `deliverResponse` turns into 4100008.
                if (!request.hasRetried()) {
                    RequestDispatcher.handleNetworkBroken(
                        request.requestId,
                        request.resultListener,
                        "RequestExecuteJob.run",
                        request.params.extras
                    )
                    request.finish("request-http-execute-network-broken")
                } else {
                    request.logInfo(
                        TAG,
                        "[RequestExecuteJob.run] %s",
                        "Network is broken(RequestExecuteJob.run), http request discarded."
                    )
                    deliverResponse(
                        request, NetworkException(
                            1100008, "Network is broken(RequestExecuteJob.run), http request discarded."
                        )
                    )
                }
                isCrossingRunning = false
                return null
            }

            // `performRequest` wraps every failure in `NetworkException`, so this catch covers all
            // of its failures before the flag is cleared.
            try {
                val networkResponse: NetworkResponse = performRequest()
                deliverResponse(request, networkResponse)
            } catch (e: NetworkException) {
                deliverResponse(request, e)
            }
            isCrossingRunning = false
            return null
        }

        /**
         * Only "sh" and "sz" pass through; null, empty or any other value such as "xx" gives null.
         */
        private fun normalizeExchange(areaCode: String?): String? {
            var code: String? = null
            if (!TextUtils.isEmpty(areaCode) && areaCode != null) {
                when (areaCode) {
                    "sh", "sz" -> code = areaCode
                }
            }
            return code
        }
    }
}
