/*
 * Adds signature headers to an outgoing request body using the native MERJni library. generate
 * removes any sign, mask and x-sign-data-type headers and stops when the request does not ask for
 * signing, the signing switch is off, or the body is null or empty. Otherwise it loads the native
 * library, builds an ampersand-joined string of product id, version, uid, uin, current millis,
 * udid and a fixed client tag, passes it with the body to MERJni.calc, and splits the result on
 * spaces into sign and mask headers.
 */
package com.tencent.qqmusicplayerprocess.network.business

import android.text.TextUtils
import com.tencent.qqmusic.modular.framework.encrypt.logic.MERJni
import com.tencent.qqmusic.module.common.transcode.Base64
import com.tencent.qqmusicplayerprocess.network.RequestArgs
import com.tencent.qqmusicplayerprocess.network.base.Request
import com.tencent.qqmusicplayerprocess.network.param.CommonParamPacker
import framework.common.app.AppEnvironment
import java.util.concurrent.atomic.AtomicBoolean

object SignRequestHelper {
    private const val TAG = "SignRequestHelper"

    private const val CLIENT_CUSTOM_STR = "android"

    private const val NULL = "null"

    private val hasInit = AtomicBoolean()

    @JvmStatic
    fun generate(req: Request, content: ByteArray?) {
        val args = req.args
        if (!args.signRequest) {
            // Clearing on every early exit means a skipped request carries none of the three
            // signature headers, even if args already had them.
            cancelSign(args)
            return
        }
        if (!AppEnvironment.switches.signEnabled()) {
            req.logInfo(TAG, "[generate] break by config")
            cancelSign(args)
            return
        }
        if (content == null || content.isEmpty()) {
            // 空内容不算
            req.logInfo(TAG, "[generate] break by empty content")
            cancelSign(args)
            return
        }

        // loadSo runs once per process after it succeeds; other callers wait for it.
        if (!hasInit.get()) {
            synchronized(hasInit) {
                // Second check inside the lock stops a thread that was waiting from loading again
                // after the first caller set the flag.
                if (!hasInit.get()) {
                    MERJni.loadSo()
                    hasInit.set(true)
                }
            }
        }
        req.logInfo(TAG, "[generate] start")
        val sb = StringBuilder()
        // nonEmpty turns a missing uid, uin or udid into the text null, so the string always keeps
        // seven fields.
        sb.append(AppEnvironment.runtime.appInfo().productId.toString())
            .append("&").append(AppEnvironment.runtime.appInfo().productVersion.toString())
            .append("&").append(nonEmpty(AppEnvironment.runtime.account().uid()))
            .append("&").append(nonEmpty(AppEnvironment.runtime.account().uin()))
            .append("&").append(System.currentTimeMillis().toString())
            .append("&").append(nonEmpty(CommonParamPacker.get().packParams(null)["udid"]))
            .append("&").append(CLIENT_CUSTOM_STR)
        val sdkVal = MERJni.calc(content, sb.toString().toByteArray(Charsets.UTF_8))
        val sign = sdkVal.split(" ")
        // Fewer than two space-separated tokens cancels signing; tokens past the second are
        // ignored.
        if (sign.size < 2) {
            req.logInfo(TAG, "[generate] size error")
            cancelSign(args)
            return
        }
        val sign1 = sign[0]
        val sign2 = sign[1]
        args.addHeader("sign", sign1)
        args.addHeader("mask", sign2)
        val protocolName = req.args.moduleRequestArgs?.converter()?.protocolName
        // Anything other than jce, including a missing converter, is labelled json.
        args.addHeader("x-sign-data-type", if (protocolName == "jce") "jce" else "json")
        if (AppEnvironment.runtime.appInfo().debug) {
            // Only debug builds log the custom string and the Base64 body; release logs show just
            // sign and mask.
            val base64 = Base64.encode(content)
            req.logDebug(
                TAG, "[generate] end, sign:" + sign1 + " mask:" + sign2 + " custom:" +
                        sb.toString() + " content:" + String(base64, Charsets.UTF_8)
            )
        } else {
            req.logDebug(TAG, "[generate] end, sign:$sign1 mask:$sign2")
        }
    }

    private fun cancelSign(arg: RequestArgs) {
        arg.removeHeader("sign")
        arg.removeHeader("mask")
        arg.removeHeader("x-sign-data-type")
    }

    private fun nonEmpty(arg: String?): String {
        // Maps null or an empty string to the literal text null.
        return if (TextUtils.isEmpty(arg)) {
            NULL
        } else {
            arg!!
        }
    }
}
