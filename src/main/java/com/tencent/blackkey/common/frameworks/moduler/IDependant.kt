package com.tencent.blackkey.common.frameworks.moduler

/**
 * A manager that is removed with the managers it depends on.
 */
interface IDependant {
    val dependsOn: Collection<Class<out IManager>>
}
