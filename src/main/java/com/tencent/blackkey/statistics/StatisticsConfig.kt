/*
 * Supplies the statistics reporter with its send interval, its preference and data file names, and
 * the LogUploader that posts queued items. On each upload, a map of common device and app fields
 * is built and extended by the injected CommonValueInject instances other than
 * StatCommonValueInjector. That map is serialized with the items into one JSON body. The body is
 * posted to the main URL, or to the backup URL in a test environment. The callback gets onSuccess
 * only for a response code in 200..299. The main process uses bare file names; other processes add
 * a _player suffix.
 */
package com.tencent.blackkey.statistics

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.tencent.blackkey.backend.adapter.tracker.StatCommonValueInjector
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import app.cyclone.Cyclone
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager
import com.tencent.blackkey.backend.frameworks.statistics.CommonValueInject
import com.tencent.blackkey.backend.frameworks.statistics.ITrackerConfig
import com.tencent.blackkey.backend.frameworks.statistics.LogUploader
import com.tencent.blackkey.backend.frameworks.statistics.StatsReporter
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.cache.create
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.SchedulerUtil
import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.OnResultListener
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.net.URLEncoder

open class StatisticsConfig(private val context: Context, private val config: ITrackerConfig) :
    StatsReporter(context, config) {

    companion object {
        private var reportUrl = "https://stat.music.example/sdk/fcgi-bin/sdk.fcg"
        private var backupReportUrl = "https://ct.music.example/stat/fcgi-bin/sdk.fcg"

        fun getReportUrl(): String = reportUrl

        fun getBackupReportUrl(): String = backupReportUrl
    }

    /**
     * Each injector is cast to IInjectMulti and given onInjected(context) once, when this config
     * is constructed.
     */
    private val valueInjectors = ensureInjectProvider(context).getInjector(CommonValueInject::class.java).apply {
        forEach {
            (it as IInjectMulti).onInjected(context)
        }
    }

    /**
     * If DeviceInfoManager cannot be reached or throws, the system ANDROID_ID setting is read
     * instead, with an empty string when that is null.
     */
    private val androidId by create<String> {
        try {
            BaseContext.Companion.getInstance().getManager(DeviceInfoManager::class.java).androidId
        } catch (ignored: Throwable) {
            Settings.System.getString(context.contentResolver, Settings.System.ANDROID_ID) ?: ""
        }
    }

    // IMSI 为 15 位时取其中的 MNC 部分
    private val mnc by create<String> {
        val imsi = BaseContext.Companion.getInstance().getManager(DeviceInfoManager::class.java).getImsi()
        // substring(3, 5) keeps the two characters after the first three digits; an IMSI of any
        // other length, including empty, gives "".
        if (imsi.length == 15) {
            imsi.substring(3, 5)
        } else ""
    }

    private val mobileType by create<String> {
        // URLEncoder turns each space in the model name into +, so "Pixel 7" is sent as "Pixel+7".
        URLEncoder.encode(Build.MODEL, "UTF-8")
    }

    private val reporter = object : LogUploader {
        override fun upload(context: Context, content: String, callback: LogUploader.SendCallback) {
            // The work runs inside a Single so it can be moved off the main thread.
            // onErrorResumeNext logs any error, reports the failure and ends the chain normally.
            Single.just(0)
                .map {
                    // Rebuilt on every upload, so network type, IMEI and the current id are read
                    // fresh each time; keys with empty values are sent as empty strings unless an
                    // injector overwrites them.
                    val realFilterDataMap = mutableMapOf(
                        "_appid" to config.tmeAppId,
                        "_mobile_type" to mobileType,
                        "_os_version" to "android ${Build.VERSION.RELEASE}".trim(),
                        "_app_version" to config.versionNumber.toString(),
                        "_sdk_version" to Build.VERSION.SDK_INT.toString(),
                        "_channelid" to config.channelId,
                        "_platform" to "android",
                        "_tid" to "",
                        "_android_id" to androidId,
                        "_mnc" to mnc,
                        "_imei" to BaseContext.Companion.getInstance().getManager(DeviceInfoManager::class.java).getImei(),
                        "_network_type" to ApnManager.getNetWorkType().toString(),
                        "_wid" to Cyclone.configHolder.delegate.currentId().toString().let {
                            // An empty id string is sent as "0".
                            if (it.isEmpty()) "0" else it
                        },
                        "_qimei" to "",
                        "_uid" to "",
                        "_userip" to "",
                        "uuid" to "",
                        "_account_source" to "0"
                    )

                    // Injectors run in list order on the same mutable map, so a later one
                    // overwrites an earlier value for the same key.
                    for (injector in valueInjectors) {
                        if (injector is StatCommonValueInjector) {
                            continue
                        }
                        injector.fillCommonValues(context, realFilterDataMap)
                    }
                    // content is inserted without escaping, so it must already be valid JSON. The
                    // result looks like {"common": {...},"items": [...]}.
                    val realData =
                        """{"common": ${formatPairs(realFilterDataMap)},"items": $content}""".trimIndent()

                    // The test-environment check asks the MooTracker; any other adapter type
                    // counts as production and uses reportUrl.
                    val url = (if ((ModularAdapters.Companion.getInstance()
                            .statistics as? MooTracker)?.isTestEnvironment() == true
                    )
                        backupReportUrl else reportUrl) + let {
                        // The player check comes first, so a process flagged as both player and
                        // main is named "player".
                        val processName =
                            if (ModularAdapters.Companion.getInstance()
                                    .processInfo.isPlayerProcess)
                                "player"
                            else {
                                if (ModularAdapters.Companion.getInstance()
                                        .processInfo.isMainProcess)
                                    "main"
                                else "other"
                            }
                        val contentLength = content.length
                        // The query is added only in debug builds. For example, 120 characters of
                        // content from the main process give "?process=main&contentLength=120";
                        // release URLs carry no query.
                        if (ModularAdapters.Companion.getInstance()
                                .env.debug
                        ) {
                            "?process=$processName" + "&contentLength=$contentLength"
                        } else ""
                    }
                    // Exceptions while building or starting the request are logged and reported as
                    // a failure here, so the Single itself still completes normally.
                    try {
                        // The server answers with a plain body (unZipSkip -1).
                        Cgi("", url).unZipSkip(-1)
                            .run { RequestFactory.create(this) }
                            .apply { setBody(realData.toByteArray()) }
                            .send(object : OnResultListener {
                                override fun onResult(response: CommonResponse?) {
                                    // A null response counts as a failure, as does any code
                                    // outside 200..299, such as 304 or 500.
                                    if (response != null
                                        && (response.svrCode in 200..299)
                                    ) {
                                        callback.onSuccess()
                                    } else {
                                        callback.onFailure()
                                    }
                                }
                            })
                    } catch (t: Throwable) {
                        L.error(
                            "MOOStatisticsManagerConfig",
                            "[send]",
                            t
                        )
                        callback.onFailure()
                    }
                }
                .let { single ->
                    SchedulerUtil.subscribeOnIoIfMainThread(single)
                }.onErrorResumeNext(Function<Throwable, SingleSource<out Any>> { t ->
                    L.error(
                        "MOOStatisticsManagerConfig",
                        "[send]",
                        t
                    )
                    callback.onFailure()
                    Single.just(0)
                })
                .subscribe()
        }
    }

    /**
     * Produces a flat JSON object of string values joined with ", "; for example, a=x and b=y"z
     * become {"a":"x", "b":"y\"z"}.
     */
    private fun formatPairs(pairs: Map<String, String>): String {
        return pairs.entries.joinToString(prefix = "{", postfix = "}") {
            """"${escapeJson(it.key)}":"${escapeJson(it.value)}""""
        }
    }

    // 转义 JSON 字符串中的反斜杠和双引号
    private fun escapeJson(value: String?): String {
        // A null value becomes the text "null". Backslashes are doubled before quotes are escaped,
        // so the backslashes added for quotes are not doubled again.
        return value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
    }

    private val priority = 1

    /**
     * 15 000 ms in debug builds; otherwise 30 000 ms in the main process and 180 000 ms in any
     * other process.
     */
    private val intervalMs = if (ModularAdapters.Companion.getInstance()
            .env.debug
    ) {
        15000
    } else {
        if (ModularAdapters.Companion.getInstance()
                .processInfo.isMainProcess
        ) {
            30000
        } else {
            180000
        }
    }

    /**
     * Player and other non-main processes share the _player suffix, so they use the same
     * preference and data names.
     */
    private val preferenceName =
        "staticsPreference" + (if (ModularAdapters.Companion.getInstance()
                .processInfo.isMainProcess
        ) "" else "_player")

    private val dataPreferenceName =
        "statistics_data" + if (!ModularAdapters.Companion.getInstance()
                .processInfo.isMainProcess
        ) "_player" else ""

    // The send interval (StatisticsManager waits this long between sends).
    override fun getLogFileExpireTime(): Int {
        return intervalMs
    }

    // The preferences' name.
    override fun getDescription(): String {
        return preferenceName
    }

    /**
     * The same uploader object is returned on every call.
     */
    override fun getSettings(): LogUploader {
        return reporter
    }

    // The name of the queued data's file.
    override fun getAppKey(): String {
        return dataPreferenceName
    }

    fun getPriority(): Int {
        return priority
    }

}
