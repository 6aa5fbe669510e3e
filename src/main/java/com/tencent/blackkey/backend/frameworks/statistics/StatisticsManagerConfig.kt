/*
 * Supplies the statistics framework with its storage and with a Sender that uploads a batch of
 * tracked items. The Sender wraps the items in a JSON body under "items" and adds a "common"
 * object of device, app and account fields. It fills defaults first, then lets each
 * CommonValueInject found at construction add or overwrite entries. Injectors are resolved once in
 * init and each gets onInjected before any send can use them. The IMSI, Android id and MNC come
 * from delegated properties computed from the context.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.common.utils.kotlin.notEmpty
import com.tencent.blackkey.component.storage.Storage
import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.OnResultListener
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import framework.platform.AppGlobals.AppEnvironment
import java.net.URLEncoder

open class StatisticsManagerConfig constructor(private val context: Context, private val config: ITrackerConfig) : DefaultStatisticsManagerConfig() {
    @SuppressLint("HardwareIds")
    @Throws(SecurityException::class)
    private fun getDeviceIMSI(context: Context): String? {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.subscriberId
    }

    /**
     * Writes each entry as a quoted string pair, so mapOf("a" to "1", "b" to "2") gives
     * {"a":"1","b":"2"} and an empty map gives {}; values are inserted as they are.
     */
    private fun getJson(map: Map<String, String>): String {
        return map.entries.joinToString(prefix = "{", postfix = "}") {
            "\"${it.key}\":\"${it.value}\""
        }
    }

    override fun getStorage(context: Context): Storage {
        return config.storage
    }

    override val sender: Sender = object : Sender {
        override fun send(context: Context, content: String, callback: Sender.SendCallback) {
            // Built fresh on every send, so the network type and current account id are read at
            // upload time.
            val commonValue = mutableMapOf(
                "_appid" to config.tmeAppId,
                "_mobile_type" to URLEncoder.encode(Build.MODEL, "UTF-8"),
                "_os_version" to "android ${Build.VERSION.RELEASE}".trim(),
                "_app_version" to config.versionNumber.toString(),
                "_sdk_version" to Build.VERSION.SDK_INT.toString(),
                "_channelid" to config.channelId,
                "_platform" to "android",
                "_app" to "",
                "_runtime" to ""
            )

            commonValue["_tid"] = ""
            commonValue["_android_id"] = androidId
            commonValue["_mnc"] = mnc
            commonValue["_network_type"] = ApnManager.getNetWorkType().toString()
            // An empty id string is reported as "0".
            commonValue["_wid"] = AppEnvironment.instance.account.currentId().toString().ifEmpty { "0" }
            commonValue["_imei"] = ""
            commonValue["_qimei"] = ""
            commonValue["_uid"] = ""
            commonValue["_account_source"] = "0"

            // Runs after all defaults are set, so an injector can overwrite any key above.
            for (injector in commonValueInjectors) {
                injector.fillCommonValues(context, commonValue)
            }
            val jsonCommonValue = getJson(commonValue)
            // Content is inserted verbatim, so the caller must pass a valid JSON array or value
            // text.
            val real = """{"common": $jsonCommonValue,"items": $content}""".trimIndent()
            MusicRequest.url(Cgi("", "https://collector.example/sdk/fcgi-bin/sdk.fcg").unZipSkip(-1))
                .setContentByte(real.toByteArray()).request(object : OnResultListener {
                    override fun onResult(response: CommonResponse?) {
                        // A missing response or any status outside 200..299, for example 304 or
                        // 500, reports failure to the callback.
                        if (response == null || response.statusCode !in 200..299) {
                            callback.onFailed()
                        } else {
                            callback.onSucceed()
                        }
                    }
                })
        }
    }

    private val commonValueInjectors: List<CommonValueInject>

    init {
        // Each injector is cast to IInjectMulti, so an injector that does not implement it throws
        // here and the config cannot be built.
        commonValueInjectors = ensureInjectProvider(context).getInjector(CommonValueInject::class.java).also {
            it.forEach { injector ->
                (injector as IInjectMulti).onInjected(context)
            }
        }
    }

    private val imsi: String by notEmpty {
        // A SecurityException, such as a missing phone permission, yields an empty IMSI, and a
        // null subscriber id does the same.
        try {
            getDeviceIMSI(context) ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }

    private val androidId: String by notEmpty {
        Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    // The MNC is taken from digits 4 and 5 of a full 15-digit IMSI
    private val mnc: String by notEmpty {
        // For "123456789012345" this yields "45"; any other length gives "".
        if (imsi.length == 15) {
            imsi.substring(3, 5)
        } else {
            ""
        }
    }
}
