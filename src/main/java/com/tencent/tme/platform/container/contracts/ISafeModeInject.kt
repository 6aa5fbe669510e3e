/*
 * An injectable safe-mode contract. It is initialized with the modular context and an
 * ApplicationLike, and it reports a safe-mode level as an integer.
 */
package com.tencent.tme.platform.container.contracts

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tme.platform.inject.contracts.IInjectOne
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface ISafeModeInject: IInjectOne {
    fun init(modularContext: ModularContext, applicationLike: ApplicationLike)
    // 安全模式等级
    fun safeModeLevel(): Int
}
