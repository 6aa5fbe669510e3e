/*
 * The error AppContainer's interceptor returns when a manager's required lifecycle event has not
 * been dispatched. It carries the loaded events, the required event and the manager class.
 */
package com.tencent.tme.platform.container.contracts

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent

class LifecycleNotLoadedException(
        val loadedLifecycleList: List<Class<LifecycleEvent>>,
        val managerLifecycle: Class<out LifecycleEvent>,
        val managerClass: Class<out IManager>)
    : RuntimeException("loadedLifecycleList:$loadedLifecycleList, managerLifecycle:$managerLifecycle, managerClass:$managerClass")
