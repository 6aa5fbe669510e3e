/*
 * Frees memory held by Android drawable caches, reached through reflection on framework internals:
 * the mDrawableCache field of a context's Resources, and the sPreloadedDrawables field of
 * ResourcesImpl or, where that class cannot be loaded, of Resources. Each cache found is emptied
 * according to its type, and System.gc is requested after each clear. Every reflective step
 * catches its own errors, so a missing field or class leaves that cache as it was.
 */
package com.tencent.blackkey.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.ArrayMap;
import android.util.LongSparseArray;

import com.tencent.blackkey.component.logger.L;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryUtils {

    private static final String TAG = "MemoryUtil";

    private static void clearDrawableCache(Context context) {
        L.i(TAG, "clearDrawableCache ");
        try {
            Object drawableCache = MemoryUtils.getFieldValue(context.getResources(), "mDrawableCache");
            MemoryUtils.clearCache(drawableCache);
        } catch (Throwable throwable) {
            L.e(TAG, throwable);
        }
        L.i(TAG, "clearDrawableCache end");
    }

    /**
     * Clears the per-instance cache first, then the preloaded one; a failure in the first does not
     * stop the second, since each catches its own errors.
     */
    public static void clearSystemDrawable(Context context) {
        L.i(TAG, "clearSystemDrawable ");
        MemoryUtils.clearDrawableCache(context);
        MemoryUtils.clearPreDrawableCache();
        L.i(TAG, "clearSystemDrawable end");
    }

    /**
     * Returns null when the field is not found in the class or any superclass, or when reading it
     * throws; clearCache then does nothing.
     */
    private static Object getFieldValue(Object obj, String fieldName) {
        Object result = null;
        try {
            Field field = findField(obj, fieldName);
            if (field != null) {
                field.setAccessible(true);
                result = field.get(obj);
            }
        } catch (Throwable throwable) {
        }
        return result;
    }

    private static void clearPreDrawableCache() {
        L.i(TAG, "clearPreDrawableCache ");
        try {
            Class<?> resourcesImplCls = findResourcesImplClass();
            Field preloadedDrawablesField = resourcesImplCls.getDeclaredField("sPreloadedDrawables");
            preloadedDrawablesField.setAccessible(true);

            // A Class object is passed as the target; Field.get ignores the target only for a
            // static field, otherwise it throws and the catch below logs it.
            Object obj = preloadedDrawablesField.get(resourcesImplCls);
            MemoryUtils.clearCache(obj);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
        L.i(TAG, "clearPreDrawableCache end");
    }

    private static Class<?> findResourcesImplClass() {
        Class<?> cls;
        try {
            cls = Class.forName("android.content.res.ResourcesImpl");
        } catch (Throwable t) {
            cls = Resources.class;
        }
        return cls;
    }

    /**
     * Only LongSparseArray, arrays of LongSparseArray and ArrayMap are handled; any other type, or
     * null, is left alone.
     */
    private static void clearCache(Object obj) {
        if (obj == null) {
            return;
        }

        String str = "clear obj.class = " + obj.getClass().getName();
        if (obj instanceof LongSparseArray) {
            LongSparseArray longSparseArray = (LongSparseArray) obj;
            clearLongSparseArray(longSparseArray);
        } else if (obj instanceof LongSparseArray[]) {
            for (LongSparseArray longSparseArray : ((LongSparseArray[]) obj)) {
                clearLongSparseArray(longSparseArray);
            }
        } else if (obj instanceof ArrayMap) {
            clearArrayMap((ArrayMap) obj);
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
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }


    private static void clearLongSparseArray(LongSparseArray longSparseArray) {
        L.i(TAG, "clearLongSparseArray longSparseArray != null?" + (longSparseArray != null));
        if (longSparseArray == null) {
            return;
        }

        try {
            L.i(TAG, "clearDrawableCache longSparseArray.size = " + longSparseArray.size());
            // The array is emptied before the reflective step, so it stays cleared even if that
            // step throws.
            longSparseArray.clear();
            Class<?> longSparseArrayClass = longSparseArray.getClass();
            Method method = findMethod(longSparseArrayClass, "");
            // When no method matched, the reflective call is skipped and only the clear and gc
            // run.
            if (method != null) {
                method.setAccessible(true);
                method.invoke(longSparseArray, new Object[0]);
                L.i(TAG, "clearDrawableCache invoke gc");
            }
            L.i(TAG, "clearLongSparseArray over,gc and return");
            System.gc();
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    /**
     * Walks from the object's own class up to Object, returning the first declared field with that
     * name and marking it accessible; a subclass field hides a same-named one above it.
     */
    private static Field findField(Object obj, String fieldName) {
        Field field = null;

        try {
            Class<?> cls = obj.getClass();

            // getDeclaredField throws when the name is absent, and the inner catch swallows that
            // so the search moves on to the superclass.
            while (field == null) {
                try {
                    field = cls.getDeclaredField(fieldName);
                    if (field != null && !field.isAccessible()) {
                        field.setAccessible(true);
                    }
                } catch (Throwable e) {
                    //ignore
                }
                Class<?> superCls = cls.getSuperclass();
                if (superCls != null) {
                    cls = superCls;
                } else {
                    break;
                }
            }

        } catch (Throwable e) {
            //ignore
        }

        return field;
    }

    /**
     * Searches the class, then each superclass, for the first declared method whose name matches
     * exactly; parameter types are ignored, and getDeclaredMethods returns methods in no set
     * order, so among overloads any may be picked.
     */
    private static Method findMethod(Class<?> cls, String strName) {
        Method resultMethod = null;
        try {
            while (cls != null) {
                Method[] methods = cls.getDeclaredMethods();
                if (methods != null) {
                    for (Method method : methods) {
                        if (method != null && method.getName().equals(strName)) {
                            resultMethod = method;
                            resultMethod.setAccessible(true);
                            break;
                        }
                    }
                }
                if (resultMethod != null) {
                    break;
                }
                cls = cls.getSuperclass();
            }
            return resultMethod;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
