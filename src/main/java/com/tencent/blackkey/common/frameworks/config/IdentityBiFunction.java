/*
 * Raw RxJava BiFunction whose apply casts its arguments, runs them through passThrough, and
 * returns the first argument unchanged.
 */
package com.tencent.blackkey.common.frameworks.config;

import io.reactivex.functions.BiFunction;

public final class IdentityBiFunction<OUT> implements BiFunction {

    public OUT passThrough(OUT out, Class<OUT> clazz) {
        return out;
    }

    @Override
    public Object apply(Object value, Object type) {
        passThrough((OUT) value, (Class) type);
        return value;
    }
}
