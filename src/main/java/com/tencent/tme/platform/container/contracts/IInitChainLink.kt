/*
 * Each link supplies a Step built from the modular context and names the lifecycle event it
 * follows.
 */
package com.tencent.tme.platform.container.contracts

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.graph.Step
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent

interface IInitChainLink {
    // 在什么生命周期之后加载。
    fun getTriggerLifecycleEvent(): LifecycleEvent
    fun createStep(modularContext: ModularContext):  Step
}
