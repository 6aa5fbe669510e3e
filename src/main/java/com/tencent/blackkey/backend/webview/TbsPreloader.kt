/*
 * Starts the X5 web engine once per process. preload first applies the loader settings through
 * initTbsSettings, routes the SDK's log output into the app logger, stops the SDK from creating a
 * web view by itself, then starts X5 environment setup. When the core reports ready, a background
 * task checks the installed engine version and runs the caller's callback only if a version was
 * found. The initialized flag is shared by both paths: initTbsSettings sets it and skips on later
 * calls, and a successful core init also sets it.
 */
package com.tencent.blackkey.backend.webview

import android.content.Context
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.utils.TbsLogClient

object TbsPreloader {

    /**
     * Guards initTbsSettings so the settings map is handed to QbSdk only once.
     */
    private var initialized = false

    fun initTbsSettings() {
        if (initialized) {
            return
        }

        L.info("TbsSdkPreload", "[initTbsSettings]")
        // A map of loader options passed as-is to QbSdk.initTbsSettings.
        HashMap<String, Any>().run {
            put("use_private_classloader", true)
            put("use_speedy_classloader", true)
            put("use_dexloader_service", true)
            QbSdk.initTbsSettings(this)
        }

        initialized = true
    }

    fun preload(function: () -> Unit) {
        L.info("TbsSdkPreload", "[preload] start. ")
        initTbsSettings()
        QbSdk.setTbsLogClient(QbLogClient(ModularAdapters.get().application))
        QbSdk.disableAutoCreateX5Webview()
        QbSdk.initX5Environment(ModularAdapters.get().application, TbsInitCallback(function))
    }

    /**
     * Maps each SDK log level to the matching app logger level under the tag "Qb@<tag>". Both v
     * and d go to debug, and null messages become empty strings.
     */
    private class QbLogClient(context: Context) : TbsLogClient(context) {
        override fun v(tag: String?, message: String?) {
            L.debug("Qb@$tag", message ?: "")
        }

        override fun e(tag: String?, message: String?) {
            L.error("Qb@$tag", message ?: "")
        }

        override fun d(tag: String?, message: String?) {
            L.debug("Qb@$tag", message ?: "")
        }

        override fun w(tag: String?, message: String?) {
            L.warn("Qb@$tag", message ?: "")
        }

        override fun i(tag: String?, message: String?) {
            L.info("Qb@$tag", message ?: "")
        }
    }

    private class TbsInitCallback(private val function: () -> Unit) : QbSdk.PreInitCallback {
        override fun onViewInitFinished(success: Boolean) {

        }

        override fun onCoreInitFinished() {
            // Runs off the calling thread. When getTbsVersion returns 0, function is never called.
            AsyncRunner.runOnBackground {
                val tbsVersion = QbSdk.getTbsVersion(ModularAdapters.get().application)
                if (tbsVersion == 0) {
                    L.warn("TbsSdkPreload", "[preload->onCoreInitFinished] tbsVersion == 0")
                    return@runOnBackground
                }

                L.info("TbsSdkPreload", "[preload->onCoreInitFinished] tbsVersion == $tbsVersion")
                initialized = true

                function()
            }
        }
    }
}
