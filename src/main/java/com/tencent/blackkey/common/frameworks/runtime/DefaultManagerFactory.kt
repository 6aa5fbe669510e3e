/*
 * Builds manager instances by reflection for ModularContext. A class named as a primary or
 * secondary manager in a ModuleDescriptor belongs to a process pair. It is built locally only in
 * the descriptor's primary process, while its secondary process reaches it through a Connector.
 * Any other class is resolved through the mappings filled once by the injected
 * ManagerMappingInitializer, then through its Import default implementation, then as itself.
 */
package com.tencent.blackkey.common.frameworks.runtime

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Import
import io.reactivex.Single

class DefaultManagerFactory(
        initializer: ManagerMappingInitializer,
        private val managerEntries: List<ModuleDescriptor>
) : ModularContext.ManagerFactory {

    private val mappings = linkedMapOf<Class<out IManager>, Class<out IManager>>()

    init {
        initializer.initiateMapping(mappings)
    }

    override fun <T : IManager> createManager(clazz: Class<T>, ctx: ModularContext): T {
        val manager = managerEntries.firstOrNull { it.primaryManager.java == clazz || it.secondaryManager.java == clazz }
        val currentProcessName = ProcessNameResolver.getProcessName(ctx.application)
        return if (manager != null) {
            // Either the primary or the secondary class resolves to a new secondaryManager
            // instance here, and every call builds a new object.
            if (currentProcessName == manager.primaryName) {
                @Suppress("UNCHECKED_CAST")
                manager.secondaryManager.java.newInstance() as T
            } else {
                throw IllegalStateException("$clazz is a remote manager. use [createRemoteManager] instead.")
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            var impl = mappings[clazz] ?: clazz.getAnnotation(Import::class.java)?.defaultImpl?.java ?: clazz
            impl.newInstance() as T
        }
    }

    override fun <T : IManager> createRemoteManager(clazz: Class<T>, ctx: ModularContext): Single<T>? {
        val manager = managerEntries.firstOrNull { it.primaryManager.java == clazz || it.secondaryManager.java == clazz }
        if (manager != null) {
            val currentProcessName = ProcessNameResolver.getProcessName(ctx.application)
            if (currentProcessName == manager.primaryName) {
                @Suppress("UNCHECKED_CAST")
                return Single.just(manager.secondaryManager.java.newInstance() as T)
            } else if (currentProcessName == manager.secondaryName) {
                @Suppress("UNCHECKED_CAST")
                val connector = try {
                    // The connector class needs a (ModularContext, Class) constructor, and it
                    // receives the tertiaryManager class.
                    manager.connector.java.getConstructor(ModularContext::class.java, Class::class.java)
                            .newInstance(ctx, manager.tertiaryManager.java) as Connector
                } catch (e: Throwable) {
                    throw IllegalArgumentException("failed to create connector: ${manager.connector}", e)
                }
                @Suppress("UNCHECKED_CAST")
                return connector.createConnection() as Single<T>
            } else {
                throw IllegalArgumentException("$clazz is not supported in process: $currentProcessName")
            }
        } else {
            // Null tells the caller that the class has no descriptor.
            return null
        }
    }

}
