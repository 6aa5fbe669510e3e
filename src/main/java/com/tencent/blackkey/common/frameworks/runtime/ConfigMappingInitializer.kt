/*
 * Contract for injected initializers that fill the class-to-implementation map used to resolve
 * configs. BaseContext runs all injected ones before its own.
 */
package com.tencent.blackkey.common.frameworks.runtime

import com.tencent.blackkey.common.frameworks.moduler.NotProguard
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
@NotProguard
interface ConfigMappingInitializer : IInjectMulti {
    fun initiateMapping(mapping: MutableMap<Class<out Any>, Class<out Any>>)
}
