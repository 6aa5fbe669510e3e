/*
 * Sets up the Portal routing client once at app creation. It installs a logger, registers modules,
 * lets every injected IPortalBuilderInject contributor adjust the shared builder, adds the
 * launcher factories, then builds and initializes Portal. All contributors are notified through
 * onInjected before any of them builds, so build can rely on each contributor's setup.
 */
package com.tencent.blackkey.frontend.adapters.portal

import android.content.Context
import com.tencent.portal.Portal
import com.tencent.portal.PortalClient
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.adapters.portal.launchers.actionsheet.ActionSheetLauncherFactory
import com.tencent.blackkey.frontend.adapters.portal.launchers.dialog.DialogFragmentLauncherFactory
import com.tencent.blackkey.frontend.adapters.portal.launchers.sap.FragmentLauncherFactory
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAwareAndroid
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.StopEvent

@LifecycleDependency(event = StopEvent::class)
class PortalLauncher : ILifecycleAwareAndroid {
    override fun onCreate(context: Context) {
        Companion.init(context)
    }

    companion object {
        @JvmStatic
        fun init(context: Context) {
            Portal.setLogger(PortalLogger())

            // 1. 构建 Builder
            val builder = PortalClient.create(context)

            // 2. 构建 module
            builder.module(context.packageName.substringAfterLast("."))
            // The module above is named by the package's last dot-separated segment, so a package
            // a.b.music registers music; this line adds a second, fixed module.
            builder.module("picture_selector")

            // 3. 给各个具体的构造者一个 Modifier, 加入 interceptor
            val provider =
                context
                    .ensureInjectProvider()
                    .getInjector(IPortalBuilderInject::class.java)
            // These are two separate passes, so every contributor is injected before the first
            // build call runs.
            provider.forEach { it.onInjected(context) }
            provider.forEach { it.build(builder) }
            // Launcher factories are added after the contributors, just before Portal.init.
            builder.launcherFactory(FragmentLauncherFactory())
            builder.launcherFactory(DialogFragmentLauncherFactory())
            builder.launcherFactory(ActionSheetLauncherFactory())

            // 最后构建
            Portal.init(builder.build())
        }

        private class PortalLogger : com.tencent.portal.Logger {
            override fun e(tag: String?, message: String?) {
                L.error(tag ?: "PORTAL", message ?: "EMPTY MESSAGE")
            }

            override fun i(tag: String?, message: String?) {
                L.info(tag ?: "PORTAL", message ?: "EMPTY MESSAGE")
            }
        }
    }
}
