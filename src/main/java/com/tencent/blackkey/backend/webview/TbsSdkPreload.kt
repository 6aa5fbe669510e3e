/*
 * Starts the QbSdk web engine in the background, sends its log output to the app logger and
 * reports readiness through a callback. preload applies the init settings, installs the log client
 * and turns off automatic X5 WebView creation before it calls initX5Environment, so that all of
 * these are in place when initialization begins. When the core reports it has finished, a
 * background task reads the installed core version. Only a nonzero version sets isPreloaded and
 * runs onNext.
 */
package com.tencent.blackkey.backend.webview

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.utils.bg
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.utils.TbsLogClient

object TbsSdkPreload {
    private const val TAG = "TbsSdkPreload"
    const val PRELOAD_DELAY = 3000L

    /**
     * Only the background task in onCoreInitFinished sets this to true, and it stays false when
     * the core version comes back as 0.
     */
    var isPreloaded = false
        private set

    fun getFullTbsVersion(): String {
        return try {
            // The result has the form "<sdk version>-<core version>", and any Throwable from
            // either call gives an empty result instead of propagating.
            QbSdk.getTbsSdkVersion().toString() + "-" + QbSdk.getTbsVersion(BaseContext.get().rootContext).toString()
        } catch (error: Throwable) {
            ""
        }
    }

    fun preload(onNext: (() -> Unit)) {
        L.i(TAG, "[preload] start. ")
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        QbSdk.setTbsLogClient(object : TbsLogClient(BaseContext.get().rootContext) {

            override fun d(tag: String?, msg: String?) {
                L.d("Qb@$tag", msg ?: "")
            }

            override fun e(tag: String, msg: String?) {
                L.e("Qb@$tag", msg ?: "")
            }

            override fun i(tag: String?, msg: String?) {
                L.i("Qb@$tag", msg ?: "")
            }

            override fun v(tag: String?, msg: String?) {
                // Verbose messages from the SDK are logged at debug level.
                L.d("Qb@$tag", msg ?: "")
            }

            override fun w(tag: String?, msg: String?) {
                L.w("Qb@$tag", msg ?: "")
            }
        })
        QbSdk.disableAutoCreateX5Webview()
        QbSdk.initX5Environment(BaseContext.get().rootContext, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5: Boolean) {
            }

            override fun onCoreInitFinished() {
                bg {
                    val tbsVersion = QbSdk.getTbsVersion(BaseContext.get().rootContext)
                    if (tbsVersion == 0) {
                        L.w(TAG, "[preload->onCoreInitFinished] tbsVersion == 0")
                        // A zero version means onNext is never called, so a caller waiting on it
                        // gets no signal at all.
                        return@bg
                    }
                    L.i(TAG, "[preload->onCoreInitFinished] tbsVersion == $tbsVersion")
                    isPreloaded = true
                    onNext()
                }
            }

        })
    }
}
