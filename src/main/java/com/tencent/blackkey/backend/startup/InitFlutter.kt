package com.tencent.blackkey.backend.startup

import android.content.Context

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.route.PageRouter

import f.f.a.c_2
import f.f.a.h.d_2

import io.flutter.embedding.android.FlutterView

object InitFlutter {

    var hasInitEngine: Boolean = false
        private set

    var hasInitPlatform: Boolean = false
        private set

    // Flutter init engine
    fun initEngine() {
        if (hasInitEngine) return

        // The flag is set only after the main-process check, so a call from another process leaves
        // initEngine retryable.
        if (!BaseContext.get().processInfo.isMainProcess()) return
        hasInitEngine = true
        c_2.h().d()
    }

    // Flutter init platform
    fun initPlatform() {
        if (hasInitPlatform) return
        // Unlike initEngine, this flag is set before the process check, so a non-main process
        // marks the platform done and never builds it.
        hasInitPlatform = true

        if (!BaseContext.get().processInfo.isMainProcess()) return

        val router = object : d_2 {
            override fun openContainer(
                context: Context,
                url: String,
                urlParams: Map<String, Any>,
                code: Int,
                ext: Map<String, Any>
            ) {
                // Every container open from Flutter goes through PageRouter. The context and code
                // arguments are not used.
                PageRouter.openPageByUrl(url, urlParams, ext)
            }
        }

        val lifeLis = object : c_2.b {
            override fun onEngineCreated() {}

            fun onPluginsRegistered() {}

            fun onEngineDestroy() {}

            override fun beforeCreateEngine() {}
        }

        val builder = c_2.c_3(BaseContext.get().rootContext, router)
        builder.a(BaseContext.get().env.debug)
        builder.a(Int.MIN_VALUE)
        builder.a(FlutterView.RenderMode.texture)
        builder.a(lifeLis)

        c_2.h().a(builder.a())
    }

}
