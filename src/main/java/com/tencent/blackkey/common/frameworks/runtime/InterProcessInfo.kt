package com.tencent.blackkey.common.frameworks.runtime

import com.tencent.blackkey.common.frameworks.moduler.IManager
import kotlin.reflect.KClass

/**
 * Describes one cross-process manager. Its stub is built in stubProcess, and proxyProcess reaches
 * it through connectorClass.
 */
class InterProcessInfo(
        val interfaceClass: KClass<out IManager>, // The class of the remote-access interface
        val stubProcess: String, // Stub 接口所在的进程
        val stubClass: KClass<out IManager>, // Stub 接口的具体类别
        val proxyProcess: String, // Proxy 接口所在的进程
        val proxyClass: KClass<out IManager>, // Proxy 接口的具体类别
        val connectorClass: KClass<out Connector>
)
