/*
 * Maps lifecycle-aware classes to instances. Manager types are created and looked up through the
 * ModularContext. Every other type is built reflectively with its no-arg constructor and cached
 * once per class in a concurrent map. load creates an instance on demand. peek only returns one
 * that already exists and never constructs. Android-aware types receive onCreate with the
 * application before they are stored, so a cached instance has already been created.
 */
package com.tencent.tme.platform.container.impl

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAware
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAwareAndroid
import com.tencent.tme.platform.lifecycle.contracts.LifecycleLoader

import java.util.concurrent.ConcurrentHashMap

class ModularLifecycleLoader(private val modularContext: ModularContext) : LifecycleLoader {

    /**
     * Holds one instance per non-manager class. Entries are never removed, so later loads and
     * peeks see the same object.
     */
    private val lifecycleAwareInstanceMap = ConcurrentHashMap<Class<out ILifecycleAware>, ILifecycleAware>()

    override fun load(clazz: Class<out ILifecycleAware>): ILifecycleAware {
        return when {
            IManager::class.java.isAssignableFrom(clazz) -> {
                modularContext.createManager(clazz as Class<out IManager>)
            }
            ILifecycleAwareAndroid::class.java.isAssignableFrom(clazz) -> {
                // Checks the map first without the lock. It checks again under the lock, so
                // onCreate runs for only one new instance per class.
                lifecycleAwareInstanceMap[clazz] ?: synchronized(lifecycleAwareInstanceMap) {
                    lifecycleAwareInstanceMap[clazz] ?: (clazz.newInstance() as ILifecycleAwareAndroid).run {
                        onCreate(modularContext.application)
                        // putIfAbsent returns any earlier entry. The caller then gets the stored
                        // instance instead of the one just built.
                        lifecycleAwareInstanceMap.putIfAbsent(clazz, this) ?: this
                    }
                }
            }
            else -> {
                // This path has no lock, so concurrent first loads may each construct an object.
                // putIfAbsent keeps the first one stored and returns it to every caller.
                lifecycleAwareInstanceMap[clazz] ?: run {
                    (clazz.newInstance() as ILifecycleAware).run {
                        lifecycleAwareInstanceMap.putIfAbsent(clazz, this) ?: this
                    }
                }
            }
        }
    }

    override fun peek(clazz: Class<out ILifecycleAware>): ILifecycleAware? {
        return when {
            IManager::class.java.isAssignableFrom(clazz) -> {
                // Delegates to the context's existing-manager lookup, so it does not create a
                // manager.
                modularContext.getExistingManager(clazz as Class<out IManager>)
            }
            ILifecycleAwareAndroid::class.java.isAssignableFrom(clazz) -> {
                lifecycleAwareInstanceMap[clazz]
            }
            else -> {
                lifecycleAwareInstanceMap[clazz]
            }
        }
    }
}
