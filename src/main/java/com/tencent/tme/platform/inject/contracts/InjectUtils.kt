/*
 * Finds an InjectProvider class named after the app package and caches it in a top-level variable.
 * The helpers below fetch implementations of a contract from it, call onInjected with the context,
 * and return them. The file also reads application manifest metadata.
 */
package com.tencent.tme.platform.inject.contracts

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

//依赖注解有缓存?
//无注解返回什么样
private var injectProvider : InjectProvider ? = null

fun Context.ensureInjectProvider(): InjectProvider {
    synchronized(this) {
        if (injectProvider == null) {
            // The name is built from the runtime package. For example, package com.example.app
            // resolves to com.example.app.Hologram. That class needs a no-arg constructor and must
            // implement InjectProvider, or the cast throws.
            injectProvider = Class.forName("${this.packageName}.Hologram").newInstance() as InjectProvider
        }
    }
    return injectProvider!!
}

/** The same under the function form that several callers use. */
@JvmName("ensureInjectProviderOf")
fun ensureInjectProvider(context: Context): InjectProvider = context.ensureInjectProvider()

fun Context.getMetadata(): Bundle {
    // GET_META_DATA is required for metaData to be filled in.
    return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
}



/**
 * @brief inject the injectors of type T and call onInjected on each of them.
 * @return The list of injectors of type T.
 */
inline fun <reified T : IInjectMulti> Context.inject(): List<T> {
    val injectProvider = ensureInjectProvider()
    val injectors = injectProvider.getInjector(T::class.java)
    injectors.forEach { it.onInjected(this) }
    return injectors
}

inline fun <reified T: IInjectOne> Context.injectOne(): T {
    val injectProvider = ensureInjectProvider()
    val injectors = injectProvider.getInjector(T::class.java)
    // Zero or several implementations throw IllegalArgumentException. The message lists the
    // classes that were found.
    require(injectors.size == 1) {
        "需要实现${T::class.java}.并且加上注解${Injector::class}已发现的实现: ${injectors.joinToString(",") { it.javaClass.toString() }}"
    }
    return injectors.first().apply {
        this.onInjected(this@injectOne)
    }
}

inline fun <reified T: IInject> Context.injectOneOr(orDefault: () -> T): T {
    val injectProvider = ensureInjectProvider()
    val injectors = injectProvider.getInjector(T::class.java)
    // Falls back to orDefault when there are no matches or more than one. onInjected then runs on
    // whichever object is returned, including the default.
    return (if (injectors.size != 1) {
        orDefault()
    } else {
        injectors.first()
    }).apply {
        this.onInjected(this@injectOneOr)
    }
}
