package com.tencent.qqmusic.module.ipcframework.toolbox;

/**
 * What a proxied call returns when no answer came: 0, false or null for its return type.
 */
final class ReturnDefaults {

    private ReturnDefaults() {
    }

    static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == char.class) return (char) 0;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return 0d;
    }
}
