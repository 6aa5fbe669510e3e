package com.tencent.blackkey.migration;

import java.lang.reflect.Field;

public class ReflectionUtils {

  /**
   * Accepts a Class or an instance and searches declared fields from that class upward. The most
   * derived match wins. Returns null if nothing is found or on any error.
   */
  public static Field getDeclaredField(Object object, String fieldName) {
    Field field = null;

    Class<?> clazz;

    try {
      if (object instanceof Class) {
        clazz = (Class<?>) object;
      } else {
        clazz = object.getClass();
      }

      // Walk up the class hierarchy until the field is found.
      for (; clazz != null; clazz = clazz.getSuperclass()) {
        try {
          field = clazz.getDeclaredField(fieldName);
        } catch (Throwable e) {
          // Not declared here, try the superclass.
        }

        if (field != null) {
          try {
            if (!field.isAccessible()) {
              field.setAccessible(true);
            }
          } catch (Throwable e) {
            // The field is returned even if it cannot be made accessible.
          }
          return field;
        }
      }
    } catch (Throwable e) {
    }

    return null;
  }

  /**
   * For a static field the instance argument is ignored, so passing a Class works. Errors and a
   * null field value both yield null.
   */
  public static Object getFieldValue(Object obj, String fieldName) {
    Object retValue = null;

    try {
      Field field = getDeclaredField(obj, fieldName);
      if (field != null) {
        field.setAccessible(true);
        retValue = field.get(obj);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return retValue;
  }
}
