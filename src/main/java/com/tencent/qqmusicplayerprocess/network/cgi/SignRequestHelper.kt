/*
 * Computes a signature over a request body through a native library and writes it into the request
 * as the sign, mask and x-sign-data-type params. Every early exit and every malformed native
 * result removes those three params, so the request does not keep sign values from an earlier
 * pass. The native library is loaded lazily, once, before the first calculation.
 */
package com.tencent.qqmusicplayerprocess.network.cgi

import android.text.TextUtils
import app.cyclone.Cyclone
import android.provider.Settings
import android.util.Base64
import com.tencent.qqmusic.modular.framework.encrypt.logic.MERJni
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.params.CommonParamPacker
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 签名请求处理
 */
object SignRequestHelper {

    /**
     * Set once the native library has loaded; loading runs under a lock so only one caller loads it.
     */
    private val soLoaded = AtomicBoolean(false)

    /**
     * Null or empty values become the literal text "null", so each field of the joined string
     * stays present.
     */
    private fun defaultIfEmpty(value: String?): String = if (TextUtils.isEmpty(value)) "null" else value!!

    /**
     * 为每个请求生成签名
     *
     * @param request  请求
     * @param postData 请求体数据
     */
    @JvmStatic
    fun generateSign(request: BaseRequest2, postData: ByteArray?) {
        val params = request.params

        // Worked out before the early exits; it only selects the x-sign-data-type value.
        val isJce = "jce" == params.moduleArgs?.converter()?.protocolName

        // 1. 是否支持
        if (!params.noRetry) {
            clearSignParams(params)
            return
        }
        if (!Cyclone.networkConfig.isSignEnabled) {
            request.logWarn("SignRequestHelper", "[generate] break by config")
            clearSignParams(params)
            return
        }
        // 2. 请求体为空，不进行签名
        if (postData == null || postData.isEmpty()) {
            request.logWarn("SignRequestHelper", "[generate] break by empty content")
            clearSignParams(params)
            return
        }
        // 3. 类库加载
        if (!soLoaded.get()) {
            // The flag is tested again under the lock, so concurrent first callers load the
            // library only once.
            synchronized(this) {
                if (!soLoaded.get()) {
                    MERJni.loadSo()
                    soLoaded.set(true)
                }
            }
        }
        // 4. 添加签名结果
        request.logWarn("SignRequestHelper", "[generate] start")
        // Seven fields joined with '&' go to the native calculation as extra input beside the
        // body; the third is always the text null, and one is the current time in milliseconds.
        val custom = listOf(
            Cyclone.env.ct.toString(),
            Cyclone.env.appVersion.toString(),
            defaultIfEmpty(null),
            defaultIfEmpty(Cyclone.env.context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }),
            System.currentTimeMillis().toString(),
            defaultIfEmpty(CommonParamPacker.getInstance().mergeParams(null)["udid"]),
            "android"
        ).joinToString("&")

        val result = MERJni.calc(postData, custom.toByteArray())
        // The result is split on spaces: the first value becomes sign and the second becomes mask,
        // and any further values are ignored.
        val sign = result.split(" ")

        if (sign.size < 2) {
            request.logWarn("SignRequestHelper", "[generate] size error")
            clearSignParams(params)
            return
        }

        val signNum = sign[0]
        val maskNum = sign[1]

        // 统一所有与Sign加密有关的参数
        params.putParam("sign", signNum)
        params.putParam("mask", maskNum)
        params.putParam("x-sign-data-type", if (isJce) "jce" else "json")

        // Only debug builds log the custom string and the Base64-encoded body.
        if (Cyclone.env.isDebug) {
            request.logVerbose(
                "SignRequestHelper",
                "[generate] end, sign:$signNum mask:$maskNum custom:$custom content:${String(Base64.encode(postData, Base64.NO_WRAP), Charsets.UTF_8)}"
            )
        } else {
            request.logVerbose("SignRequestHelper", "[generate] end, sign:$signNum mask:$maskNum")
        }
    }

    private fun clearSignParams(params: NetworkRequest2) {
        params.removeParam("sign")
        params.removeParam("mask")
        params.removeParam("x-sign-data-type")
    }
}
