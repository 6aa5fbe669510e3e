/*
 * Turns calls on a Java interface into IPCData requests for another process, and answers the other
 * process's requests, all through one IPCSocket held by a single shared instance. A call on the
 * dynamic proxy goes through invocationHandler to ipcSocket.request. Incoming binder calls reach
 * binderStub, which passes them to ipcSocket.response. Binding a service stores the remote
 * ITransactor and sends it the local stub through the registered "setProxy" method, so each side
 * can call the other. A check thread sends "checkProxy" after three quiet minutes so the other
 * side can replace a dead transactor. remoteTransactor, proxyInstance and the check thread are
 * shared state that connect, disconnect and resetProxy change.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.tencent.qqmusic.module.ipcframework.annotation.CacheKey;
import com.tencent.qqmusic.module.ipcframework.annotation.OneWay;
import com.tencent.qqmusic.module.ipcframework.cache.IPCCache;
import com.tencent.qqmusic.module.ipcframework.core.IBridge;
import com.tencent.qqmusic.module.ipcframework.core.IPCData;
import com.tencent.qqmusic.module.ipcframework.core.IPCSocket;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class IPC {

    private static final String TAG = "IPC";

    /**
     * Guards checkThread and checkHandler. The start, stop and reset of the check all take it, so
     * a reset can't post to a handler that is being torn down.
     */
    private final Object lock = new Object();

    private Object proxyInstance;
    /**
     * Always set through setTransactor2, so that a BinderBridge gets the same transactor.
     */
    private ITransactor remoteTransactor;
    private IPCConnector connector;
    private IPCConnectListener connectListener;
    private HandlerThread checkThread;
    private Handler checkHandler;
    private IPCSocket ipcSocket;

    /**
     * Receives calls from the other process. Both kinds are answered by the same socket; only the
     * two-way kind delays the liveness check.
     */
    private final ITransactor.Stub binderStub = new ITransactor.Stub() {
        @Override
        public IPCData transact(IPCData request) throws RemoteException {
            // Every two-way incoming call pushes the pending check back by a full three minutes,
            // so a check runs only after three minutes with no such call.
            resetTransactorCheck();
            return ipcSocket.response(request);
        }

        @Override
        public void oneWayTransact(IPCData request) throws RemoteException {
            ipcSocket.response(request);
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IPCLog.i(TAG, "[onServiceConnected]name=%s", name.toString());
            // The remote is stored and handed to the bridge before the setProxy call below, so
            // that call has a remote to go to.
            setTransactor2(ITransactor.Stub.asInterface(service));
            startTransactorCheck();
            // setProxy is registered on this class in the constructor, so the receiving side
            // stores this stub as its own remote transactor and links to its death.
            IPC.method("setProxy").args(binderStub).call();
            // Cached results may come from an earlier connection, so they are dropped before the
            // listener is told.
            clearCaches("IPC.onServiceConnected");
            if (connectListener != null)
                connectListener.onConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            IPCLog.i(TAG, "[onServiceDisconnected]name=%s", name.toString());
            // Clearing the transactor and stopping the check here means a later connection starts
            // with a fresh check thread.
            setTransactor2(null);
            stopTransactorCheck();
            clearCaches("IPC.onServiceDisconnected");
            if (connectListener != null)
                connectListener.onDisconnected();
        }
    };

    private final InvocationHandler invocationHandler = new InvocationHandler() {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            //获取方法注解的CacheKey
            String cacheKey = "";
            // If the annotation can't be read, the error is logged and the request goes out
            // without a key from it.
            try {
                CacheKey cacheKeyAnnotation = method.getAnnotation(CacheKey.class);
                if (cacheKeyAnnotation != null) {
                    cacheKey = cacheKeyAnnotation.value();
                }
            } catch (Exception e) {
                IPCLog.e(TAG, "[mInvocationHandler.invoke.CacheKey] %s", e.toString());
            }

            //实例化Request
            IPCData request = new IPCData(method.getName(), cacheKey).setData(args);

            //根据注解设置为OneWay
            try {
                OneWay oneWay = method.getAnnotation(OneWay.class);
                if (oneWay != null) {
                    request.oneWay();
                }
            } catch (Exception e) {
                IPCLog.e(TAG, "[mInvocationHandler.invoke.OneWay] %s", e.toString());
            }

            //请求Response
            IPCData response = ipcSocket.request(request);
            // The default for the return type is used when no response comes back or the method
            // returns void.
            Class<?> returnType = method.getReturnType();
            Object defaultValue = ReturnDefaults.defaultValue(returnType);

            //处理Response异常
            if (response != null && response.getException() != null) {
                // An InvocationTargetException is unwrapped, so the caller gets the exception that
                // the target method threw. If there is no source exception, the wrapper itself is
                // thrown.
                Exception e = response.getException().getSourceException();
                if (e != null) {
                    if (e instanceof InvocationTargetException) {
                        throw e.getCause();
                    }
                    throw e;
                } else {
                    throw response.getException();
                }
            }

            // For example, a method returning int that gets a null response returns
            // ReturnDefaults' value for int; a void method always gets the default, even when a
            // response exists.
            return response != null && returnType != void.class ? response.getResult(returnType, defaultValue) : defaultValue;
        }
    };

    /**
     * remoteTransactor stays set after a death. The next checkProxy replaces it, because its
     * binder is no longer alive.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            IPC.this.unlinkFromDeath(remoteTransactor);
            clearCaches("IPC.binderDied");
            if (connectListener != null)
                connectListener.onDisconnected();
        }
    };

    /**
     * Invoked by the other side with its own stub. The stored transactor is replaced only when
     * none is held, it has no binder, or its binder is dead; a live one is kept.
     */
    private void checkProxy(ITransactor transactor) {
        boolean isAlive = remoteTransactor != null && remoteTransactor.asBinder() != null && remoteTransactor.asBinder().isBinderAlive();
        IPCLog.i(TAG, "[checkProxy] mTransactorProxy=null?(%b),isAlive=%b", remoteTransactor == null, isAlive);
        if (remoteTransactor == null || remoteTransactor.asBinder() == null || !isAlive) {
            setTransactor2(transactor);
            clearCaches("IPC.checkProxy.success");
        }
    }

    /**
     * Field initializers run before this body, so fileOperator already exists here even though it
     * is declared further down. Registering setProxy and checkProxy lets the other process call
     * them by name.
     */
    private IPC() {
        ipcSocket = new IPCSocket();
        ipcSocket.setCache(new IPCCache());
        ipcSocket.setBridge(new CombineBridge(new Marshaller(), fileOperator));
        ipcSocket.addMethod(this, "setProxy", ITransactor.class);
        ipcSocket.addMethod(this, "checkProxy", ITransactor.class);
    }

    /**
     * Pending messages are removed before the thread quits. The null handler then makes
     * resetTransactorCheck do nothing.
     */
    private void stopTransactorCheck() {
        IPCLog.i(TAG, "[stopTransactorCheck]");
        synchronized (lock) {
            if (checkHandler != null) {
                checkHandler.removeCallbacksAndMessages(null);
                checkHandler = null;
            }

            if (checkThread != null) {
                checkThread.quit();
                checkThread = null;
            }
        }
    }

    private void resetTransactorCheck() {
        synchronized (lock) {
            if (checkHandler != null) {
                IPCLog.i(TAG, "[resetTransactorCheck]");
                checkHandler.removeMessages(0);
                checkHandler.sendEmptyMessageDelayed(0, 3 * 60 * 1000);
            }
        }
    }

    /**
     * Only a bridge that is a BinderBridge gets the transactor; any other bridge is left alone.
     */
    private void setTransactor2(ITransactor transactor) {
        remoteTransactor = transactor;
        IBridge bridge = ipcSocket.getBridge();
        if (bridge != null && bridge instanceof BinderBridge) {
            ((BinderBridge) bridge).setTransactor(remoteTransactor);
        }
    }

    /**
     * Reached through the socket when the other process sends "setProxy". Linking to death makes
     * binderDied fire if that process goes away.
     */
    private void setProxy(ITransactor transactor) {
        setTransactor2(transactor);
        clearCaches("IPC.setProxy");
        linkToDeath2(transactor);
        if (connectListener != null)
            connectListener.onConnected();
    }

    /**
     * Any earlier thread is stopped first, so only one check thread exists. Message 0 fires after
     * 3 * 60 * 1000 = 180000 ms. handleMessage queues no further check; the next one is queued
     * only when an incoming two-way call runs resetTransactorCheck.
     */
    private void startTransactorCheck() {
        stopTransactorCheck();
        synchronized (lock) {
            IPCLog.i(TAG, "[startTransactorCheck]");
            checkThread = new HandlerThread("IPC-Transactor-Check-Thread");
            checkThread.start();
            checkHandler = new Handler(checkThread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    IPCLog.i(TAG, "[mTransactorCheckHandler.handleMessage] CHECK_PROXY");
                    IPC.method("checkProxy").args(binderStub).call();
                    return true;
                }
            });
            checkHandler.removeMessages(0);
            checkHandler.sendEmptyMessageDelayed(0, 3 * 60 * 1000);
        }
    }

    /**
     * Errors are logged, not thrown; for example, Binder.linkToDeath throws RemoteException when
     * the binder is already dead.
     */
    private void linkToDeath2(ITransactor transactor) {
        try {
            if (transactor != null && transactor.asBinder() != null) {
                transactor.asBinder().linkToDeath(deathRecipient, 0);
                IPCLog.i(TAG, "[linkToDeath]");
            }
        } catch (Exception e) {
            IPCLog.e(TAG, "[linkToDeath] %s", e.toString());
        }
    }

    private void unlinkFromDeath(ITransactor transactor) {
        try {
            if (transactor != null && transactor.asBinder() != null) {
                transactor.asBinder().unlinkToDeath(deathRecipient, 0);
                IPCLog.i(TAG, "[unlinkToDeath]");
            }
        } catch (Exception e) {
            IPCLog.e(TAG, "[unlinkToDeath] %s", e.toString());
        }
    }

    /**
     * The holder class is initialized on first use, and JVM class initialization makes that
     * creation happen once.
     */
    public static IPC get() {
        return SingletonHolder.instance;
    }

    public static <T> T get(Class<T> cls) {
        return get().getProxy(cls);
    }

    public static IPCData method(String name) {
        return method(name, null);
    }

    /**
     * The builder comes from the shared socket; name and key pick the registered method and its
     * cache entry.
     */
    public static IPCData method(String name, String key) {
        return get().ipcSocket.method(name, key);
    }

    /**
     * The proxy created is kept and returned until resetProxy or disconnect sets it back to
     * null, or a different interface is requested.
     */
    public <T> T getProxy(Class<T> cls) {
        // Using two interfaces by turns creates a new proxy at each switch, since only one is
        // kept.
        if (proxyInstance == null || !cls.isInstance(proxyInstance)) {
            proxyInstance = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, invocationHandler);
        }
        return (T) proxyInstance;
    }

    public void addMethod(Object receiver, String methodName, Class<?>... params) {
        ipcSocket.addMethod(receiver, methodName, params);
    }

    public void addStaticMethod(Class<?> receiver, String methodName, Class<?>... params) {
        ipcSocket.addStaticMethod(receiver, methodName, params);
    }

    public void removeMethod(Object receiver, String methodName, Class<?>... params) {
        ipcSocket.removeMethod(receiver, methodName, params);
    }

    public void removeStaticMethod(Class<?> receiver, String methodName, Class<?>... params) {
        ipcSocket.removeStaticMethod(receiver, methodName, params);
    }

    public IPC clearCaches(String from) {
        IPCLog.i(TAG, "[clearCaches] from %s", from);
        ipcSocket.clearCaches();
        return this;
    }

    public void notifyCacheChange(String key) {
        ipcSocket.notifyCacheChange(key);
    }

    public IPC setIPCPath(String path) {
        fileOperator.setIPCDirPath(path);
        return this;
    }

    public IPC setLogPrinter(ILogPrinter logPrinter) {
        IPCLog.setLogPrinter(logPrinter);
        return this;
    }

    /**
     * A bridge set here replaces the CombineBridge built in the constructor, and setAshmemEnable
     * then has no effect.
     */
    public IPC setBridge(IBridge bridge) {
        ipcSocket.setBridge(bridge);
        return this;
    }

    public IPC setMethodProvider(Object provider) {
        ipcSocket.setMethodProvider(provider);
        return this;
    }

    public IPC setConnectListener(IPCConnectListener connectListener) {
        this.connectListener = connectListener;
        return this;
    }

    public IPC setConnector(IPCConnector connector) {
        this.connector = connector;
        return this;
    }

    public static interface IPCConnector {
        public void connect(Class<? extends IPCService> service, ServiceConnection conn);

        public void disconnect(ServiceConnection conn);
    }

    /**
     * The same instance was given to the CombineBridge in the constructor, so setIPCPath changes
     * that bridge's directory.
     */
    private FileOperator fileOperator = new FileOperator();

    public IPC connect(Context context) {
        return connect(context, IPCService.class);
    }

    /**
     * A custom connector takes over binding when one is set; otherwise the service is bound with
     * BIND_AUTO_CREATE. A null context only logs.
     */
    public IPC connect(Context context, Class<? extends IPCService> service) {
        IPCLog.i(TAG, "[connect]class=%s", service);
        if (context != null) {
            if (connector != null) {
                connector.connect(service, serviceConnection);
            } else {
                Intent intent = new Intent(context, service);
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            IPCLog.e(TAG, "[connect] Connect fail: context is null");
        }
        return this;
    }

    /**
     * The listener is cleared only when unbinding happens, but resetProxy runs even when the
     * context is null.
     */
    public IPC disconnect(Context context) {
        IPCLog.i(TAG, "[disconnect]");
        if (context != null) {
            if (connector != null) {
                connector.disconnect(serviceConnection);
            } else {
                context.unbindService(serviceConnection);
            }
            connectListener = null;
        } else {
            IPCLog.e(TAG, "[disconnect] Disconnect fail: context is null");
        }
        resetProxy();
        return this;
    }

    /**
     * Caches are not cleared and the listener is not told here, unlike in the disconnect
     * callbacks.
     */
    public IPC resetProxy() {
        proxyInstance = null;
        setTransactor2(null);
        stopTransactorCheck();
        return this;
    }

    public IPC setCache(IPCCache cache) {
        ipcSocket.setCache(cache);
        return this;
    }

    /**
     * A null cache on the socket stands for caching switched off.
     */
    public IPC disableCache() {
        ipcSocket.setCache(null);
        return this;
    }

    public IPC setAshmemEnable(boolean enabled) {
        if (ipcSocket.getBridge() instanceof CombineBridge) {
            ((CombineBridge) ipcSocket.getBridge()).setAshmemEnable(enabled);
        }
        return this;
    }

    public static interface IPCConnectListener {
        public void onConnected();

        public void onDisconnected();
    }

    /**
     * The local stub that the service side returns from binding, or that is sent to the other
     * process through setProxy.
     */
    public ITransactor.Stub getBinder() {
        return binderStub;
    }

    public ITransactor getRemoteBinder() {
        return remoteTransactor;
    }

    private static class SingletonHolder {
        private static final IPC instance = new IPC();
    }
}
