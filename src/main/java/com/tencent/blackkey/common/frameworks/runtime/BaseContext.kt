/*
 * Holds the process-wide modular context. The constructor allows only one instance, publishes it
 * to the companion's static accessors and forwards memory-trim callbacks to managers that
 * implement ITrimable. Managers are created on demand through a lazily built factory and cached in
 * a map keyed by class. Each class has its own lock, and anyone waiting for a manager gets a
 * SingleSubject that creation fulfils. Removing a manager destroys it and then removes,
 * recursively, every manager whose dependsOn contains it. Configs are resolved separately through
 * a ServiceLocator and cached in their own map.
 */
package com.tencent.blackkey.common.frameworks.runtime

import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import com.tencent.blackkey.backend.frameworks.statistics.DefaultTrackerConfig
import com.tencent.blackkey.backend.frameworks.statistics.ITrackerConfig
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.backend.frameworks.statistics.TrackerImpl
import com.tencent.blackkey.common.frameworks.moduler.IConfig
import com.tencent.blackkey.common.frameworks.moduler.IDependant
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.ITrimable
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.common.frameworks.moduler.None
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.blackkey.storage.StoragePaths
import com.tencent.tme.platform.inject.contracts.IInject
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDispatcher
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Application-wide context of the modular framework: creates, caches and releases managers and configs.
 * Only one instance may exist per process.
 */
open class BaseContext(
        app: Application,
        val provider: ProcessInfo,
        final override val env: AppEnv,
        modules: List<ModuleDescriptor>,
        private val configInitializer: ConfigMappingInitializer,
        val managerInitializer: ManagerMappingInitializer
) : ContextWrapper(app), ModularContext {

    override val application: Application = app

    init {
        // The counter is only ever incremented, so any second construction in the process throws.
        if (instanceCount.incrementAndGet() > 1) {
            throw IllegalStateException("AppContext instance exists!")
        }

        // Otherwise construction throws and sContext stays unset, so the static accessors cannot
        // be used.
        sContext = if (app is IModularContextProvider) {
            this
        } else {
            throw IllegalArgumentException("${app::class.java} must implements IModularContextProvider")
        }

        applicationContext.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onLowMemory() {}

            // Iterates the snapshot from getManagers, so managers added or removed during the loop
            // do not affect which ones are trimmed.
            override fun onTrimMemory(level: Int) {
                getManagers().filterIsInstance<ITrimable>().forEach {
                    it.onTrimMemory(level)
                }
            }

            override fun onConfigurationChanged(newConfig: Configuration) {}
        })
    }

    override val processInfo get() = provider

    override val activityTracker = ActivityTracker(app)

    /**
     * Copies the values, so callers iterate a snapshot that later puts and removes on the
     * concurrent map do not change.
     */
    fun getManagers(): List<IManager> = ArrayList(managers.values).toList()

    override val appStartState: AppStartState get() = appInstallInfo

    override val channels: ObservableList<ModularContext.ManagerInterceptor> get() = interceptors

    override val statistics get() = tracker

    override val topActivityOwner = TopActivityOwner(app)

    @Suppress("UNCHECKED_CAST")
    override fun unregister(owner: Any) {
        // Compares by identity, so every key that maps to this same instance is removed, for
        // example both an interface and its implementation class.
        managers.entries.filter { it.value === owner }.forEach { removeManager(it.key as Class<IManager>) }
    }

    /** The application and the activity on top, as the other version's callers ask for them. */
    @get:JvmName("moduleRegistryValue")
    val moduleRegistry by lazy { ModuleRegistry(this) }

    fun moduleRegistry() = moduleRegistry

    fun getModuleRegistry() = moduleRegistry

    /**
     * Under c's lock, destroys the cached manager and drops its cached Single. The subject is
     * dropped only once fulfilled, so observers still waiting keep theirs.
     */
    override fun <T : IManager> removeManager(c: Class<T>) {
        locks.withLock(c) {
            managers.remove(c)?.onDestroy(this)
            singles.remove(c)
            if (subjects[c]?.hasValue() == true) subjects.remove(c)
        }

        // This runs after the lock is released, so c's lock is not held while dependants' locks
        // are taken. Each removal recurses into that manager's own dependants.
        getManagers()
                .filter {
                    it is IDependant && c in it.dependsOn
                }
                .forEach {
                    removeManager(it::class.java)
                }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : IManager> getExistingManager(c: Class<T>): T? {
        return locks.withLock(c) {
            managers[c] as? T
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalArgumentException::class)
    override fun <T : IManager> createRemoteManager(c: Class<T>): Single<T> {
        // A manager that is already created replaces any cached Single with Single.just. Otherwise
        // the cached Single is reused, or a new one is built and cached, so later calls share it.
        return locks.withLock(c) {
            managers[c]?.let {
                singles[c] = Single.just(it)
            }

            // The factory's remote Single calls onCreate and fulfils a waiting subject on success.
            // If the factory returns null, the fallback calls createManager only when subscribed.
            singles[c] ?: (appManagerFactory.createRemoteManager(c, this)?.doOnSuccess(Consumer {
                it.onCreate(this)
                subjects[c]?.onSuccess(it)
            }) ?: Single.fromCallable(Callable { createManager(c) })).apply {
                singles[c] = this
            }
        } as Single<T>
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IllegalArgumentException::class)
    override fun <T : IManager> createManager(c: Class<T>): T {
        return locks.withLock(c) {
            // If the first interceptor returns a non-null result, it is thrown while the lock is
            // held, and nothing is created or cached.
            channels.withItems {
                // only the first interceptor's verdict is taken into account
                it.asSequence().map { it.intercept(c) }.firstOrNull()?.run {
                    throw this
                }
            }

            managers[c] ?: (appManagerFactory.createManager(c, this) ?: throw IllegalArgumentException("no creator found for $c")).let {
                // an interface's implementation that already runs under its own class (the lifecycle's) is the one
                (managers[it.javaClass] ?: it.apply { onCreate(this@BaseContext) }).apply {
                    managers[c] = this
                    // The subject is fulfilled after the manager is cached, and it stays in the
                    // map until removeManager drops it.
                    subjects[c]?.onSuccess(this)
                }
            }
        } as T
    }

    /**
     * The subject that createManager and createRemoteManager fulfil for [c], unless it is created
     * already.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : IManager> observeManager(c: Class<T>): Observable<T> {
        return locks.withLock(c) {
            // If the manager is cached, the result emits at once. Otherwise one subject per class
            // is created and shared, so every observer receives the same instance when creation
            // succeeds.
            managers[c]?.let { Single.just(it) } ?: subjects.getOrPut(c) { SingleSubject.create() }
        }.toObservable() as Observable<T>
    }

    private val interceptors = ObservableList<ModularContext.ManagerInterceptor>()

    private val instances = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getManagerOrCreate(c: Class<T>, function: (() -> T)?): T {
        // Checks the config cache first, then configFacade. After that it falls back to the no-arg
        // construction of the Import annotation's defaultImpl, ignoring None, and throws if none
        // of these yields an instance. onCreated runs before putIfAbsent, so racing threads may
        // each call onCreated on their own instance, but all of them return the first one stored.
        return (instances[c] ?: (configFacade.resolve(c, function) ?: c.getAnnotation(Import::class.java)?.defaultImpl?.java?.takeUnless { it == None::class.java }?.newInstance()
        ?: throw IllegalStateException("no creator found for $c")).also {
            (it as? IConfig)?.onCreated(this)
        }.run {
            instances.putIfAbsent(c, this) ?: this
        }) as T
    }

    private fun wrapManagerInitializer(custom: ManagerMappingInitializer): ManagerMappingInitializer {
        return object : ManagerMappingInitializer {
            /**
             * Fetched once when the wrapper is built. The init block calls onInjected on each
             * injected initializer, while the wrapper's own onInjected only forwards to custom.
             */
            val injected = this@BaseContext.ensureInjectProvider().getInjector<ManagerMappingInitializer>(ManagerMappingInitializer::class.java)

            init {
                injected.forEach {
                    (it as IInjectMulti).onInjected(this@BaseContext)
                }
            }

            override fun onInjected(context: Context) {
                custom.onInjected(context)
            }

            /**
             * The injected initializers write first and custom runs last, so custom sees their
             * entries and can overwrite them.
             */
            override fun initiateMapping(mapping: MutableMap<Class<out IManager>, Class<out IManager>>) {
                injected.forEach {
                    it.initiateMapping(mapping)
                }


                custom.initiateMapping(mapping)
            }
        }
    }

    /**
     * Same wrapping as wrapManagerInitializer, applied to the config mapping.
     */
    private fun wrapConfigInitializer(custom: ConfigMappingInitializer): ConfigMappingInitializer {
        return object : ConfigMappingInitializer {
            val injected = this@BaseContext.ensureInjectProvider().getInjector<ConfigMappingInitializer>(ConfigMappingInitializer::class.java)

            init {
                injected.forEach {
                    (it as IInjectMulti).onInjected(this@BaseContext)
                }
            }

            override fun onInjected(context: Context) {
                custom.onInjected(context)
            }

            override fun initiateMapping(mapping: MutableMap<Class<out Any>, Class<out Any>>) {
                injected.forEach {
                    it.initiateMapping(mapping)
                }

                custom.initiateMapping(mapping)
            }
        }
    }

    /**
     * Built on the first config lookup. Constructing the wrapper notifies the injected
     * initializers, then custom's onInjected runs, then the result is wrapped in a ServiceLocator.
     */
    private val configFacade: ServiceLocator by lazy {
        wrapConfigInitializer(configInitializer).apply {
            onInjected(this@BaseContext)
        }.run {
            ServiceLocator(this)
        }
    }

    override val storage: StoragePaths by lazy {
        StoragePaths(applicationContext, env.externalStorageRootDirName)
    }

    /**
     * Built lazily on the first manager request, and DefaultManagerFactory receives the modules
     * given to the constructor. Because it is open, a subclass can supply another factory.
     */
    open val appManagerFactory: ModularContext.ManagerFactory by lazy {
        wrapManagerInitializer(managerInitializer).apply {
            onInjected(this@BaseContext as Context)
        }.run {
            DefaultManagerFactory(this, modules)
        }
    }

    /**
     * One instance can be stored under several keys: the requested class and the implementation's
     * own class.
     */
    private val managers = ConcurrentHashMap<Class<*>, IManager>()

    /**
     * observeManager creates these entries, manager creation fulfils them, and removeManager drops
     * them once fulfilled.
     */
    private val subjects = ConcurrentHashMap<Class<*>, SingleSubject<IManager>>()

    /**
     * Singles shared between createRemoteManager calls for the same class.
     */
    private val singles = ConcurrentHashMap<Class<*>, Single<out IManager>>()

    private val locks = LockRegistry()

    override val tracker: TrackerImpl by lazy {
        val injector = this@BaseContext.ensureInjectProvider().getInjector<ITrackerConfig>(ITrackerConfig::class.java)
        // Only exactly one injected ITrackerConfig is used. Zero or several fall back to
        // DefaultTrackerConfig.
        val inject: IInject = if (injector.size != 1) {
            DefaultTrackerConfig()
        } else {
            injector.first()
        }
        inject.onInjected(this@BaseContext)
        TrackerImpl(applicationContext, inject as ITrackerConfig)
    }

    private val appInstallInfo by lazy {
        AppStartState(this, env)
    }

    override val lifecycle = LifecycleDispatcher(ObservableList())

    override val debugger: ValueConsumer by lazy {
        NoOpDebugger()
    }

    /** Hands out one lock object per key so that work on different keys does not block each other. */
    private class LockRegistry {
        private val locks = ConcurrentHashMap<Any, Any>()

        fun <T> withLock(lock: Any, action: () -> T): T {
            // Threads racing on a new key may each create an object, but putIfAbsent makes all of
            // them synchronize on the first one stored. Entries are never removed, so one lock
            // object stays for every key ever used.
            val holder = locks[lock] ?: Any().run {
                locks.putIfAbsent(lock, this) ?: this
            }

            return synchronized(holder, action)
        }
    }

    private class NoOpDebugger : ValueConsumer {
        override fun accept(t: Any?) {  }
    }

    /**
     * Every accessor reads the lateinit sContext. Calling one before a BaseContext is constructed
     * throws UninitializedPropertyAccessException.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var sContext: BaseContext

        private val instanceCount = AtomicInteger(0)

        @JvmStatic
        fun get(): BaseContext {
            return sContext
        }

        // The other names that callers use for get().
        @JvmStatic
        fun getInstance(): BaseContext = sContext

        @JvmStatic
        fun current(): BaseContext = sContext

        @JvmStatic
        fun instance(): BaseContext = sContext

        val instance: BaseContext
            @JvmName("instanceValue") get() = sContext

        val context: BaseContext get() = sContext

        val default: BaseContext get() = sContext

        val current: BaseContext get() = sContext

        val currentContext: BaseContext get() = sContext

        val appInstallInfo: BaseContext get() = sContext

        val appInstallInfo2: BaseContext get() = sContext

        /** The ModularContext of [context], in the form other callers use. */
        fun from(context: Context): ModularContext = context.findModularContext()

        fun of(context: Context): ModularContext = context.findModularContext()
    }
}
