/*
 * Builds and sends batched statistics uploads. The uploader wraps the caller's items JSON in a
 * common block of device, app and network fields. Each injected CommonValueInject then gets a
 * chance to add to that block, and the result is sent as the request body, with the server status
 * mapped to the callback. The device fields come from delegated properties, and mnc is derived
 * from imsi, which falls back to empty when the subscriber id cannot be read.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.cyclone.Cyclone
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.common.utils.cache.create
import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.blackkey.storage.StorageDir
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.OnResultListener
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import java.net.URLEncoder

open class StatsReporter(
    private val context: Context,
    private val config: ITrackerConfig
) : BaseStatsReporter() {

    /**
     * Returned by getSettings, so the base reporter hands batches here; json is inserted verbatim
     * as the value of items, so it must already be valid JSON.
     */
    private val uploader: LogUploader = object : LogUploader {
        /**
         * 打包接口上报
         */
        override fun upload(context: Context, json: String, cb: LogUploader.SendCallback) {
            val valueMap = mutableMapOf(
                "_appid" to config.tmeAppId,
                "_mobile_type" to URLEncoder.encode(Build.MODEL, "UTF-8"),
                "_os_version" to "android ${Build.VERSION.RELEASE}".trim(),
                "_app_version" to config.versionNumber.toString(),
                "_sdk_version" to Build.VERSION.SDK_INT.toString(),
                "_channelid" to config.channelId,
                "_platform" to "android",
                "_app" to "",
                "_runtime" to ""
            ).apply {
                put("_tid", "")
                put("_android_id", androidId)
                put("_mnc", mnc)
                put("_network_type", ApnManager.getNetWorkType().toString())
                // An empty id becomes "0", so this field is never blank.
                put("_wid", Cyclone.configHolder.delegate.currentId().toString().let { if (it.isEmpty()) "0" else it })
                put("_imei", "")
                put("_qimei", "")
                put("_uid", "")
                put("_account_source", "0")
            }

            // Injectors receive the map only after every default entry has been put into it.
            for (vi in injectors) {
                vi.fillCommonValues(context, valueMap)
            }

            val string = "{\"common\": ${valueMap.toJson()},\"items\": $json}".trimIndent()

            // The server answers with a plain body (unZipSkip -1).
            with(RequestFactory.create(Cgi("", "https://stats.example/sdk/fcgi-bin/sdk.fcg").unZipSkip(-1))) {
                setBody(string.toByteArray())
                send(object : OnResultListener {
                    override fun onResult(response: CommonResponse?) {
                        // Only a non-null response with svrCode from 200 through 299 counts as
                        // success; for example 204 succeeds, while 304 or a null response fails.
                        if (response != null && !(response.svrCode < 200 || response.svrCode > 299)) {
                            cb.onSuccess()
                        } else {
                            cb.onFailure()
                        }
                    }
                })
            }
        }
    }

    override fun getSettings() = uploader

    override fun getStorageDir(context: Context): StorageDir = config.storage

    /**
     * Built once at construction; each injector gets onInjected before any upload and must also be
     * an IInjectMulti, otherwise the cast throws ClassCastException.
     */
    private val injectors: List<CommonValueInject> =
        context.ensureInjectProvider().getInjector(CommonValueInject::class.java).onEach {
            (it as IInjectMulti).onInjected(context)
        }

    /**
     * Entries are joined with ", " and every value is quoted as a string, so mapOf("a" to "1", "b"
     * to "2") gives {"a":"1", "b":"2"}.
     */
    private fun Map<String, String>.toJson(): String =
        "{${entries.joinToString { "\"${it.key}\":\"${it.value}\"" }}}"

    @SuppressLint("HardwareIds")
    private fun getSubscriberId(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Reading the subscriber id throws SecurityException without the needed permission; that
        // case yields null, which imsi turns into an empty string.
        return try {
            tm.subscriberId
        } catch (e: SecurityException) {
            null
        }
    }

    private val imsi by create(valueCreator = {
        getSubscriberId(context) ?: ""
    })

    private val androidId by create(valueCreator = {
        Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    })

    // digits 4-5 of a 15-digit IMSI hold the mobile network code
    private val mnc by create(valueCreator = {
        if (imsi.length == 15) {
            // Any other length, including the empty fallback, yields an empty mnc.
            imsi.substring(3, 5)
        } else {
            ""
        }
    })
}
