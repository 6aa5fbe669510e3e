/*
 * Creates the single app container and drives the process-wide lifecycle from it. The constructor
 * loads the generated lifecycle registry, installs a manager interceptor and listens for lifecycle
 * events. create() then dispatches Start, then Resume after the entrance's onLoad, then Pause once
 * the required permissions are granted. Stop is dispatched when the main interface is created.
 * Each event goes first to the lifecycle loader and then to the init chain. The interceptor reads
 * the loader's dispatched events to refuse managers whose lifecycle dependency has not fired yet.
 */
package com.tencent.tme.platform.container.contracts

import android.content.Context
import android.os.Process

import androidx.fragment.app.FragmentActivity

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.container.impl.InitChain
import com.tencent.tme.platform.container.impl.ModularLifecycleLoader
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAware
import com.tencent.tme.platform.lifecycle.contracts.LifecycleRegistry
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.PauseEvent
import com.tencent.tme.platform.lifecycle.contracts.ResumeEvent
import com.tencent.tme.platform.lifecycle.contracts.StartEvent
import com.tencent.tme.platform.lifecycle.contracts.StopEvent
import com.tencent.tme.platform.permission.PermissionManager

import app.graph.LifecycleAwareLoader

import io.reactivex.Completable
import io.reactivex.Single

class AppContainer private constructor(
        private val modularContext: ModularContext,
        override val mainEntrance: IMainEntrance)
    : IAppContainer {
    override fun getModularContext() = modularContext

    companion object {
        lateinit var instance: IAppContainer

        /**
         * Call this once per process; a second call throws "already initialized". If any hook is
         * set, the steps run through RxJava and each one waits for its hook. Otherwise the same
         * steps run synchronously before returning.
         */
        fun create(modularContext: ModularContext, mainEntrance: IMainEntrance): IAppContainer {
            if (this::instance.isInitialized) {
                throw IllegalArgumentException("已经初始化了")
            }

            val container = AppContainer(modularContext, mainEntrance)
            instance = container
            if (mainEntrance.processStartedBeforeHook != null
                || mainEntrance.mainEntranceLoadedBeforeHook != null
                || mainEntrance.permissionGrantedBeforeHook != null) {
                // A missing hook becomes Single.just(true), so only the hooks that are present
                // cause a delay. If a hook fails, the error is only logged and no later event is
                // dispatched.
                Single.just(true)
                    .flatMap {
                        mainEntrance.processStartedBeforeHook?.toSingle { true }
                        ?: Single.just(true)
                    }
                    .map {
                        container.modularContext.lifecycle.dispatch(StartEvent.INSTANCE)
                    }
                    .flatMap {
                        mainEntrance.mainEntranceLoadedBeforeHook?.toSingle { true } ?: Single.just(true)
                    }
                    .map {
                        mainEntrance.onLoad(modularContext)
                        container.modularContext.lifecycle.dispatch(ResumeEvent.INSTANCE)
                    }
                    .flatMap {
                        mainEntrance.permissionGrantedBeforeHook?.toSingle { true } ?: Single.just(true)
                    }
                    .map {
                        // If permissions are still missing here, Pause is left to
                        // ensureRequiredPermissions, which dispatches it once the request
                        // completes.
                        if (mainEntrance.requiredPermissionGroup.isGranted(modularContext.application)) {
                            container.requiredPermissionGranted = true
                            container.modularContext.lifecycle.dispatch(PauseEvent.INSTANCE)
                        }
                    }
                    .subscribe({ }, { L.i("AppContainer", "entrance chain error: $it") })
            } else {
                container.modularContext.lifecycle.dispatch(StartEvent.INSTANCE)
                mainEntrance.onLoad(modularContext)
                container.modularContext.lifecycle.dispatch(ResumeEvent.INSTANCE)
                if (mainEntrance.requiredPermissionGroup.isGranted(modularContext.application)) {
                    container.requiredPermissionGranted = true
                    container.modularContext.lifecycle.dispatch(PauseEvent.INSTANCE)
                }
            }
            return container
        }
    }

    /**
     * Property initializers run in declaration order before the init block, so the chain, loader
     * and interceptor all exist when init uses them.
     */
    private val initChain = InitChain(modularContext).also {
        mainEntrance.initChainLinks.forEach { link -> it.addLink(link) }
    }

    private val mLifecycleLoader = LifecycleAwareLoader(ModularLifecycleLoader(modularContext),
        object : LifecycleAwareLoader.Logger {
            override fun i(tag: String, message: String) {
                L.i(tag, message)
            }
        })

    /**
     * Returning a Throwable rejects the manager and returning null lets it through. Events are
     * matched by exact class. For example, a manager annotated with ResumeEvent, requested when
     * only StartEvent has been dispatched, gets an exception listing [StartEvent], ResumeEvent and
     * the manager class.
     */
    private val mManagerInterceptor = object : ModularContext.ManagerInterceptor {
        override fun <T : IManager> intercept(klass: Class<T>): Throwable? {
            val alertAnnotation = klass.getAnnotation(LifecycleDependency::class.java)
            if (alertAnnotation != null) {
                val managerLifecycle = alertAnnotation.event.java
                val loadedLifecycleList = mLifecycleLoader.getDispatchedEvents()
                val notExist = loadedLifecycleList.none { it.javaClass == managerLifecycle }
                if (notExist) {
                    return LifecycleNotLoadedException(
                        loadedLifecycleList.map { it.javaClass },
                        managerLifecycle,
                        klass)
                }
            }
            return null
        }
    }

    /**
     * Once this is true, ensureRequiredPermissions completes at once and does not dispatch Pause
     * again.
     */
    private var requiredPermissionGranted = false

    override fun ensureRequiredPermissions(activity: FragmentActivity): Completable = if (requiredPermissionGranted) {
        Completable.complete()
    } else {
        activity.findModularContext().createManager(PermissionManager::class.java)
            .request(activity, mainEntrance.requiredPermissionGroup)
            .doOnComplete {
                requiredPermissionGranted = true
                modularContext.lifecycle.dispatch(PauseEvent.INSTANCE)
            }
    }

    /**
     * Checks the permission group directly instead of the cached flag.
     */
    override fun permissionGranted(context: Context): Boolean = mainEntrance.requiredPermissionGroup.isGranted(context)

    /**
     * Every ContainerActivity calls this once its permissions are ensured, so Stop can be
     * dispatched more than once.
     */
    override fun onMainInterfaceCreated(context: Context) {
        modularContext.lifecycle.dispatch(StopEvent.INSTANCE)
    }

    init {
        // The registry is loaded by reflection as "<packageName>.Hologram". It needs a no-argument
        // constructor and must implement LifecycleRegistry, or construction throws.
        instance = this
        // 设置 LifecycleAware 加载器
        mLifecycleLoader.load(
            Class.forName("${modularContext.application.packageName}.Hologram").newInstance() as LifecycleRegistry)
        modularContext.channels.add(mManagerInterceptor)

        // 监听生命周期事件
        modularContext.lifecycle.subject.add(object : ILifecycleAware {
            // The loader receives each event before the init chain handles it.
            override fun onLifeCycle(event: LifecycleEvent) {
                mLifecycleLoader.dispatch(event)
                initChain.init(event)
            }
        })

        L.i("AppContainer", "initiated. ${Process.myPid()}---v${modularContext.env.versionName}r${modularContext.env.revision}")
    }
}
