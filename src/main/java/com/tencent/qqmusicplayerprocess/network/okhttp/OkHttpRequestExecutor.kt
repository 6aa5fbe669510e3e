/*
 * Runs network requests through OkHttp for the request-executor framework. execute either runs a
 * RequestExecuteJob on the calling thread or queues it on the request thread pool. The job checks
 * cancellation and network state. executeHttp then builds a per-request client with
 * configureClient and the OkHttp request with buildRequest, executes the call synchronously, and
 * hands the resulting NetworkResponse or NetworkException to deliverResponse. configureClient
 * rewrites request.url in place (http fallback, proxy rewrite or HTTP DNS), so it must run before
 * buildRequest reads the url.
 */
package com.tencent.qqmusicplayerprocess.network.okhttp

import com.tencent.qqmusicplayerprocess.network.NetworkConfig
import android.text.TextUtils
import com.tencent.qqmusic.net.callback.ResultCallback
import com.tencent.qqmusic.net.http.ProxyFactory
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool
import com.tencent.qqmusic.net.monitor.NetworkMonitor
import com.tencent.qqmusic.module.common.url.UrlUtil
import com.tencent.qqmusic.module.common.url.UrlValidator
import com.tencent.qqmusicplayerprocess.network.PermissionDeniedMonitor
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.qqmusicplayerprocess.network.cgi.CgiRequest
import com.tencent.qqmusicplayerprocess.network.cgi.ModuleRequestTask
import com.tencent.qqmusicplayerprocess.network.cgi.NetworkTimeoutStrategy
import com.tencent.qqmusicplayerprocess.network.ssl.HostVerifierWrapper
import com.tencent.qqmusicplayerprocess.network.ssl.SniSocketFactory
import com.tencent.qqmusicplayerprocess.network.dns.DnsManager
import com.tencent.qqmusicplayerprocess.network.filter.ExpiryPolicy
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2
import com.tencent.qqmusicplayerprocess.network.request.NetworkException
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse
import com.tencent.qqmusicplayerprocess.network.request.RequestExecutor
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import app.cyclone.Cyclone
import app.net.cyclone.status.monitor.NetworkListener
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

class OkHttpRequestExecutor : RequestExecutor() {
    /**
     * Base client built once per executor. Each call derives its own builder from it with
     * newBuilder, so per-request proxy, timeout and SSL settings stay on that call's client while
     * the base configuration is shared.
     */
    private val client = OkHttpClient.Builder().build()

    override fun execute(request: BaseRequest2?) {
        if (request == null) return
        // Marked before any thread hop, so the mark is taken on the caller's thread whichever path
        // follows.
        request.markWriteEnd()
        val mode = request.params.requestType

        // Mode 4 runs the job synchronously on the caller's thread with a null job context. Every
        // other mode is queued on the request pool together with a value that mapErrorCode derives
        // from the mode.
        if (mode == 4) {
            RequestExecuteJob(request).run(null)
        } else {
            Cyclone.threadPools.req.submit(RequestExecuteJob(request), mapErrorCode(mode))
        }
    }

    /**
     * Performs one request end to end and always returns null. Results reach the caller through
     * deliverResponse or, on a first network-broken attempt, through
     * RequestDispatcher.handleNetworkBroken.
     */
    inner class RequestExecuteJob(val request: BaseRequest2) : PriorityThreadPool.Job<Any> {
        override fun run(context: PriorityThreadPool.JobContext?): Any? {
            logStart(request)
            // Listeners are told about the execution before the cancel check, so they also see
            // requests that end up cancelled.
            Cyclone.callbackRegistry.requestListeners.dispatch(object : ResultCallback<NetworkListener> {
                override fun accept(value: NetworkListener) {
                    value.onRequestExecute(request)
                }
            })

            // A cancelled request is finished here and no response is delivered for it.
            if (request.isCanceled) {
                request.finish("request-okhttp-execute-canceled")
                return null
            }

            val networkMonitor = NetworkMonitor.getObserver()
            // State code 1000 takes the broken-network path, and neither branch makes an HTTP
            // call.
            if (networkMonitor.getStateCode() == 1000) {
                // On a first attempt the failure goes through
                // RequestDispatcher.handleNetworkBroken and the request is finished here. Once the
                // request has retried, a NetworkException with CODE_NETWORK_BROKEN is delivered
                // instead.
                if (!request.hasRetried()) {
                    RequestDispatcher.handleNetworkBroken(
                        request.requestId,
                        request.resultListener,
                        "RequestExecuteJob.run",
                        request.params.extras
                    )
                    request.finish("request-http-execute-network-broken")
                } else {
                    val errorMessage = "Network is broken(RequestExecuteJob.run), http request discarded."
                    request.logInfo("OKHttpRequestExecutor", "[RequestExecuteJob.run] %s", errorMessage)
                    deliverResponse(request, NetworkException(NetworkConfig.CODE_NETWORK_BROKEN, errorMessage))
                }
            } else {
                try {
                    // executeHttp wraps every failure, down to Throwable, in a NetworkException,
                    // so this single catch covers all errors from the call.
                    deliverResponse(request, executeHttp())
                } catch (throwable: NetworkException) {
                    deliverResponse(request, throwable)
                }
            }
            return null
        }

        @Throws(NetworkException::class)
        private fun executeHttp(): NetworkResponse {
            // Created before the try so every catch clause can attach the same object, including
            // any headers and status already copied when the failure happened.
            val networkResponse = NetworkResponse()
            try {
                // configureClient must come first because it overwrites request.url, which
                // buildRequest then reads.
                val httpClientBuilder = configureClient(request)
                val httpRequest = buildRequest(request)
                // Maps OkHttp call phases onto the request's timing marks and ORs bits into
                // request.sequence: 8 at DNS start, 16 at connect start, 128 when a connection is
                // acquired and 32 at request-header start. A call on a fresh connection sets all
                // four (8|16|128|32 = 184). A call on a pooled connection skips DNS and connect,
                // leaving 160.
                httpClientBuilder.eventListener(
                    object : EventListener() {
                        override fun callEnd(call: Call) {
                            request.markCacheEnd()
                            super.callEnd(call)
                        }

                        override fun responseHeadersStart(call: Call) {
                            request.markParseStart()
                            super.responseHeadersStart(call)
                        }

                        override fun requestHeadersStart(call: Call) {
                            request.markDispatchStart()
                            request.sequence = request.sequence or 32
                            super.requestHeadersStart(call)
                        }

                        // Sets the same mark as callEnd, so the end of the call is recorded when
                        // the call fails as well.
                        override fun callFailed(call: Call, ioe: IOException) {
                            request.markCacheEnd()
                            super.callFailed(call, ioe)
                        }

                        override fun dnsStart(call: Call, domainName: String) {
                            request.markStart()
                            request.sequence = request.sequence or 8
                            super.dnsStart(call, domainName)
                        }

                        override fun dnsEnd(call: Call, domainName: String, addresses: MutableList<InetAddress>) {
                            request.markFinish()
                            super.dnsEnd(call, domainName, addresses)
                        }

                        override fun connectStart(call: Call, address: InetSocketAddress, proxy: Proxy) {
                            request.markReadStart()
                            request.sequence = request.sequence or 16
                            super.connectStart(call, address, proxy)
                        }

                        override fun connectEnd(call: Call, address: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
                            request.markReadEnd()
                            super.connectEnd(call, address, proxy, protocol)
                        }

                        override fun connectionAcquired(call: Call, connection: Connection) {
                            request.sequence = request.sequence or 128
                            request.markCacheStart()
                            super.connectionAcquired(call, connection)
                        }

                        // OkHttp fires this only after a TLS handshake, so plain http calls and
                        // reused connections never reach markDispatchEnd through this listener.
                        override fun secureConnectEnd(call: Call, handshake: Handshake?) {
                            request.markDispatchEnd()
                            super.secureConnectEnd(call, handshake)
                        }
                    }
                )

                val okHttpClient = httpClientBuilder.build()
                val okCall = okHttpClient.newCall(httpRequest)

                // Blocking call that runs on whichever thread invoked run().
                val okResponse = okCall.execute()
                try {
                    val statusCode = okResponse.code()

                    // Headers are flattened before the status check, so a rejected status still
                    // carries them on the exception's response.
                    networkResponse.headers = flattenHeaders(okResponse.headers().toMultimap())
                    val protocol = okResponse.protocol()
                    networkResponse.requestUrl = protocol.name
                    networkResponse.statusCode = statusCode

                    // When RequestDispatcher.hasSession rejects a status, the NetworkException
                    // uses the HTTP status itself as its code, and the body is never read.
                    if (!RequestDispatcher.hasSession(statusCode)) {
                        throw NetworkException(
                            statusCode,
                            "Request failed, statusCode=$statusCode",
                            networkResponse
                        )
                    }

                    val body = okResponse.body()
                    // The body is read in full before the response is closed below, so data is
                    // complete when the response is returned.
                    networkResponse.data = body?.bytes()

                    val proxyProvider = Cyclone.defaultHandlers.proxyProvider
                    val url = request.url
                    proxyProvider.onProxyFailed(okHttpClient.proxy(), statusCode, url)

                    return networkResponse
                } finally {
                    // Closing in finally releases the response both on the normal return and on
                    // the status-rejection throw.
                    okResponse.close()
                }
            } catch (networkException: NetworkException) {
                networkException.networkResponse = networkResponse
                throw networkException
            } catch (socketTimeoutException: SocketTimeoutException) {
                var errorCode = NetworkConfig.CODE_TIMEOUT_ERROR
                // A timeout on a request that is already marked finished gets a separate code from
                // a plain timeout.
                if (request.finished) {
                    errorCode = NetworkConfig.CODE_DECREASE_SOCKET_TIMEOUT_ERROR
                }
                throw NetworkException(errorCode, socketTimeoutException, networkResponse)
            } catch (connectException: ConnectException) {
                var errorCode = NetworkConfig.CODE_CONNECT_EXCEPTION
                if (RequestDispatcher.isPermissionDenied(connectException)) {
                    errorCode = NetworkConfig.CODE_MIUI_PERMISSION_DENIED
                }

                if (RequestDispatcher.hasMessage(connectException, "ENETUNREACH")) {
                    errorCode = NetworkConfig.CODE_NETWORK_BROKEN
                }

                if (errorCode == NetworkConfig.CODE_MIUI_PERMISSION_DENIED) {
                    PermissionDeniedMonitor.getInstance().onPermissionDenied()
                }

                throw NetworkException(errorCode, connectException, networkResponse)
            } catch (socketException: SocketException) {
                var errorCode = NetworkConfig.CODE_NETWORK_ERROR
                if (RequestDispatcher.isPermissionDenied(socketException)) {
                    errorCode = NetworkConfig.CODE_MIUI_PERMISSION_DENIED
                }

                if (errorCode == NetworkConfig.CODE_MIUI_PERMISSION_DENIED) {
                    PermissionDeniedMonitor.getInstance().onPermissionDenied()
                }

                throw NetworkException(errorCode, socketException, networkResponse)
            } catch (eofException: EOFException) {
                throw NetworkException(NetworkConfig.CODE_EOF_EXCEPTION, eofException, networkResponse)
            } catch (protocolException: ProtocolException) {
                throw NetworkException(NetworkConfig.CODE_PROTOCOL_EXCEPTION, protocolException, networkResponse)
            } catch (unknownHostException: UnknownHostException) {
                throw NetworkException(NetworkConfig.CODE_UNKNOW_HOST_EXCEPTION, unknownHostException, networkResponse)
            } catch (sslException: SSLException) {
                throw NetworkException(NetworkConfig.CODE_SSL_EXCEPTION, sslException, networkResponse)
            } catch (ex: IOException) {
                throw NetworkException(NetworkConfig.CODE_NETWORK_ERROR, ex, networkResponse)
            } catch (th2: Throwable) {
                throw NetworkException(NetworkConfig.CODE_UNKNOWN_ERROR, th2, networkResponse)
            }
        }

        private fun buildRequest(request: BaseRequest2): Request {
            val builder = Request.Builder()
            builder.url(request.url)
            builder.headers(toHeaders(request.headers))

            // Method codes 0 and 4 send no body (GET, HEAD). Codes -1 and 1 both POST, and 2, 3,
            // 5, 6 and 7 map to PUT, DELETE, OPTIONS, TRACE and PATCH with the request's content
            // type. Any other value sets no method, so the builder keeps its default GET.
            when (request.params.method) {
                -1 -> builder.post(RequestBody.create(MediaType.parse(request.contentType), request.responseBody))
                0 -> builder.get()
                1 -> builder.post(RequestBody.create(MediaType.parse(request.contentType), request.responseBody))
                2 -> builder.put(RequestBody.create(MediaType.parse(request.contentType), request.responseBody))
                3 -> builder.delete(RequestBody.create(MediaType.parse(request.contentType), request.responseBody))
                4 -> builder.head()
                5 -> builder.method("OPTIONS", RequestBody.create(MediaType.parse(request.contentType), request.responseBody))
                6 -> builder.method("TRACE", RequestBody.create(MediaType.parse(request.contentType), request.responseBody))
                7 -> builder.patch(RequestBody.create(MediaType.parse(request.contentType), request.responseBody))
            }
            return builder.build()
        }

        private fun toHeaders(headers: Map<String, String>?): Headers {
            val builder = Headers.Builder()
            // A null map yields empty headers, and entries with a null name or value are skipped.
            headers?.forEach { (name, value) ->
                if (name != null && value != null) {
                    builder.add(name, value)
                }
            }
            return builder.build()
        }

        /**
         * Creates the client builder for [request], applying its proxy, HTTP DNS,
         * timeout and protocol settings.
         */
        private fun configureClient(request: BaseRequest2): OkHttpClient.Builder {
            var proxy = Cyclone.defaultHandlers.proxyProvider.getProxy(request)
            val targetHost = UrlUtil.getDomain(request.url)

            var host = targetHost
            // When the url already targets an IP address, the domain of the cgi request's
            // originProxyUrl is used instead. This host feeds the Host param, the SNI socket
            // factory and the hostname verifier.
            if (UrlValidator.isIpAddress(host)) {
                host = UrlUtil.getDomain(request.params.cgiRequest.originProxyUrl)
            }

            request.params.putParam("Host", host)
            request.logWarn("OKHttpRequestExecutor", "[performRequest] target host=" + host)

            var newUrl: String = resolveUrl(request, proxy)
            var area: String? = null
            var needSni = false

            // Platform trust manager from OkHttp's internal Util. When it is null, neither the
            // HTTP DNS rewrite nor the SNI socket factory is applied.
            val systemDefault = okhttp3.internal.Util.platformTrustManager()
            request.logVerbose(
                "OKHttpRequestExecutor",
                "needHttpDns " + Cyclone.defaultHandlers.requestGate.shouldBlock(request) + "   request.isWns " + request.useWns
            )

            // A provider proxy takes priority: the url is rewritten for it and HTTP DNS is
            // skipped. Otherwise a fresh DnsManager entry replaces the domain, keeps its area only
            // if filterDomainSuffix accepts it, and turns SNI on. A missing or stale entry leaves
            // the url untouched.
            if (proxy != null) {
                newUrl = Cyclone.defaultHandlers.proxyProvider.rewriteUrl(newUrl, proxy)
            } else if (Cyclone.defaultHandlers.requestGate.shouldBlock(request) && !request.useWns && systemDefault != null) {
                val domainInfo = DnsManager.getIpInfo(newUrl)
                request.logVerbose("OKHttpRequestExecutor", "domainInfo $domainInfo")
                if (domainInfo != null && !ExpiryPolicy.isStale(domainInfo)) {
                    request.logVerbose("OKHttpRequestExecutor", "replace $domainInfo")
                    newUrl = DnsManager.replaceDomain(newUrl, domainInfo.domain)
                    area = filterDomainSuffix(domainInfo.area)
                    needSni = true
                }
            }

            // tag records the final domain. description stays null unless HTTP DNS supplied an
            // accepted area.
            request.tag = UrlUtil.getDomain(newUrl)
            request.description = area

            request.logWarn("OKHttpRequestExecutor", "[performRequest] final url=" + newUrl)
            // Later readers of request.url, including buildRequest, see this rewritten url.
            request.url = newUrl

            // The JVM system proxy is used only when the provider gave none and the config allows
            // it. A blank host or a port at or below 0 skips it. resolveUrl already ran without a
            // proxy, so a system proxy found here does not force http.
            if (proxy == null && Cyclone.networkConfig.useSystemProxy) {
                val proxyHost = getSystemProxyHost()
                val proxyPort = getSystemProxyPort()

                if (!TextUtils.isEmpty(proxyHost) && proxyPort > 0) {
                    request.logWarn("OKHttpRequestExecutor", "[performRequest] append system proxy " + proxyHost + ":" + proxyPort)
                    proxy = ProxyFactory.create(proxyHost!!, proxyPort)
                }
            }

            // Timeouts are applied in milliseconds. A null strategy result throws at the !!, and
            // executeHttp reports it as CODE_UNKNOWN_ERROR.
            val timeout = NetworkTimeoutStrategy.getTimeout(request)!!
            val sniSocketFactory = SniSocketFactory(host)
            val hostnameVerifier = HostVerifierWrapper(host)
            val clientBuilder = client.newBuilder()
            clientBuilder.proxy(proxy)
            clientBuilder.connectTimeout(timeout.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            clientBuilder.readTimeout(timeout.readTimeout.toLong(), TimeUnit.MILLISECONDS)

            // The SNI factory is installed only after an HTTP DNS rewrite. The hostname verifier
            // built for the same host is set on every request.
            if (needSni && systemDefault != null) {
                clientBuilder.sslSocketFactory(sniSocketFactory, systemDefault)
            }

            clientBuilder.hostnameVerifier(hostnameVerifier)

            val isModuleRequest = request is ModuleRequestTask
            // Both branches force HTTP/1.1 when requestFilter.reject returns false: one for
            // ModuleRequestTask, the other for other CgiRequest types. A rejected request, or any
            // other request type, keeps the client's default protocols.
            if (isModuleRequest && !Cyclone.defaultHandlers.requestFilter.reject(request)) {
                clientBuilder.protocols(listOf(Protocol.HTTP_1_1))
            } else if (request is CgiRequest && !isModuleRequest && !Cyclone.defaultHandlers.requestFilter.reject(request)) {
                clientBuilder.protocols(listOf(Protocol.HTTP_1_1))
            }

            return clientBuilder
        }

        private fun getSystemProxyHost(): String? {
            return System.getProperty("http.proxyHost")
        }

        /**
         * Parses http.proxyPort. Unparsable text or a value outside 0..65535 gives -1. For
         * example, "8080" gives 8080, while "abc" and "70000" give -1. A port of 0 passes here but
         * is refused by the caller's port > 0 check.
         */
        private fun getSystemProxyPort(): Int {
            var port = -1
            val portString = System.getProperty("http.proxyPort")
            if (!TextUtils.isEmpty(portString)) {
                try {
                    port = Integer.parseInt(portString!!)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }
            return if (port < 0 || port > 65535) {
                -1
            } else port
        }

        // Only the known areas are kept; anything else yields null.
        private fun filterDomainSuffix(area: String?): String? {
            if (TextUtils.isEmpty(area)) {
                return null
            }

            when (area) {
                "sh", "sz" -> return area
                else -> return null
            }
        }

        // Falls back to http when a proxy, the request or the debug setting asks for it.
        private fun resolveUrl(request: BaseRequest2, proxy: Proxy?): String {
            val url = request.url
            // Only urls starting with https can be downgraded. The checks run in order (provider
            // proxy, request flag, global config), and the first match returns, logging which one
            // applied.
            if (!url.startsWith("https")) {
                return url
            }

            if (proxy != null) {
                request.logWarn("OKHttpRequestExecutor", "[getUrl] force http by proxy")
                return replaceToHttp(request, url)
            }

            if (request.params.forceHttp) {
                request.logWarn("OKHttpRequestExecutor", "[getUrl] force http by request")
                return replaceToHttp(request, url)
            }

            if (Cyclone.networkConfig.forceHttp) {
                request.logWarn("OKHttpRequestExecutor", "[getUrl] force http by debug setting")
                return replaceToHttp(request, url)
            }

            return url
        }

        private fun replaceToHttp(request: BaseRequest2, url: String): String {
            try {
                return Regex("https").replaceFirst(url, "http")
            } catch (e: Exception) {
                request.logInfo("OKHttpRequestExecutor", "[replaceToHttp] %s", e.toString())
            }
            return url
        }

    }
}
