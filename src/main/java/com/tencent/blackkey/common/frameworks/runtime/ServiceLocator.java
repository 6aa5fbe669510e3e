/*
 * Creates service instances from a class-to-class mapping filled once at construction, falling
 * back to a caller-supplied factory when no mapping exists.
 */
package com.tencent.blackkey.common.frameworks.runtime;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * 根据配置的映射关系创建服务实例，没有映射时使用传入的工厂
 */
public final class ServiceLocator {
    private final Map<Class<?>, Class<?>> mappings = new LinkedHashMap<>();

    public ServiceLocator(ConfigMappingInitializer mappingInitializer) {
        mappingInitializer.initiateMapping(mappings);
    }

    public final <T> T resolve(Class<T> clazz, Function0<? extends T> factory) throws IllegalStateException {
        try {
            Class<?> cls = mappings.get(clazz);
            Object instance;
            // A mapped class is built through its no-argument constructor; without a mapping the
            // factory is used, and a null factory gives null.
            if (cls == null || (instance = cls.newInstance()) == null) {
                instance = factory == null ? null : factory.invoke();
            }
            // The cast to T is unchecked, so a mapping to an unrelated class fails only later, at
            // the caller.
            if (instance instanceof Object) {
                return (T) instance;
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
