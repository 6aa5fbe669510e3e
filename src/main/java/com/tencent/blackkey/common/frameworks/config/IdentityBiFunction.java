package com.tencent.blackkey.common.frameworks.config;

import i.b.j0.c_2;

public final class IdentityBiFunction<OUT> implements c_2 {

    public OUT passThrough(OUT out, Class<OUT> clazz) {
        return out;
    }

    @Override
    public Object a(Object value, Object type) {
        passThrough((OUT) value, (Class) type);
        return value;
    }
}
