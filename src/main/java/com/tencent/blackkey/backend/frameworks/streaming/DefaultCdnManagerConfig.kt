/*
 * Implements ICdnManagerConfig on top of a ModularContext, which onCreated stores and
 * applicationContext and speedTestStorage read later. request() builds a Single that, when
 * subscribed, sends one module request through MusicRequest and either emits the parsed
 * CdnJsonData or maps the error code to NoNetworkException or ModuleRequestException. Disposing
 * the Single cancels the network request by the index MusicRequest returned, and every error also
 * passes through NetworkHook.onNetError before reaching the subscriber.
 */
package com.tencent.blackkey.backend.frameworks.streaming

import android.content.Context

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.backend.frameworks.network.freeflow.FreeFlow
import com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnJsonData
import com.tencent.blackkey.backend.frameworks.streaming.speedtest.ICdnManagerConfig
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.Json
import com.tencent.blackkey.component.storage.Storage
import com.tencent.blackkey.component.storage.StoreMode
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.qqmusicplayerprocess.network.RequestArgs

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

@Implementation
class DefaultCdnManagerConfig : ICdnManagerConfig, IConfig {
    /**
     * Set only by onCreated; reading applicationContext or speedTestStorage before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: ModularContext

    /**
     * Uses the same errorCode check that onError applies below.
     */
    override fun isNetworkNotAvailable(response: CommonResponse): Boolean {
        return response.errorCode.isNetworkNotAvailable()
    }

    override val applicationContext: Context
        get() = context.rootContext
    override val isChinaUnicom: Boolean get() = false
    /**
     * Each read calls create anew rather than caching a Storage.
     */
    override val speedTestStorage: Storage
        get() = context.storage.create(StoreMode.INNER, "speedTest")

    override fun onCreated(context: ModularContext) {
        this.context = context
    }

    override fun request(): Single<CdnJsonData> {
        return Single.create(object : SingleOnSubscribe<CdnJsonData> {
            // The last segment names the method, the rest the module.
            val args: RequestArgs = "Luxury_CDN.SrfCdnDispatchServer.GetCdnDispatch"
                    .split(".")
                    .run {
                        // For this string, singer is "GetCdnDispatch" and module is
                        // "Luxury_CDN.SrfCdnDispatchServer".
                        val singer = last()
                        val module = dropLast(1).joinToString(".")

                        // The parameter object sends the FreeFlow proxy uuid as guid and uid fixed
                        // to "0".
                        val param: JsonObject? = Json.Companion.Builder().obj {
                            "guid" to FreeFlow.proxy.uuid
                            "uid" to "0"
                        }

                        (if (param == null) {
                            MusicRequest.simpleModule(module, singer)
                        } else {
                            MusicRequest.simpleModule(module, singer, JsonRequest.fromJsonObject(param))
                        }).reqArgs()
                    }

            // Holds the index MusicRequest.request returns; -1 means no request has been sent yet,
            // so cancellation skips Network.cancel.
            var currentIndex = -1

            override fun subscribe(emitter: SingleEmitter<CdnJsonData>) {
                // Registered before the request starts, so a disposal after the index is assigned
                // cancels that request.
                emitter.setCancellable {
                    if (currentIndex != -1) {
                        Network.cancel(currentIndex)
                    }
                }

                // args is built once per request() call, so every subscription to the returned
                // Single reuses the same arguments and overwrites currentIndex.
                currentIndex = MusicRequest.request(args, object : ModuleRespItemListener<CdnJsonData>(CdnJsonData::class.java) {
                    override fun onParsed(data: CdnJsonData) {
                        emitter.onSuccess(data)
                    }

                    // Any code for which isNetworkNotAvailable is true becomes NoNetworkException;
                    // all others keep their code inside ModuleRequestException.
                    override fun onError(errorCode: Int) {
                        if (errorCode.isNetworkNotAvailable()) {
                            emitter.onError(NoNetworkException())
                        } else {
                            emitter.onError(ModuleRequestException(null, errorCode))
                        }
                    }
                })
            }
        }).doOnError {
            // Runs for both exception kinds before the error reaches the subscriber.
            NetworkHook.onNetError(it)
        }
    }

    override fun reportSpeedTest(report: String) {

    }
}
