package com.tencent.blackkey.backend.frameworks.aisee

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.frameworks.aisee.feedback.FeedbackInfoReporter
import com.tencent.blackkey.backend.frameworks.aisee.feedback.FeedbackLogUploader
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.moduler.Export
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.blackkey.common.utils.ifThen
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.tme.platform.inject.contracts.ManifestArg
import com.tencent.tme.platform.inject.contracts.ManifestArgStringDelegate
import com.tencent.tme.platform.inject.contracts.getMetadata
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.LinkedHashMap
import javax.crypto.Cipher
import org.json.JSONObject

@Export
class AiseeApiManager : IManager {

    companion object {
        const val AISEE_SCHEMA = "aisee"
        const val AISEE_UPLOAD_CUSTOM_URL = "https://api.aisee.qq.com/custom?"
        private const val TAG = "AiseeApi"
        /**
         * Upper bound, in bytes, for the URL-encoded payload given to a single RSA doFinal call;
         * PKCS1 padding uses 11 bytes of each block, so a 256-byte key allows 245.
         */
        private const val DATA_MAX_LENGTH = 245
    }

    private lateinit var context: ModularContext

    @ManifestArg(name = "aiseeAppId")
    private val aiseeAppId by ManifestArgStringDelegate { context.application }
    @ManifestArg(name = "aiseePid")
    private val aiseePid by ManifestArgStringDelegate { context.application }
    @ManifestArg(name = "aiseePubKey")
    private val aiseePubKey by ManifestArgStringDelegate { context.application }

    val feedbackHandlers = ObservableList<AiseeInitializer>()
    val actionHandlers = ObservableList<UriInterceptor>()

    /**
     * Built once on first use and then reused, so values such as network type and user id keep
     * their first-read state for the manager's lifetime.
     */
    private val commonParams by lazy {
        createCommonParams(true)
    }

    /**
     * Insertion order matters: getCompressedEncodedBytes drops keys from the end, so root, net and
     * os are discarded before version and userid.
     */
    private fun createCommonParams(useRomInfo: Boolean): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["version"] = context.env.run { versionNumber }.toString()
        val deviceInfoManager = context.createManager(DeviceInfoManager::class.java)
        val userName = context.createManager(UserManager::class.java).uin()
        // Without a signed-in uin, the device id is used instead, prefixed with UDID_.
        if (TextUtils.isEmpty(userName)) {
            params["userid"] = "UDID_" + deviceInfoManager.getOpenUdid2()
        } else {
            params["userid"] = userName
        }
        params["brand"] = Build.MANUFACTURER + "_" + Build.BRAND
        params["hardware"] = Build.MODEL
        var osVersion = Build.VERSION.RELEASE
        if (useRomInfo) {
            osVersion += " " + deviceInfoManager.romFingerPrint
        }
        params["imei"] = deviceInfoManager.getImei()
        params["os"] = osVersion
        // ApnManager network type codes
        params["net"] = when (ApnManager.getNetWorkType()) {
            1030 -> "1"
            1020 -> "-1"
            1021 -> "2"
            1022 -> "3"
            1023 -> "4"
            1024, 1025 -> "5"
            else -> ""
        }
        params["root"] = deviceInfoManager.isRooted.ifThen("1", "2")
        return params
    }

    private fun createData(params: Map<String, String>, pubKey: String): String {
        return encryptRSA(getCompressedEncodedBytes(params, DATA_MAX_LENGTH), pubKey)
    }

    private fun encryptRSA(toEncode: ByteArray, publicKey: String): String {
        val bytes = Base64.decode(publicKey, Base64.DEFAULT)
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(bytes)) as RSAPublicKey
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val output = cipher.doFinal(toEncode)
        return Base64.encodeToString(output, Base64.NO_WRAP)
    }

    /**
     * Joins entries as key=value with & and URL-encodes the whole string, so each = and & becomes
     * %3D or %26 and counts three bytes. While the result is too long, the last entry is removed
     * and the rest is retried. Example: with a limit of 5, "a=b" encodes to "a%3Db" (5 bytes) and
     * passes. An empty map, or one where not even the first entry fits, yields an empty array.
     */
    private fun getCompressedEncodedBytes(params: Map<String, String>, maxEncodedBytesLength: Int): ByteArray {
        val map = params.toMutableMap()
        while (map.isNotEmpty()) {
            val requestData = map.entries.joinToString("&") { "${it.key}=${it.value}" }
            val encodedRequestData = URLEncoder.encode(requestData, "UTF-8")
            val encodedRequestDataBytes = encodedRequestData.toByteArray()
            if (encodedRequestDataBytes.size <= maxEncodedBytesLength) {
                return encodedRequestDataBytes
            }
            map.remove(map.keys.last())
        }
        return ByteArray(0)
    }

    private fun handleAction(application: Context, uri: Uri) {
        // any stops at the first handler whose shouldHandle returns true, so earlier handlers take
        // precedence; the result is not used.
        actionHandlers.withItems { handlers ->
            handlers.any { it.shouldHandle(application, uri) }
        }
    }

    private fun handleFeedback(application: Context, uri: Uri) {
        // A missing data parameter, or JSON that Feedback cannot parse, means no handler is
        // called.
        uri.getQueryParameter("data")?.let { jsonStr ->
            val feedback = try {
                Feedback(jsonStr)
            } catch (e: Exception) {
                null
            }
            feedback?.let {
                feedbackHandlers.forEachItem {
                    it.initialize(application, feedback)
                }
            }
        }
    }

    fun getAiseeUrl(uri: Uri, params: Map<String, String>?): String {
        context.application.getMetadata()

        val appId = aiseeAppId
        val pid = aiseePid
        val pubKey = aiseePubKey

        // Map plus keeps commonParams' order and puts new keys after them, replacing a duplicate
        // key in place, so caller params are the first to be dropped when trimming.
        val sum = if (params == null) commonParams else commonParams + params

        // Any failure, such as a malformed key, leaves data empty while the link is still built.
        val data = try {
            createData(sum, pubKey)
        } catch (e: Throwable) {
            ""
        }

        val builder = uri.buildUpon()
        builder.appendQueryParameter("appId", appId)
        builder.appendQueryParameter("pid", pid)
        builder.appendQueryParameter("color", "000000")

        // data is appended as raw text after the built URI rather than through
        // appendQueryParameter, so the Base64 string is not percent-encoded by Uri.
        return "${builder.build()}&data=$data"
    }

    /**
     * context must be stored first, because the manifest delegates and commonParams all read it.
     */
    override fun onCreate(context: ModularContext) {
        this.context = context

        feedbackHandlers.add(FeedbackLogUploader())
        feedbackHandlers.add(FeedbackInfoReporter())
    }

    override fun onDestroy(context: ModularContext) {
        feedbackHandlers.clear()
    }

    fun sendCustomInfo(fid: String, customData: Map<String, String>) {

        if (fid.isEmpty() || customData.isEmpty()) {
            L.info(TAG, "[sendCustomInfo] empty custom info. ")
            return
        }

        val appId = aiseeAppId
        val pid = aiseePid

        val urlBuilder = StringBuilder().apply {
            append(AISEE_UPLOAD_CUSTOM_URL)
            append("appId=").append(appId)
            append("&pid=").append(pid)
        }

        // hashMapOf gives no fixed order, so which key would be dropped first when trimming is not
        // defined here.
        val param = hashMapOf(
            "t" to System.currentTimeMillis().toString(),
            "fid" to fid
        )

        // Unlike getAiseeUrl, a failure here aborts the upload instead of sending empty data.
        val data = try {
            "&data=${createData(param, aiseePubKey)}"
        } catch (e: Throwable) {
            L.warn(TAG, "[sendCustomInfo] failed to create data!")
            return
        }

        urlBuilder.append(data)

        // The character class removes all whitespace and every '*' from the whole URL.
        val urlWithoutSpace = urlBuilder.toString().replace("[\\s*\t\n\r]".toRegex(), "")

        val params = mapOf("custom" to JSONObject(customData).toString())
        // The JSON that wraps customData under the key custom is passed to setCacheKey.
        RequestFactory.create(Cgi("", urlWithoutSpace, false)).apply {
            setCacheKey(JSONObject(params).toString())
            putParam("Content-Type", "application/json")
            send(null)
        }
    }

    fun tryHandleScheme(url: String): Boolean {
        if (!url.startsWith("$AISEE_SCHEMA://")) {
            return false
        }
        return try {
            val uri = Uri.parse(url)
            val host = uri.host
            when (host) {
                "feedback" -> handleFeedback(context.application, uri)
                else -> handleAction(context.application, uri)
            }
            true
        } catch (e: Exception) {
            L.error(TAG, e, "[tryHandleScheme] failed to handle url")
            false
        }
    }
}
