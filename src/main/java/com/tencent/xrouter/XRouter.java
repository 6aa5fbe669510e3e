/*
 * Bridges Java callers to native routing code and keeps Java-side page and filter registries.
 * Plugin registration and calls, futures, and event subscription and posting go to native methods
 * bound from the libraries loaded at class initialization. Pages are registered either per group
 * and page or per whole group, and each of these maps sits behind its own lock; open resolves a
 * class from them. Filters are appended per key and run in order by filterStart, which stops at
 * the first error.
 */
package com.tencent.xrouter;

import android.content.Context;

import androidx.annotation.Keep;

import com.tencent.xrouter.callback.EventCallback;
import com.tencent.xrouter.callback.PluginCallback;
import com.tencent.xrouter.callback.PluginFunction;
import com.tencent.xrouter.filter.RouteFilter;
import com.tencent.xrouter.request.RouteRequest;
import com.tencent.xrouter.trace.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Keep
public class XRouter {

  private static final String TAG = "XRouter";

  public final static int PLUGIN_DISABLE = 0;
  public final static int PLUGIN_ENABLE_ASYNC = 1;
  public final static int PLUGIN_ENABLE_SYNC = 2;

  static {
    System.loadLibrary("jnihelper");
    System.loadLibrary("xrouter");
  }

  /**
   * Empty; calling it forces class initialization, which loads both native libraries.
   */
  public static void init() {
  }


  public static native long registerPlugin(String name, int flag, PluginFunction function);
  public static native boolean unregisterPlugin(String name, long token);
  public static native long nativeFuture();
  public static native void futureSetValue(long ptr, String value);


  public static native int call(String type, String url, String parameter, PluginCallback callback);

  private static native int callWithByte(String type, String url, byte[] parameter, int flag, PluginCallback callback);

  /**
   * Passes its arguments unchanged to the private native call and returns that call's int result.
   */
  public static int call(String type, String url, byte[] parameter, int flag, PluginCallback callback) {
    return callWithByte(type, url, parameter, flag, callback);
  }



  static private final Map<String, List<RouteFilter>> mMapGroupFilter = new HashMap<>();
  static private final Object mSynchronizeMapGroupFilter = new Object();

  // Returns the first filter result that reports an error, otherwise a result with code 0.
  private static XRouterError callGroupFilter(String group) {
    // A key with no list yields code 0, and registration from other threads waits while the
    // filters run.
    synchronized(mSynchronizeMapGroupFilter) {
      List<RouteFilter> list = mMapGroupFilter.get(group);
      if (list != null) {
        for (RouteFilter filter : list) {
          XRouterError e = filter.filter(group);
          if (e.hasError()) {
            return e;
          }
        }
      }
    }
    return new XRouterError(0);
  }

  public static XRouterError filterStart(RouteRequest request) {
    // The request's URL is the group it was opened with, so filters registered under that group
    // name apply.
    return callGroupFilter(request.getUrl());
  }


  /**
   * Each map has its own lock; getClass takes the two locks one after another, never nested.
   */
  static private final Map<String, Map<String, Class<?>>> mMapActivity = new HashMap<>();
  static private final Object mSynchronizeMapActivity = new Object();
  static private final Map<String, Class<?>>mMapGroup = new HashMap<>();
  static private final Object mSynchronizeMapGroup = new Object();

  // Looks up the page class first, falling back to the class registered for the whole group.
  private static Class<?> getClass(String group, String page) {
    Class<?> clazz = null;
    synchronized(mSynchronizeMapActivity) {
      Map<String, Class<?>> map = mMapActivity.get(group);
      if (map != null) {
        clazz = map.get(page);
      }
    }
    // Example: with only registerPage("shop", A) done, getClass("shop", "cart") finds no page
    // entry and returns A; with neither entry, it returns null.
    if (clazz == null) {
      synchronized(mSynchronizeMapGroup) {
        clazz = mMapGroup.get(group);
      }
    }

    return clazz;
  }

  public static RouteRequest open(Context content, String group, String page) {
    Class<?> page_class = getClass(group, page);
    return new RouteRequest(content, group, page, page_class);
  }

  public static boolean registerPage(String group, String page, Class<?> clazz) {
    synchronized(mSynchronizeMapActivity) {
      Map<String, Class<?>> map = mMapActivity.get(group);
      if (map == null) {
        map = new HashMap<>();
        mMapActivity.put(group, map);
      }
      // The first registration wins: a duplicate returns false and keeps the existing class.
      Class<?> find_class = map.get(page);
      if (find_class != null) {
        return false;
      }
      map.put(page, clazz);
      return true;
    }
  }

  public static boolean registerPage(String group, Class<?> clazz) {
    synchronized(mSynchronizeMapGroup) {
      Class<?> find_class = mMapGroup.get(group);
      if (find_class != null) {
        return false;
      }
      mMapGroup.put(group, clazz);
      return true;
    }
  }

  public static void registerPageFilter(String group, RouteFilter filter) {
    synchronized(mSynchronizeMapGroupFilter) {
      List<RouteFilter> list = mMapGroupFilter.get(group);
      if (list == null) {
        list = new LinkedList<RouteFilter>();
        mMapGroupFilter.put(group, list);
      }
      list.add(filter);
    }
  }

  private static native long nativeSubscribeEvent(String[] topics, EventCallback callback);

  public static long subscribeEvent(String[] topic, EventCallback callback) {
    // A null array throws; an empty array or a null callback returns -1 without a native call.
    if (topic.length == 0 || callback == null) {
      Logger.error(TAG, "SubscribeEvent failed. Invalid params.");
      return -1;
    }

    final long token = nativeSubscribeEvent(topic, callback);

    // Zero or negative native tokens are reported as -1, so callers only need to test for -1.
    if (token <= 0) {
      Logger.error(TAG, "Subscribe failed. Invalid token: " + token);
      return -1;
    }

    return token;
  }

  private static native void nativeUnsubscribeEvent(String[] topic, long token);

  public static boolean unsubscribeEvent(String[] topic, long token) {
    // A true result means the native call was made, not that a matching subscription was found.
    if (topic.length == 0 || token <= 0) {
      Logger.error(TAG, "Unsubscribe failed. Invalid params.");
      return false;
    }

    nativeUnsubscribeEvent(topic, token);
    return true;
  }


  private static native void nativePostEvent(String topic, String message);

  public static void postEvent(String topic, String message) {
    // An empty topic is logged and dropped; a null topic throws.
    if (topic.length() == 0) {
      Logger.error(TAG, "postEvent failed. Invalid params.");
      return;
    }

    nativePostEvent(topic, message);
  }

}
