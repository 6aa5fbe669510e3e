/*
 * Supplies the statistics upload settings and the sender that posts batched items to the stat
 * endpoint. Cache and preference names, and the upload interval, depend on the current process and
 * the debug flag. When a batch is sent, a common field map is built from config and device values
 * and extended by the injected CommonValueInject instances. It is then serialized next to the
 * items and posted, and the HTTP status decides which callback runs.
 */
package com.tencent.blackkey.backend.tracker

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.adapter.tracker.StatCommonValueInjector
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager
import com.tencent.blackkey.backend.frameworks.statistics.CommonValueInject
import com.tencent.blackkey.backend.frameworks.statistics.ITrackerConfig
import com.tencent.blackkey.backend.frameworks.statistics.Sender
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsManagerConfig
import com.tencent.blackkey.common.utils.kotlin.notEmpty
import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.OnResultListener
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider

import foundation.platform.account.AccountGlobals

import java.net.URLEncoder

open class MOOStatisticsManagerConfig constructor(
    private val context: Context,
    private val config: ITrackerConfig
) : StatisticsManagerConfig(context, config) {

    companion object {
        /**
         * Production endpoint, used unless the tracker reports the test environment.
         */
        var CGI_STAT_NORMAL = "https://stat.music.example/sdk/fcgi-bin/sdk.fcg"
            private set
        var CGI_STAT_TEST = "https://ct.music.example/stat/fcgi-bin/sdk.fcg"
            private set
    }

    /**
     * Injectors are fetched and given the context once, when this config is built; the sender
     * later lets them fill fields for each batch.
     */
    private val commonValueInjectors = context.ensureInjectProvider()
        .getInjector(CommonValueInject::class.java)
        .onEach { it.onInjected(context) }

    /**
     * Any failure while reading the device manager gives an empty value instead of throwing.
     */
    private val imsi by notEmpty {
        try {
            BaseContext.get().getManager(DeviceInfoManager::class.java).imsi
        } catch (t: Throwable) {
            ""
        }
    }
    private val imei by notEmpty {
        try {
            BaseContext.get().getManager(DeviceInfoManager::class.java).imei
        } catch (t: Throwable) {
            ""
        }
    }
    private val androidId by notEmpty {
        Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Only a 15-character imsi yields a value, made of the characters at indices 3 and 4; any
     * other length gives an empty string.
     */
    private val mnc by notEmpty { if (imsi.length == 15) imsi.substring(3, 5) else "" }

    /**
     * The main process gets the bare name and other processes add "_player", e.g.
     * statistics_data_player, so the main process keeps its own file.
     */
    override val diskCacheFileName: String =
        "statistics_data${if (BaseContext.get().processInfo.isMainProcess) "" else "_player"}"

    override val spName: String =
        "staticsPreference${if (BaseContext.get().processInfo.isMainProcess) "" else "_player"}"

    override val uploadLineCountThreshold: Int = 1

    /**
     * Debug takes precedence over process: 15 000 in debug builds, otherwise 30 000 in the main
     * process and 180 000 elsewhere.
     */
    override val uploadTimeGap: Int = if (BaseContext.get().env.debug) {
        15 * 1000
    } else if (BaseContext.get().processInfo.isMainProcess) {
        30 * 1000
    } else {
        3 * 60 * 1000
    }

    /**
     * Builds a flat JSON object with every value quoted; for a to 1 and b to 2 it gives {"a":"1",
     * "b":"2"}.
     */
    private val Map<String, String>.json get() = "{${entries.joinToString { "\"${it.key}\":\"${it.value}\"" }}}"

    override val sender: Sender = object : Sender {
        override fun send(context: Context, data: String, callback: Sender.SendCallback) {
            // Base common fields, several of them sent empty; _wid falls back to "0" when the
            // current id string is empty.
            val commonMap = mutableMapOf(
                "_appid"                                        to config.tmeAppId,
                "_mobile_type"                                  to URLEncoder.encode(Build.MODEL, "UTF-8"),
                "_os_version"                                   to "android ${Build.VERSION.RELEASE}".trim(),
                "_app_version"                                  to "${config.versionNumber}",
                "_sdk_version"                                  to "${Build.VERSION.SDK_INT}",
                "_channelid"                                    to config.channelId,
                "_platform"                                     to "android",
                "_app"                                          to "",
                "_runtime"                                      to "",
                "_tid"                                          to "",
                "_android_id"                                   to androidId,
                "_mnc"                                          to mnc,
                "_imei"                                         to imei,
                "_network_type"                                 to ApnManager.getNetWorkType().toString(),
                "_wid"                                          to AccountGlobals.instance.provider.currentId().toString().ifEmpty { "0" },
                "_qimei"                                        to "",
                "_uid"                                          to "",
                "_userip"                                       to "",
                "uuid"                                          to "",
                "session_id"                                    to "",
                "_account_source"                               to "0"
            )

            // StatCommonValueInjector instances are not used for the common fields here.
            commonValueInjectors.forEach {
                if (it is StatCommonValueInjector) {
                    return@forEach
                }

                // Each injector may add or overwrite entries in the shared map, so a later
                // injector wins on the same key.
                it.fillCommonValues(context, commonMap)
            }

            // The items string is inserted as is, so data must already be a JSON value for the
            // body to parse.
            val content = """{"common": ${commonMap.json},"items": $data}""".trimIndent()
            // Falls back to production when the tracker is not a MOOTracker.
            val useTestEnv = (BaseContext.get().tracker as? MOOTracker)?.getUseTestEnv() == true
            val url = if (useTestEnv) CGI_STAT_TEST else CGI_STAT_NORMAL
            val process = when {
                BaseContext.get().processInfo.isPlayerProcess -> "player"
                BaseContext.get().processInfo.isMainProcess -> "main"
                else -> "other"
            }
            // Counts the characters of the raw items only, not the full body or its bytes.
            val contentLength = data.length
            // Debug builds append a query such as ?process=main&contentLength=120, while release
            // builds post to the bare URL.
            val debugUrl = if (BaseContext.get().env.debug) "?process=$process&contentLength=$contentLength" else ""
            MusicRequest.url(Cgi("", "$url$debugUrl").unZipSkip(-1))
                .setContentByte(content.toByteArray())
                .request(object : OnResultListener {
                    override fun onResult(response: CommonResponse?) {
                        // A null response or any status outside 200..299 counts as a failure, so
                        // 204 succeeds and 304 fails.
                        if (response?.statusCode !in 200..299) {
                            callback.onFailed()
                        } else {
                            callback.onSucceed()
                        }
                    }
                })
        }

    }
}
