/*
 * Builds manager instances and picks the class according to the current process. A manager listed
 * in info is created as its stub only in the stub process, reached through a Connector in the
 * proxy process, and rejected elsewhere. Any other manager resolves through the initializer's
 * mapping, then @Import's defaultImpl, then the class itself. Each call creates a fresh instance
 * through a no-argument constructor via reflection.
 */
package com.tencent.blackkey.common.frameworks.runtime

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Import
import io.reactivex.Single

@Suppress("UNCHECKED_CAST")
class MultiProcessManagerFactory(
    managerMappingInitializer: ManagerMappingInitializer,
    val info: List<InterProcessInfo>
) : IModularContext.ManagerFactory {
    private val mapping = mutableMapOf<Class<out IManager>, Class<out IManager>>()
        .apply {
            // The mapping is filled once, at construction, and is never changed afterwards.
            managerMappingInitializer.initiateMapping(this)
        }

    override fun <T : IManager> createManager(clazz: Class<T>, context: IModularContext): T {
        // Both the interface and the stub class match an entry, so asking for either gives the
        // same one. If several entries match, the first in info wins.
        val interProcessInfo = info.firstOrNull { it.interfaceClass.java == clazz || it.stubClass.java == clazz }

        val currProcess = ProcessUtil.getProcessName(context.rootContext)
        return when {
            interProcessInfo == null -> {
                // 1. 查找映射关系
                val realClass = mapping.get(clazz)
                // 2. 如果没查到，查找 [Import] 的 [defaultImpl]
                    ?: clazz.getAnnotation(Import::class.java)?.defaultImpl?.java
                    // 3. 如果都没有找到，则默认这个本身实现
                    ?: clazz
                // Whichever class is chosen, even the requested class itself, must be concrete
                // with a public no-argument constructor, or newInstance throws.
                realClass.newInstance() as T
            }
            // 多进程的 stub 类型
            interProcessInfo.stubProcess == currProcess -> {
                interProcessInfo.stubClass.java.newInstance() as T
            }
            else -> throw IllegalStateException("$clazz is a remote manager. use [createRemoteManager] instead.")
        }
    }

    override fun <T : IManager> createRemoteManager(clazz: Class<T>, context: IModularContext): Single<T>? {
        val interProcessInfo = info.firstOrNull { it.interfaceClass.java == clazz || it.stubClass.java == clazz }
        if (interProcessInfo == null) {
            return null
        } else {
            val currProcess = ProcessUtil.getProcessName(context.rootContext)
            // Process names are compared exactly with the name from ProcessUtil. A process that is
            // neither the stub nor the proxy process is rejected below.
            return when (currProcess) {
                interProcessInfo.stubProcess -> {
                    Single.just(interProcessInfo.stubClass.java.newInstance() as T)
                }
                interProcessInfo.proxyProcess -> {
                    val connector = try {
                        // The connector class needs a public constructor taking an IModularContext
                        // and a Class. Any failure finding or calling it is rethrown as
                        // IllegalArgumentException naming the connector.
                        interProcessInfo.connectorClass.java.getConstructor(
                            IModularContext::class.java,
                            Class::class.java
                        ).newInstance(context, interProcessInfo.proxyClass.java) as Connector
                    } catch (ex: Throwable) {
                        throw IllegalArgumentException("failed to create connector: ${interProcessInfo.connectorClass}", ex)
                    }
                    // The connection's Single is cast without a check to Single<T>.
                    connector.createConnection() as Single<T>
                }
                else -> {
                    throw IllegalArgumentException("$clazz is not supported in process: $currProcess")
                }
            }
        }
    }
}
