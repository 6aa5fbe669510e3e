/*
 * Defines what the CDN speed test needs from its host: an app context, a storage area for results,
 * a carrier flag, an async fetch of CDN data, and hooks for reporting and for network-failure
 * checks.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest

import android.content.Context
import com.tencent.blackkey.backend.frameworks.streaming.DefaultCdnManagerConfig
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.component.storage.Storage
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import io.reactivex.Single

/**
 * Binds the interface to DefaultCdnManagerConfig as its default implementation through the module
 * framework's Import annotation.
 */
@Import(defaultImpl = DefaultCdnManagerConfig::class)
interface ICdnManagerConfig {
    val applicationContext: Context
    val speedTestStorage: Storage
    val isChinaUnicom: Boolean
    fun request(): Single<CdnJsonData>
    fun reportSpeedTest(report: String)
    fun isNetworkNotAvailable(response: CommonResponse): Boolean
}
