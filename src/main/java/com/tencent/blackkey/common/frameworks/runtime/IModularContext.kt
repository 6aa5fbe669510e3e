/*
 * Describes the runtime hub: app environment, process and install info, storage, tracking,
 * lifecycle and top-activity services. It also looks up configs and managers by class. Managers
 * are obtained locally through getManager, peekManager or waitManager, or as a Single from
 * getRemoteManager. ManagerFactory builds them, and IManagerLoadInterceptor may return a Throwable
 * for a class being loaded.
 */
package com.tencent.blackkey.common.frameworks.runtime

import android.app.Application
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.utils.Event
import com.tencent.blackkey.component.storage.StoreContext
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDispatcher
import io.reactivex.Observable
import io.reactivex.Single

interface IModularContext {
    val env: AppEnv

    val processInfo: ProcessInfo

    val appInstallInfo: AppInstallInfo

    val debugger: IDebugger

    val rootContext: Application

    val tracker: ITracker

    val lifecycleDispatcher: LifecycleDispatcher

    val topActivityOwner: TopActivityOwner

    val storage: StoreContext

    val managerMappingInitializer: ManagerMappingInitializer

    val managerLoadInterceptors: Event<IManagerLoadInterceptor>

    val appManagerFactory: ManagerFactory

    /**
     * Delegates with no default creator, so the outcome for an unmapped class depends on the
     * implementation.
     */
    fun <T : Any> getConfig(clazz: Class<T>): T = getConfig(clazz, null)

    fun <T : Any> getConfig(clazz: Class<T>, defCreator: (() -> T)? = null): T

    fun <T : IManager> getManager(clazz: Class<T>): T

    fun <T : IManager> peekManager(clazz: Class<T>): T?

    fun <T : IManager> waitManager(clazz: Class<T>): Observable<T>

    fun <T : IManager> destroyManager(clazz: Class<T>)

    fun <T : IManager> getRemoteManager(clazz: Class<T>): Single<T>

    interface IManagerLoadInterceptor {
        fun <T : IManager> intercept(clazz: Class<T>): Throwable?
    }

    interface ManagerFactory {
        /**
         * The return types are nullable. MultiProcessManagerFactory returns null from
         * createRemoteManager for a class with no cross-process entry.
         */
        fun <T : IManager> createManager(clazz: Class<T>, context: IModularContext): T?

        fun <T : IManager> createRemoteManager(clazz: Class<T>, context: IModularContext): Single<T>?
    }
}
