/*
 * Keeps a per-name registry of callable methods plus three parts that are set independently: a
 * cache, a bridge and a fallback method provider. An outgoing call goes through request(), which
 * tries the cache, hands the data to the bridge and stores a good answer. An incoming call goes
 * through response(), which lets the bridge resolve the data, picks a target with lookup() by name
 * and argument types, converts binder arguments and invokes the target reflectively. Each call
 * reads the volatile parts once, so a setter that runs during a call does not affect that call.
 */
package com.tencent.qqmusic.module.ipcframework.core;

import android.os.IBinder;

import com.tencent.qqmusic.module.ipcframework.cache.IPCCache;
import com.tencent.qqmusic.module.ipcframework.toolbox.IPCLog;
import com.tencent.qqmusic.module.ipcframework.toolbox.ITransactor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Both ends of the link in one process: request() sends a call to the peer through the bridge
 * (answering a cached call from the cache), and response() runs a call that came from the peer,
 * on a method registered by name or else on the method provider's public methods.
 */
public class IPCSocket {

    private static final String TAG = "IPCSocket";

    /**
     * Maps a method name to every target registered under it, in registration order, so one name
     * can hold several overloads or receivers. The lists are copy-on-write, so lookup can iterate
     * while add or remove change them.
     */
    private final Map<String, List<Target>> methods = new ConcurrentHashMap<>();
    /**
     * These three parts are volatile and are copied into a local before use, so a null check and
     * the use that follows see the same object.
     */
    private volatile IPCCache cache;
    private volatile IBridge bridge;
    private volatile Object methodProvider;

    private static final class Target {
        final Object receiver;
        final Method method;

        Target(Object receiver, Method method) {
            this.receiver = receiver;
            this.method = method;
        }
    }

    public void setCache(IPCCache cache) {
        this.cache = cache;
    }

    public void setBridge(IBridge bridge) {
        this.bridge = bridge;
    }

    public IBridge getBridge() {
        return bridge;
    }

    public void setMethodProvider(Object provider) {
        this.methodProvider = provider;
    }

    public IPCData method(String name, String key) {
        return new IPCData(name, key).attach(this);
    }

    public void addMethod(Object receiver, String methodName, Class<?>... params) {
        // Searches the receiver's class and then its superclasses, so an inherited or private
        // method can be registered; an unknown name or parameter list throws
        // IllegalArgumentException.
        add(receiver, find(receiver.getClass(), methodName, params));
    }

    public void addStaticMethod(Class<?> receiver, String methodName, Class<?>... params) {
        add(null, find(receiver, methodName, params));
    }

    public void removeMethod(Object receiver, String methodName, Class<?>... params) {
        remove(receiver, receiver.getClass(), methodName, params);
    }

    public void removeStaticMethod(Class<?> receiver, String methodName, Class<?>... params) {
        remove(null, receiver, methodName, params);
    }

    public void clearCaches() {
        IPCCache c = cache;
        if (c != null) {
            c.clear();
        }
    }

    /**
     * Drops one entry so the next request with that key goes to the peer; with a null key or no
     * cache this does nothing.
     */
    public void notifyCacheChange(String key) {
        IPCCache c = cache;
        if (c != null && key != null) {
            c.remove(key);
        }
    }

    /**
     * Sends request to the peer. A request with a cache key is answered from the cache when it
     * can be, and a good answer is cached.
     */
    public IPCData request(IPCData request) {
        String key = request.getCacheKey();
        IPCCache c = cache;
        // A one-way request, or one with an empty key, is never answered from the cache.
        if (c != null && !key.isEmpty() && !request.isOneWay()) {
            IPCData cached = c.get(key);
            if (cached != null) {
                return cached;
            }
        }
        IBridge b = bridge;
        if (b == null) {
            IPCLog.e(TAG, "[request] no bridge, %s dropped", request);
            // Callers get null here, and also when the bridge returns nothing, so a null answer
            // must be handled.
            return null;
        }
        IPCData answer = b.request(request);
        // Only an answer without an exception is stored, so a failed call is sent to the peer
        // again next time.
        if (c != null && !key.isEmpty() && answer != null && answer.getException() == null) {
            c.put(key, answer);
        }
        return answer;
    }

    /**
     * Runs a call from the peer and returns its answer; an error the method throws travels back
     * in the answer.
     */
    public IPCData response(IPCData received) {
        IBridge b = bridge;
        // Resolving comes first, so a request the peer sent through a file is read back before its
        // name and arguments are used; an exception from resolve or lookup is not caught here.
        IPCData request = b != null ? b.resolve(received) : received;
        Object[] args = request.getData();
        Target target = lookup(request.getMethodName(), args);
        if (target == null) {
            IPCLog.e(TAG, "[response] no method for %s", request);
            return request.fail(new NoSuchMethodException(request.getMethodName()));
        }
        try {
            // lookup only returns a method whose parameter count equals args.length, so args[i] is
            // in range.
            Class<?>[] types = target.method.getParameterTypes();
            Object[] callArgs = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                callArgs[i] = convert(types[i], args[i]);
            }
            return request.answer(target.method.invoke(target.receiver, callArgs));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            IPCLog.e(TAG, "[response] %s failed: %s", request, String.valueOf(cause));
            // A cause that is an Error rather than an Exception is sent back still wrapped in the
            // InvocationTargetException.
            return request.fail(cause instanceof Exception ? (Exception) cause : e);
        } catch (Exception e) {
            IPCLog.e(TAG, "[response] %s failed: %s", request, e.toString());
            return request.fail(e);
        }
    }

    private static Object convert(Class<?> type, Object arg) {
        // A binder travels as an IBinder; a transactor parameter gets its interface.
        if (arg instanceof IBinder && type == ITransactor.class) {
            return ITransactor.Stub.asInterface((IBinder) arg);
        }
        return arg;
    }

    /**
     * Registered targets are tried first, in registration order, and the first that accepts the
     * arguments wins. Only then are the provider's public methods searched, inherited ones
     * included, in the order getMethods gives them.
     */
    private Target lookup(String name, Object[] args) {
        List<Target> registered = methods.get(name);
        if (registered != null) {
            for (Target t : registered) {
                if (accepts(t.method, args)) {
                    return t;
                }
            }
        }
        Object provider = methodProvider;
        if (provider != null) {
            for (Method m : provider.getClass().getMethods()) {
                if (m.getName().equals(name) && accepts(m, args)) {
                    return new Target(provider, m);
                }
            }
        }
        return null;
    }

    /**
     * Matches by argument count and runtime type. For foo(int, String), the args {5, null} pass
     * because 5 is an Integer and null fits an object parameter. The args {null, "a"} and {5L,
     * "a"} fail, because an int takes neither null nor a Long. An IBinder also passes for an
     * ITransactor parameter, in line with convert.
     */
    private static boolean accepts(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(types[i]).isInstance(arg) && !(arg instanceof IBinder && types[i] == ITransactor.class)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    /**
     * Walks the superclass chain, not interfaces, and needs the exact parameter types;
     * setAccessible lets private methods be invoked later.
     */
    private static Method find(Class<?> cls, String name, Class<?>... params) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new IllegalArgumentException("no method " + name + " in " + cls);
    }

    private void add(Object receiver, Method method) {
        // A null receiver is allowed only for a static method, because invoking an instance method
        // on null would fail at call time.
        if (receiver == null && !Modifier.isStatic(method.getModifiers())) {
            throw new IllegalArgumentException(method + " is not static");
        }
        List<Target> list;
        // The lock makes two concurrent adds of the same new name share one list, instead of one
        // add overwriting the other's list.
        synchronized (methods) {
            list = methods.get(method.getName());
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                methods.put(method.getName(), list);
            }
        }
        list.add(new Target(receiver, method));
    }

    private void remove(Object receiver, Class<?> cls, String name, Class<?>... params) {
        List<Target> list = methods.get(name);
        if (list == null) {
            return;
        }
        for (Target t : list) {
            // A target is removed only when it has the same receiver object, a declaring class
            // that cls is or extends, and exactly equal parameter types. Every such match is
            // removed, and an emptied list stays in the map.
            if (t.receiver == receiver && t.method.getDeclaringClass().isAssignableFrom(cls)
                    && java.util.Arrays.equals(t.method.getParameterTypes(), params)) {
                list.remove(t);
            }
        }
    }
}
