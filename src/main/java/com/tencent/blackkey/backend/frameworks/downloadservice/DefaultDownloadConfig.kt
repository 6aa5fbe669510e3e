/*
 * Supplies the download library's options to the module system. The user agent comes from the
 * context's environment, and the other options return fixed values. onCreated must run first,
 * because every read of the context goes through the lateinit field.
 */
package com.tencent.blackkey.backend.frameworks.downloadservice

import android.content.Context
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.qqmusic.download.core.api.config.DownloadOption
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider

@Implementation
class DefaultDownloadConfig : DownloadOption, IConfig {

    private lateinit var context: ModularContext

    /**
     * Resolved on first access from the application's inject provider. If exactly one
     * DownloadInject is registered, that one is used; zero or several fall back to an object that
     * reports uin 0. Whichever is chosen gets onInjected with the application.
     */
    private val inject: DownloadInject by lazy {
        val application = context.application
        ensureInjectProvider(application)
            .getInjector<DownloadInject>(DownloadInject::class.java)
            .run {
                if (size != 1) {
                    object : DownloadInject {
                        override val currentUin: Long
                            get() = 0L

                        override fun onInjected(context: Context) {}
                    }
                } else {
                    first()
                }.apply {
                    onInjected(application)
                }
            }
    }

    override fun getUserAgent(): String {
        return context.env.userAgent
    }

    override fun isDigitalAlbumSupported(): Boolean {
        return false
    }

    override fun getCurrentUserId(): Int {
        return 0
    }

    override fun getQualityKeySuffix(): String {
        return ""
    }

    override fun onCreated(context: ModularContext) {
        this.context = context
    }
}
