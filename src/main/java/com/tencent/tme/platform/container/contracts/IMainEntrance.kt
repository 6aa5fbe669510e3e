/*
 * Describes the app's entry point to the container: its context, init-chain links, required
 * permissions and onLoad. The three hooks default to null. When any of them is non-null,
 * AppContainer.create waits for it before the matching lifecycle step.
 */
package com.tencent.tme.platform.container.contracts

import android.app.Application

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.permission.PermissionManager

import io.reactivex.Completable

interface IMainEntrance {
    fun onLoad(modularContext: ModularContext)

    // 生命周期链初始化
    val initChainLinks: List<IInitChainLink>

    // 创建上下文
    fun onCreateContext(application: Application): ModularContext

    // 需要的权限
    val requiredPermissionGroup: PermissionManager.PermissionGroup

    // 检查权限之前执行
    val permissionGrantedBeforeHook: Completable?
        get() = null

    // 进程启动事件之前执行
    val processStartedBeforeHook: Completable?
        get() = null

    // 主入口加载之前执行
    val mainEntranceLoadedBeforeHook: Completable?
        get() = null
}
