/*
 * Injected contract whose implementations fill the interface-to-implementation map that
 * DefaultManagerFactory consults first when creating a manager.
 */
package com.tencent.blackkey.common.frameworks.runtime

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.NotProguard
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
@NotProguard
interface ManagerMappingInitializer: IInjectMulti {

    fun initiateMapping(mapping: MutableMap<Class<out IManager>, Class<out IManager>>)
}
