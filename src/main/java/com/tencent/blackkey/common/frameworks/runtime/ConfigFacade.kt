/*
 * Maps config classes to implementation classes supplied by a ConfigMappingInitializer. getConfig
 * instantiates the mapped class by reflection, otherwise calls defCreator, otherwise returns null.
 */
package com.tencent.blackkey.common.frameworks.runtime

@Suppress("UNCHECKED_CAST")
class ConfigFacade(impl: ConfigMappingInitializer) {
    private val mapping: MutableMap<Class<out Any>, Class<out Any>> = LinkedHashMap()

    init {
        impl.initiateMapping(mapping)
    }

    fun <T : Any> getConfig(clazz: Class<T>, defCreator: (() -> T)?): T? {
        return mapping.get(clazz)?.newInstance() as? T
                ?: defCreator?.invoke()
    }
}
