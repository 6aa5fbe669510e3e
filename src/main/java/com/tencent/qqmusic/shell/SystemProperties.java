/*
 * Looks up an Android system property by trying the hidden SystemProperties.get through
 * reflection, then falling back to running getprop. The reflective handles are resolved once in
 * the static block, and only below Android P. On later versions they stay null, so each non-empty
 * lookup goes to the shell.
 */
package com.tencent.qqmusic.shell;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 读取系统属性：Android P 以下先用反射，失败再执行 getprop 命令
 */
@Deprecated
public class SystemProperties {
    private static Class<?> systemPropertiesClass;
    private static Method getMethod;

    static {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                getMethod = systemPropertiesClass.getDeclaredMethod("get", new Class[]{
                        String.class, String.class
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * get system property
     *
     * @param property     property name
     * @param defaultValue default value
     * @param timeout      timeout of the getprop command in ms
     * @return system property or default value
     */
    @Deprecated
    public static String getProperty(final String property, final String defaultValue, long timeout) {
        if (TextUtils.isEmpty(property)) {
            return defaultValue;
        }

        // 先用反射执行，失败再用runtime
        String result = invokeGet(property, null);
        if (TextUtils.isEmpty(result)) {
            result = runGetprop(property, timeout);
        }

        // An empty property name, or a property that both paths leave empty, yields defaultValue;
        // the timeout only bounds the getprop run.
        if (TextUtils.isEmpty(result)) {
            return defaultValue;
        }
        return result;
    }

    @Deprecated
    private static String invokeGet(final String property, final String defaultValue) {
        if (systemPropertiesClass == null || getMethod == null) {
            return defaultValue;
        }
        String result = defaultValue;
        try {
            // get is static, so the receiver passed to invoke is ignored; any reflective failure
            // is printed and leaves the default.
            result = (String) getMethod.invoke(systemPropertiesClass, property, defaultValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String runGetprop(final String property, long timeout) {
        final String command = "getprop " + property;
        // Returns the stdout lines joined without separators, or null on timeout or error, which
        // getProperty turns into defaultValue.
        return ShellExecutor.execute(command, timeout);
    }
}
