/*
 * When the Android component is created, builds Net and looks up CycloneBootstrap implementations.
 * Exactly one is required: none or several throw an IllegalArgumentException that lists the
 * classes found. The single bootstrap gets onInjected(context) before Net.init calls its init.
 */
package com.tencent.blackkey.backend.frameworks.network

import android.content.Context
import com.tencent.tme.platform.inject.contracts.Injector
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAwareAndroid
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency

@LifecycleDependency
class NetLifecycle : ILifecycleAwareAndroid {
    override fun onCreate(context: Context) {
        val net = Net(context)

        val injector = context.ensureInjectProvider().getInjector(CycloneBootstrap::class.java)
        if (injector.size != 1) {
            throw IllegalArgumentException("需要实现${CycloneBootstrap::class.java}.并且加上注解${Injector::class}已发现的实现: ${injector.joinToString(separator = ",", transform = { it.javaClass.toString() })}")
        }

        val bootstrap = injector.first()
        bootstrap.onInjected(context)
        net.init(bootstrap)
    }
}
