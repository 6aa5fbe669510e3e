/*
 * Supplies the speed-test framework with its host hooks: application context, storage, a
 * network-usability check and a Single that fetches CDN dispatch data. fetchCdnData builds a CGI
 * request whose body comes from GuidConfigurator. It wraps that request in CdnDispatchSource and
 * reports errors through NetErrorConsumer. onCreated must run before getApplicationContext or
 * getStorage, or the lateinit context access throws.
 */
package com.tencent.blackkey.speedtest

import android.content.Context
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnJsonData
import com.tencent.blackkey.backend.frameworks.streaming.speedtest.SpeedTestHost
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.JsonDsl
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import io.reactivex.Single

@Implementation
class SpeedTestImpl : SpeedTestHost, IConfig {
    private lateinit var context: ModularContext

    /**
     * Returns true exactly when the response's error code is retryable, the same test
     * CdnDispatchSource uses to choose NetworkException.
     */
    override fun isNetworkUsable(response: CommonResponse): Boolean {
        return RetryErrorCodes.isRetryableError(response.errorCode)
    }

    override fun getApplicationContext(): Context {
        return context.application
    }

    override fun fetchCdnData(): Single<CdnJsonData> {
        // The dotted name splits into three parts: the last, "GetCdnDispatch", is the method and
        // the rest rejoined, "Luxury_CDN.SrfCdnDispatchServer", is the module.
        val url = "Luxury_CDN.SrfCdnDispatchServer.GetCdnDispatch".split(".")
        val method = url.last()
        val module = url.dropLast(1).joinToString(".")
        val builder = JsonDsl.Companion.JsonBuilder()
        val jsonObject = builder.buildObject(GuidConfigurator)
        // If the builder yields no object, the request is created without a body.
        val request = if (jsonObject == null)
            RequestFactory.create(module, method)
        else
            RequestFactory.create(module, method, JsonRequest.fromJsonObject(jsonObject))

        return Single.create(CdnDispatchSource(request.build())).doOnError(NetErrorConsumer)
    }

    /**
     * Tests are always reported as disabled, and saveSpeedResult discards every result.
     */
    override fun isTestEnabled(): Boolean {
        return false
    }

    override fun saveSpeedResult(result: String) {
    }

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    /**
     * Each call asks for the inner storage area named "speedTest".
     */
    override fun getStorage(): StorageDir {
        return context.storage.createStorage(StorageType.INNER, "speedTest")
    }
}
