package com.tencent.xrouter;

import com.tencent.xrouter.callback.EventCallback;
import com.tencent.xrouter.callback.PluginCallback;
import com.tencent.xrouter.callback.PluginFunction;
import com.tencent.xrouter.channel.ErrorCode;
import com.tencent.xrouter.future.XFuture;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the router's native library ("jnihelper" and "xrouter", loaded by XRouter's static
 * block), which this host cannot load. Under Robolectric (robolectric.properties names this
 * shadow) it answers XRouter's native methods in Java: plug-ins are kept by url, a call runs the
 * plug-in's function and hands the value set on its XFuture to the caller's PluginCallback, and
 * posted events reach the subscribers of their topic.
 */
@Implements(XRouter.class)
public class ShadowXRouter {

    private static final class Plugin {
        final long token;
        final int flag;
        final PluginFunction function;

        Plugin(long token, int flag, PluginFunction function) {
            this.token = token;
            this.flag = flag;
            this.function = function;
        }
    }

    /** A future's value and the callback waiting for it; whichever comes second delivers. */
    private static final class Pending {
        private String value;
        private boolean set;
        private Runnable deliver;

        synchronized void set(String value) {
            this.value = value;
            this.set = true;
            if (deliver != null) {
                deliver.run();
            }
        }

        synchronized void onValue(Consumer<String> consumer) {
            deliver = () -> consumer.accept(value);
            if (set) {
                deliver.run();
            }
        }
    }

    private static final AtomicLong ids = new AtomicLong();
    private static final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private static final Map<Long, Pending> futures = new ConcurrentHashMap<>();
    private static final Map<String, Map<Long, EventCallback>> subscribers = new ConcurrentHashMap<>();
    private static final ExecutorService asyncCalls = Executors.newSingleThreadExecutor();

    @Implementation
    protected static void __staticInitializer__() {
        // No native libraries to load here.
    }

    @Implementation
    protected static void init() {
    }

    /** Returns the token for unregisterPlugin, or 0 when the url is taken or the plug-in disabled. */
    @Implementation
    protected static long registerPlugin(String name, int flag, PluginFunction function) {
        if (name == null || function == null || flag == XRouter.PLUGIN_DISABLE) {
            return 0;
        }
        long token = ids.incrementAndGet();
        return plugins.putIfAbsent(name, new Plugin(token, flag, function)) == null ? token : 0;
    }

    @Implementation
    protected static boolean unregisterPlugin(String name, long token) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.token == token && plugins.remove(name, plugin);
    }

    @Implementation
    protected static long nativeFuture() {
        long ptr = ids.incrementAndGet();
        futures.put(ptr, new Pending());
        return ptr;
    }

    @Implementation
    protected static void futureSetValue(long ptr, String value) {
        Pending pending = futures.get(ptr);
        if (pending != null) {
            pending.set(value);
        }
    }

    /**
     * Returns 0 when the call went to a plug-in, INVALID_URL's code when none serves the url and
     * ROUTER_CALL_FAILED's when the plug-in throws. Synchronous plug-ins run on the caller's
     * thread, asynchronous ones on the router's.
     */
    @Implementation
    protected static int call(String type, String url, String parameter, PluginCallback callback) {
        Plugin plugin = url == null ? null : plugins.get(url);
        if (plugin == null) {
            return ErrorCode.INVALID_URL.getCode();
        }
        if (plugin.flag == XRouter.PLUGIN_ENABLE_ASYNC) {
            asyncCalls.execute(() -> run(plugin, type, url, parameter, callback));
            return 0;
        }
        return run(plugin, type, url, parameter, callback) ? 0 : ErrorCode.ROUTER_CALL_FAILED.getCode();
    }

    @Implementation
    protected static int callWithByte(String type, String url, byte[] parameter, int flag, PluginCallback callback) {
        return call(type, url, parameter == null ? null : new String(parameter, StandardCharsets.UTF_8), callback);
    }

    @Implementation
    protected static long nativeSubscribeEvent(String[] topics, EventCallback callback) {
        long token = ids.incrementAndGet();
        for (String topic : topics) {
            subscribers.computeIfAbsent(topic, t -> new ConcurrentHashMap<>()).put(token, callback);
        }
        return token;
    }

    @Implementation
    protected static void nativeUnsubscribeEvent(String[] topics, long token) {
        for (String topic : topics) {
            Map<Long, EventCallback> callbacks = subscribers.get(topic);
            if (callbacks != null) {
                callbacks.remove(token);
            }
        }
    }

    @Implementation
    protected static void nativePostEvent(String topic, String message) {
        Map<Long, EventCallback> callbacks = subscribers.get(topic);
        if (callbacks == null) {
            return;
        }
        for (EventCallback callback : callbacks.values()) {
            invoke(EventCallback.class, "onNativeEvent", callback, topic, message);
        }
    }

    private static boolean run(Plugin plugin, String type, String url, String parameter, PluginCallback callback) {
        Object future;
        try {
            future = invoke(PluginFunction.class, "onPluginFunction", plugin.function, type, url, parameter);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
        if (future instanceof XFuture && callback != null) {
            Pending pending = futures.get(pointerOf((XFuture) future));
            if (pending != null) {
                pending.onValue(value -> {
                    futures.remove(pointerOf((XFuture) future));
                    invoke(PluginCallback.class, "onPluginCallback", callback, type, url, value);
                });
            }
        }
        return true;
    }

    private static long pointerOf(XFuture future) {
        try {
            Field field = XFuture.class.getDeclaredField("mNativePtr");
            field.setAccessible(true);
            return field.getLong(future);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The router reaches these entry points by name, as the native library does. */
    private static Object invoke(Class<?> type, String name, Object target, String... args) {
        try {
            Class<?>[] params = new Class<?>[args.length];
            Arrays.fill(params, String.class);
            Method method = type.getDeclaredMethod(name, params);
            method.setAccessible(true);
            return method.invoke(target, (Object[]) args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
