package com.tencent.blackkey.common.frameworks.runtime

import android.app.Application
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.blackkey.storage.StoragePaths
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDispatcher
import io.reactivex.Observable
import io.reactivex.Single

/**
 * IModularContext 是整个组件化方案的核心逻辑. 我们通过 ModularContext 来获取到 Context,
 * 以及管理全局的 manager, 以及其自对应的生命周期.
 */
interface ModularContext {

    interface ManagerInterceptor {
        /**
         * 拦截是否可以成功获取到 [clazz]. 如果可以获取到, 返回 null. 否则返回异常原因.
         */
        fun <T : IManager> intercept(clazz: Class<T>): Throwable?
    }

    /**
     * In DefaultManagerFactory, createRemoteManager returns null when clazz is not listed as a
     * cross-process manager.
     */
    interface ManagerFactory {
        /**
         * 创建 [clazz] 对应的 [ModularContext] 中的实例.
         */
        @Throws(IllegalArgumentException::class)
        fun <T : IManager> createManager(clazz: Class<T>, ctx: ModularContext): T

        /**
         * 创建 [clazz] 对应的 [ModularContext] 的代理 [Manager]. **这个 [Manager] 的实例和 [ModularContext] 中对应存储的实例是不同的**.
         */
        @Throws(IllegalArgumentException::class)
        fun <T : IManager> createRemoteManager(clazz: Class<T>, ctx: ModularContext): Single<T>?
    }

    /**
     * 应用环境
     */
    val env: AppEnv
    val processInfo: ProcessInfo
    val statistics: Statistics

    /** The statistics under the other version's tracker interface. */
    val tracker: ITracker

    /** Runs a job on the activity on top, as [ActivityTracker] does, under the other version's name. */
    val topActivityOwner: TopActivityOwner

    val application: Application

    /** The application, under the name other callers use. */
    val rootContext: Application get() = application
    val channels: ObservableList<ManagerInterceptor>
    val debugger: ValueConsumer

    val appStartState: AppStartState

    val storage: StoragePaths

    /** The context's own manager store, under the name a view model and a player use to drop what they held. */
    val managerRegistry: ModularContext get() = this

    /** Removes [owner] when it is one of the managers this context holds (its onDestroy, then its dependants). */
    fun unregister(owner: Any)

    /** [unregister], under the name a player uses for its native player. */
    fun release(owner: Any) = unregister(owner)

    /**
     * 仅仅返回已经被创建的 manager 的引用. 不会触发创建逻辑.
     */
    fun <T : IManager> getExistingManager(clazz: Class<T>): T?

    /**
     * 返回 [clazz] 对应的实例, 同步返回, 如果存储了, 获得之前存储的实例, 如果没有,
     * 则尝试通过 [creator] 创建存储并返回.
     */
    @Throws(IllegalStateException::class)
    fun <T> getManagerOrCreate(clazz: Class<T>, creator: (() -> T)?): T

    /**
     * 创建 clazz 对应的 [IManager], 无论节点中是否已经存在, 都会每次返回一个新的实例.
     */
    @Throws(IllegalArgumentException::class)
    fun <T : IManager> createManager(clazz: Class<T>): T

    /**
     * 移除 clazz 对应的管理器.
     */
    fun <T : IManager> removeManager(clazz: Class<T>)

    /**
     * Emits the manager of [clazz] once it is created (at once when it already is). Creates
     * nothing itself.
     */
    fun <T : IManager> observeManager(clazz: Class<T>): Observable<T>

    /**
     * 跨进程创建 manager, 只能用在不同进程的环境中，必须使用 Rx 来传递.
     *
     * @param clazz 需要创建的 manager 对应的 clazz.
     */
    @Throws(IllegalArgumentException::class)
    fun <T : IManager> createRemoteManager(clazz: Class<T>): Single<T>

    /**
     * 获取存储池中的对应实例. 调用之后, 如果存储池中存在, 应该保证实例得到初始化, 否则, 如果不存在, 应该返回 null.
     */
    @Throws(IllegalStateException::class)
    fun <T> getManager(clazz: Class<T>): T {
        // A manager comes from createManager (once per context); any other class is a config,
        // from getManagerOrCreate with a null creator.
        @Suppress("UNCHECKED_CAST")
        if (IManager::class.java.isAssignableFrom(clazz)) return createManager(clazz as Class<IManager>) as T
        return getManagerOrCreate(clazz, null)
    }

    // The other names that callers use for getManager, getManagerOrCreate and createRemoteManager.
    fun <T> loadManager(clazz: Class<T>): T = getManager(clazz)

    fun <T> requireManager(clazz: Class<T>): T = getManager(clazz)

    fun <T> getService(clazz: Class<T>): T = getManager(clazz)

    fun <T> manager(clazz: Class<T>): T = getManager(clazz)

    fun <T> findManager(clazz: Class<T>): T = getManager(clazz)

    fun <T : IManager> destroyManager(clazz: Class<T>) = removeManager(clazz)

    val useCaseHandler: UseCaseHandler get() = getManager(UseCaseHandler::class.java)

    fun <T> getConfig(clazz: Class<T>): T = getManagerOrCreate(clazz, null)

    fun <T> getConfig(clazz: Class<T>, defCreator: (() -> T)?): T = getManagerOrCreate(clazz, defCreator)

    fun <T : IManager> getRemoteManager(clazz: Class<T>): Single<T> = createRemoteManager(clazz)

    /**
     * Runs once at the process start (ModularLifecycle, on StartEvent): creates what watches the
     * process from its start, the statistics (activities, app state) and the start state.
     */
    fun initialize() {
        statistics
        appStartState
    }

    /**
     * App 生命周期管理.
     */
    val lifecycle: LifecycleDispatcher

    /**
     * 当前 Activity 追踪器.
     */
    val activityTracker: ActivityTracker

}
