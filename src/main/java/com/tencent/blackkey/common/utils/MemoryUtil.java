/*
 * Empties Android's resource drawable caches through reflection to free memory. The public entry
 * point clears the cache held by the context's Resources object and then the static preloaded
 * cache held by the resources implementation class. Both go through one dispatcher, which clears a
 * LongSparseArray, an array of them, or an ArrayMap and then requests System.gc. Each reflective
 * step catches Throwable and logs it, so a missing field or method leaves that cache untouched
 * instead of failing the call.
 */
package com.tencent.blackkey.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.ArrayMap;
import android.util.LongSparseArray;

import com.tencent.blackkey.component.logger.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryUtil {
    private static final String FIELD_NAME_DRAWABLE = "mDrawableCache";
    private static final String FIELD_NAME_PRELOAD_DRAWABLE = "sPreloadedDrawables";
    private static final String METHOD_NAME_GC = "gc";
    private static final String TAG = "MemoryUtil";

    /**
     * Runs the instance-cache step before the static preloaded step; a failure in the first is
     * logged and does not stop the second.
     */
    public static void clearSystemDrawable(Context context) {
        L.i(TAG, "clearSystemDrawable ");
        clearDrawableCache(context);
        clearPreDrawableCache();
        L.i(TAG, "clearSystemDrawable end");
    }

    private static void clearDrawableCache(Context context) {
        L.i(TAG, "clearDrawableCache ");
        try {
            // getObjectFieldValue returns null when the field is absent, and clear then returns
            // without doing anything.
            Object objectFieldValue = getObjectFieldValue(context.getResources(), FIELD_NAME_DRAWABLE);
            clear(objectFieldValue);
        } catch (Throwable th) {
            L.e(TAG, th);
        }
        L.i(TAG, "clearDrawableCache end");
    }

    private static void clearPreDrawableCache() {
        L.i(TAG, "clearPreDrawableCache ");
        try {
            // ResourcesImpl is tried first, and Resources is the fallback when that class cannot
            // be loaded.
            Class resourcesClass = getResourcesClass();
            Field declaredField = resourcesClass.getDeclaredField(FIELD_NAME_PRELOAD_DRAWABLE);
            declaredField.setAccessible(true);
            // The field is static, so the class object passed to get is ignored as a receiver.
            clear(declaredField.get(resourcesClass));
        } catch (Throwable th) {
            L.e(TAG, th);
        }
        L.i(TAG, "clearPreDrawableCache end");
    }

    // Empties a framework drawable cache, whichever container type it uses.
    private static void clear(Object obj) {
        if (obj == null) {
            return;
        }
        String str = "clear obj.class = " + obj.getClass().getName();
        // These three container types are the only ones handled; a value of any other type is left
        // as it is.
        if (obj instanceof LongSparseArray) {
            clearLongSparseArray((LongSparseArray) obj);
        } else if (obj instanceof LongSparseArray[]) {
            for (LongSparseArray longSparseArray : (LongSparseArray[]) obj) {
                clearLongSparseArray(longSparseArray);
            }
        } else if (obj instanceof ArrayMap) {
            clearArrayMap((ArrayMap) obj);
        }
    }

    private static void clearLongSparseArray(LongSparseArray longSparseArray) {
        L.i(TAG, "clearLongSparseArray longSparseArray != null?" + (longSparseArray != null));
        if (longSparseArray == null) {
            return;
        }
        try {
            L.i(TAG, "clearDrawableCache longSparseArray.size = " + longSparseArray.size());
            longSparseArray.clear();
            // After clear, a method named gc, if one is found on the class or a superclass, is
            // invoked reflectively with no arguments.
            Method objectMethod = getObjectMethod(longSparseArray.getClass(), METHOD_NAME_GC);
            if (objectMethod != null) {
                objectMethod.setAccessible(true);
                objectMethod.invoke(longSparseArray, new Object[0]);
                L.i(TAG, "clearDrawableCache invoke gc");
            }
            L.i(TAG, "clearLongSparseArray over,gc and return");
            System.gc();
        } catch (Throwable th) {
            L.e(TAG, th);
        }
    }

    private static void clearArrayMap(ArrayMap arrayMap) {
        L.i(TAG, "clearArrayMap arrayMap != null?" + (arrayMap != null));
        if (arrayMap == null) {
            return;
        }
        try {
            arrayMap.clear();
            L.i(TAG, "clearArrayMap over,gc and return ");
            System.gc();
        } catch (Throwable th) {
            L.e(TAG, th);
        }
    }

    private static Object getObjectFieldValue(Object obj, String fieldName) {
        Object value = null;
        try {
            Field objectField = getObjectField(obj, fieldName);
            if (objectField != null) {
                objectField.setAccessible(true);
                value = objectField.get(obj);
            }
        } catch (Throwable unused) {
        }
        // Returns null both when the field is missing and when reading it throws.
        return value;
    }


    // Looks the field up in the object's class and then in each superclass.
    private static Field getObjectField(Object obj, String fieldName) {
        Field field = null;
        try {
            // The loop stops at the first class that declares the name, so a subclass field hides
            // a superclass field with the same name; a lookup failure in one class is swallowed
            // and the search moves to the superclass.
            for (Class<?> cls = obj.getClass(); field == null && cls != null; cls = cls.getSuperclass()) {
                try {
                    field = cls.getDeclaredField(fieldName);
                } catch (Throwable th) {
                }
            }
            if (!(field == null || field.isAccessible())) {
                field.setAccessible(true);
            }
        } catch (Throwable unused) {
        }
        return field;
    }

    /**
     * Matches by name alone, returning the first declared method with that name from the class or
     * its nearest superclass, whatever its parameters.
     */
    private static Method getObjectMethod(Class<?> cls, String methodName) {
        try {
            for (; cls != null; cls = cls.getSuperclass()) {
                Method[] declaredMethods = cls.getDeclaredMethods();
                if (declaredMethods != null) {
                    for (Method method : declaredMethods) {
                        if (method != null && method.getName().equals(methodName)) {
                            method.setAccessible(true);
                            return method;
                        }
                    }
                }
            }
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    private static Class<?> getResourcesClass() {
        try {
            return Class.forName("android.content.res.ResourcesImpl");
        } catch (Throwable unused) {
            return Resources.class;
        }
    }
}
