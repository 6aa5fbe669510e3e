/*
 * Keeps one record per service class in a static map and moves each record through INITIALIZING,
 * CONNECTING, RUNNING, STOPPING and STOPPED while starting and binding the service.
 * startAndBindService registers a listener. When the service is stopped or its binder is gone, it
 * launches a thread running initService2, which repeatedly calls connectService and waits on the
 * record's waitLock until the wrapper's onServiceConnected marks it RUNNING or the retries run
 * out. The wrapper relays connect and disconnect callbacks to every registered listener, and
 * initService2 calls onInitFailed on them when it gives up. connectLock keeps binding and
 * callbacks apart, and the map is guarded by the ServiceHelper.class monitor.
 */
package com.tencent.blackkey.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.blackkey.component.logger.L;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceHelper {
    /**
     * Keyed by service class and read or written only under the ServiceHelper.class monitor, which
     * startAndBindService holds by being static synchronized. An entry is removed only when the
     * service disconnects.
     */
    private static final Map<Class, ServiceInfo> serviceInfos = new HashMap<>();
    private static final String TAG = "ServiceHelper";

    /**
     * Returns false for a null class or one never started here. Otherwise it unbinds and stops the
     * service, then sets STOPPED, because stopAndUnbindService leaves the record at STOPPING. The
     * record stays in the map, so a later startAndBindService reuses it and restarts from STOPPED.
     */
    public static boolean stopService(final Context context, final Class clz) {
        L.i(TAG, "[%s][public.stopAndUnbindService]", clz);
        if (clz == null) {
            return false;
        }
        ServiceInfo serviceInfo;
        synchronized (ServiceHelper.class) {
            serviceInfo = serviceInfos.get(clz);
        }
        if (serviceInfo != null) {
            stopAndUnbindService(context, serviceInfo);
            serviceInfo.state = ServiceState2.STOPPED;
            return true;
        }
        return false;
    }

    /**
     * Branches on the record's state. While a start is in flight (INITIALIZING, CONNECTING,
     * STOPPING) the listener is only queued and is called back when binding completes. When
     * STOPPED or the binder is gone, it queues the listener and starts a new init thread. When
     * RUNNING with a live binder, it calls the listener at once. Non-null options replace the
     * stored ones before the state is examined.
     */
    public static synchronized void startAndBindService(final Context context, final Class clz,
                                                        final ServiceListener conn, ServiceOptions options) {
        ServiceInfo serviceInfo = serviceInfos.get(clz);
        if (serviceInfo == null) {
            L.i(TAG, "[%s][startAndBindService]put new ServiceInfo", clz);
            serviceInfo = new ServiceInfo(clz);
            serviceInfo.addConnection(conn);
            serviceInfos.put(clz, serviceInfo);
        }

        if (options != null) {
            serviceInfo.options = options;
        }

        IBinder sb = serviceInfo.getBinder();
        // The binder is held weakly, so a collected or dead binder counts as not alive even while
        // the state still says RUNNING.
        boolean isBinderAlive = sb != null && sb.isBinderAlive();
        if (serviceInfo.state == ServiceState2.INITIALIZING
                || serviceInfo.state == ServiceState2.CONNECTING
                || serviceInfo.state == ServiceState2.STOPPING) {
            // wait and callback by serviceInfo line
            serviceInfo.addConnection(conn);
        } else if (serviceInfo.state == ServiceState2.STOPPED || !isBinderAlive) {// start service
            serviceInfo.addConnection(conn);
            // A RUNNING record with a dead binder still holds its old connection; unbinding it
            // first keeps that old binding from delivering callbacks next to the new one. Failures
            // are only logged.
            if (serviceInfo.state == ServiceState2.RUNNING && serviceInfo.connection != null) {
                try {
                    context.unbindService(serviceInfo.connection);
                } catch (Exception e) {
                    L.e(TAG, "[%s][startAndBindService.unbindService]%s", serviceInfo.serviceClass,
                            e.toString());
                }
            }
            // serviceInfo is reassigned above, so the anonymous Runnable cannot capture it; this
            // copy never changes and can be captured.
            ServiceInfo info = serviceInfo;
            // Set before the thread starts and under the class lock, so a concurrent call sees
            // INITIALIZING and only queues its listener instead of starting a second init thread.
            serviceInfo.state = ServiceState2.INITIALIZING;
            Thread initThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    initService2(context, info);
                }
            }, "initService(" + info.serviceClass.getSimpleName() + ")-Thread-" +
                    System.currentTimeMillis());
            initThread.start();
        } else if (serviceInfo.state == ServiceState2.RUNNING) {// service is running
            boolean ret = serviceInfo.addConnection(conn);
            // Uses the options argument of this call, not those stored on the record. A listener
            // that is already registered (ret false) is called again only when this call allows
            // it.
            boolean allowOnServiceConnected = options != null && options.allowOnConnected;
            L.i(TAG, "[%s][startAndBindService]service is running, onServiceConnected:%b, " +
                            "allow:%b",
                    serviceInfo.serviceClass,
                    ret,
                    allowOnServiceConnected);
            if (ret || allowOnServiceConnected) {
                conn.onServiceConnected(serviceInfo.connectedName, serviceInfo.getBinder());
            }
        }
    }

    /**
     * Runs on its own thread. Each pass calls connectService and then either waits up to
     * retryInterval on waitLock, if the bind was accepted, or sleeps one second. The loop ends
     * when the state becomes RUNNING, when maxTryCount passes have run, on a security or
     * illegal-state error, or when the wait budget reaches maxWaitTime.
     */
    private static void initService2(Context context, ServiceInfo serviceInfo) {
        L.i(TAG, "[%s][initService]", serviceInfo.serviceClass);
        // init service
        int tryCount = 0;
        boolean lastConnected = false;

        ServiceOptions options = serviceInfo.options;
        long maxWaitTime = options.maxWaitTime;
        long waitAcc = options.retryInterval;
        // Per-binding wait budget. After an accepted bind, each pass spends one retryInterval from
        // waitAcc; at zero the binding is torn down and redone with a budget one retryInterval
        // larger. With the defaults (20000, 120000) the budgets run 20000, 40000, up to 120000,
        // and reaching 120000 ends the loop.
        long lastTotalTime = waitAcc;
        // The RUNNING check comes first, so tryCount is not bumped once connected. The postfix
        // compare allows exactly maxTryCount passes, 100 by default.
        while (serviceInfo.state != ServiceState2.RUNNING
                && tryCount++ < serviceInfo.options.maxTryCount) {
            L.i(TAG, "[%s][initService]tryCount=%d", serviceInfo.serviceClass, tryCount);
            try {
                if (lastConnected) {
                    waitAcc -= options.retryInterval;
                    if (waitAcc <= 0) {
                        if (lastTotalTime >= maxWaitTime) {
                            L.e(TAG, "[%s][initService]lastWaitTime(%d) reach " +
                                    "maxWaitTime(%d)", serviceInfo.serviceClass, lastTotalTime,
                                    maxWaitTime);
                            break;
                        }

                        L.i(TAG, "[%s][initService] lastWaitTime=%d",
                                serviceInfo.serviceClass, lastTotalTime);
                        // Leaves the state at STOPPING, so the connectService call below binds
                        // anew instead of returning early on CONNECTING.
                        stopAndUnbindService(context, serviceInfo);
                        lastTotalTime += options.retryInterval;
                        waitAcc = lastTotalTime;
                    }
                }

                // While the state is CONNECTING this returns true without rebinding, so between
                // teardowns the loop just keeps waiting.
                lastConnected = connectService(context, serviceInfo);

                L.i(TAG, "[%s][initService] connectService ret=%b", serviceInfo
                        .serviceClass, lastConnected);
                if (lastConnected) {
                    synchronized (serviceInfo.waitLock) {
                        try {
                            // The wrapper's notifyAll wakes this wait early after
                            // onServiceConnected, whether the ping passed or failed. The loop
                            // condition then re-checks RUNNING.
                            serviceInfo.waitLock.wait(options.retryInterval);
                        } catch (Exception e) {
                            L.e(TAG, "[%s][initService.CONNECT_LOCK] %s", serviceInfo
                                    .serviceClass, e.toString());
                        }

                    }
                } else {
                    Thread.sleep(1000); // wait a second.
                }
            } catch (IllegalStateException | SecurityException e) {
                L.e(TAG, "[%s][initService] %s not allowed. stop now.", serviceInfo
                        .serviceClass, e.toString());
                break;
            } catch (Exception e) {
                L.e(TAG, "[%s][initService] %s", serviceInfo.serviceClass, e.toString());
            }
        }

        if (serviceInfo.state != ServiceState2.RUNNING) {
            L.e(TAG, "[%s][initService]init service fail!!", serviceInfo.serviceClass);
            // Failure path: the service is stopped, marked STOPPED so the next startAndBindService
            // starts over, and every queued listener is told.
            stopAndUnbindService(context, serviceInfo);
            serviceInfo.state = ServiceState2.STOPPED;
            for (ServiceListener serviceListener : serviceInfo.connections) {
                if (serviceListener != null) {
                    serviceListener.onInitFailed();
                }
            }
        }
    }

    /**
     * Leaves the record in STOPPING with no binder, and callers that need STOPPED set it
     * afterwards. Errors from unbinding a connection that is not bound, or from stopping, are
     * logged and swallowed, so both steps are always attempted.
     */
    private static void stopAndUnbindService(Context context, ServiceInfo serviceInfo) {
        L.i(TAG, "[%s][stopAndUnbindService]", serviceInfo.serviceClass);
        serviceInfo.state = ServiceState2.STOPPING;
        serviceInfo.setBinder((IBinder) null);
        try {
            context.unbindService(serviceInfo.connection);
        } catch (Exception e) {
            L.e(TAG, "[%s][stopAndUnbindService.unbindService]%s", serviceInfo.serviceClass, e
                    .toString());
        }
        try {
            context.stopService(new Intent(context, serviceInfo.serviceClass));
        } catch (Exception e) {
            L.e(TAG, "[%s][stopAndUnbindService.stopService]%s", serviceInfo.serviceClass, e
                    .toString());
        }
    }

    /**
     * Holds connectLock, so it cannot interleave with the wrapper's callbacks. It returns true at
     * once if a bind is already pending. Otherwise it creates a new wrapper, starts the service
     * and binds with BIND_AUTO_CREATE, retrying once after 100 ms. Only an accepted bind moves the
     * state to CONNECTING.
     */
    private static boolean connectService(Context context, ServiceInfo serviceInfo) {
        boolean bindServiceResult = true;
        L.i(TAG, "[%s][connectService]", serviceInfo.serviceClass);
        synchronized (serviceInfo.connectLock) {
            if (serviceInfo.state == ServiceState2.CONNECTING) {
                return bindServiceResult;
            }
            // A new wrapper per attempt, so later unbind calls target this attempt's binding.
            serviceInfo.connection = new ServiceConnectionWrapper(context, serviceInfo);

            Intent serviceIntent = new Intent(context, serviceInfo.serviceClass);
            L.i(TAG, "[%s][connectService]startService", serviceInfo.serviceClass);
            context.startService(serviceIntent);

            L.i(TAG, "[%s][connectService]bindService-1", serviceInfo.serviceClass);
            bindServiceResult = context.bindService(serviceIntent, serviceInfo.connection,
                    Context.BIND_AUTO_CREATE);
            // try the second time with delay
            if (!bindServiceResult) {
                L.e(TAG, "[%s][connectService]bindService-1 fail", serviceInfo.serviceClass);
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    L.e(TAG, "[%s][connectService.sleep]", serviceInfo.serviceClass);
                }
                L.i(TAG, "[%s][connectService]bindService-2", serviceInfo.serviceClass);
                bindServiceResult = context.bindService(serviceIntent, serviceInfo.connection,
                        Context.BIND_AUTO_CREATE);
                if (!bindServiceResult) {
                    L.e(TAG, "[%s][connectService]bindService-2 fail", serviceInfo
                            .serviceClass);
                    // The state stays STOPPING and the method returns false, so initService2
                    // sleeps one second and tries again.
                    stopAndUnbindService(context, serviceInfo);
                    // 两次绑定都失败，以 null binder 回调 onServiceConnected，走失败处理
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            L.i(TAG, "[%s][connectService.run] call onServiceConnected");
                            ComponentName serviceName = new ComponentName(context, serviceInfo
                                    .serviceClass.getName());
                            serviceInfo.connection.onServiceConnected(serviceName, null);
                        }
                    }, "ServiceConnected(" + serviceInfo.serviceClass + ")-Thread").start();
                }
            }

            if (bindServiceResult) {
                serviceInfo.state = ServiceState2.CONNECTING;
            }
        }
        return bindServiceResult;
    }

    private enum ServiceState2 {
        INITIALIZING,
        CONNECTING,
        RUNNING,
        STOPPING,
        STOPPED,
    }

    /**
     * Defaults: up to 100 init passes, a retryInterval of 20000 ms (passed to Object.wait, so
     * milliseconds), and a 120000 ms cap on the wait budget. allowOnConnected lets
     * startAndBindService call back a listener that is already registered when the service is
     * running.
     */
    public static class ServiceOptions {
        int maxTryCount = 100;
        long retryInterval = 20000;
        long maxWaitTime = 120000;
        boolean allowOnConnected;

        ServiceOptions() {
        }

        public ServiceOptions(boolean allowOnConnected) {
            this.allowOnConnected = allowOnConnected;
        }
    }

    public interface ServiceListener extends ServiceConnection {
        void onInitFailed();
    }

    /**
     * Forwards every ServiceConnection callback to the wrapped connection and takes equals and
     * hashCode from it. Two delegates around the same connection therefore count as one listener
     * in addConnection's contains check. Subclasses supply onInitFailed.
     */
    public abstract static class ServiceConnectionDelegate implements ServiceListener {
        private final ServiceConnection delegate;

        protected ServiceConnectionDelegate(ServiceConnection delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ServiceConnectionDelegate) {
                return ((ServiceConnectionDelegate) o).delegate.equals(this.delegate);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return this.delegate.hashCode();
        }

        @Override
        public void onBindingDied(ComponentName name) {
            this.delegate.onBindingDied(name);
        }

        @Override
        public void onNullBinding(ComponentName name) {
            this.delegate.onNullBinding(name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            this.delegate.onServiceConnected(name, service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            this.delegate.onServiceDisconnected(name);
        }
    }

    /**
     * The connection actually handed to bindService; it updates the shared ServiceInfo and relays
     * the callbacks to the registered listeners.
     */
    private static class ServiceConnectionWrapper implements ServiceConnection {

        private ServiceInfo info;

        private final Context context;

        ServiceConnectionWrapper(Context context, ServiceInfo info) {
            this.context = context;
            this.info = info;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            L.i(TAG, "[%s][onServiceConnected] binder=%s", info.serviceClass, service);
            synchronized (info.connectLock) {
                // pingBinder checks that the remote side answers. The record becomes RUNNING and
                // stores the binder before listeners are called, so a listener calling
                // startAndBindService sees a running service.
                if (service != null && service.pingBinder()) {
                    info.state = ServiceState2.RUNNING;
                    info.connectedName = name;
                    info.setBinder(service);

                    synchronized (info.waitLock) {
                        info.waitLock.notifyAll();
                    }

                    for (ServiceConnection conn : info.connections) {
                        if (conn != null) {
                            conn.onServiceConnected(name, service);
                        }
                    }
                } else {
                    L.e(TAG, "[%s][onServiceConnected] service=null?%b or ping fail.",
                            info
                                    .serviceClass, service == null);
                    // Tears the binding down and wakes initService2 without setting RUNNING, so
                    // its loop tries again; listeners are not told here.
                    stopAndUnbindService(context, info);

                    synchronized (info.waitLock) {
                        info.waitLock.notifyAll();
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            L.i(TAG, "[%s][onServiceDisconnected]", info.serviceClass);
            synchronized (info.connectLock) {
                stopService(context, info.serviceClass);
                for (ServiceConnection conn : info.connections) {
                    if (conn != null) {
                        L.i(TAG, "[%s][onServiceDisconnected] %s onServiceDisconnected",
                                info.serviceClass, conn);
                        conn.onServiceDisconnected(name);
                    }
                }
                synchronized (ServiceHelper.class) {
                    serviceInfos.remove(info.serviceClass);
                }
            }
        }
    }

    /**
     * Mutable per-class record shared by callers, the init thread and the wrapper callbacks. The
     * copy-on-write listener list can be iterated while another thread adds to it.
     */
    private static class ServiceInfo {
        final Object connectLock = new Object();

        final Object waitLock = new Object();

        final Class serviceClass;

        public ComponentName connectedName;
        ServiceConnectionWrapper connection;
        ServiceOptions options;
        CopyOnWriteArrayList<ServiceListener> connections;
        public ServiceState2 state;
        /**
         * The record does not keep the binder alive, so getBinder can return null even while
         * RUNNING, which startAndBindService treats as needing a restart.
         */
        private WeakReference<IBinder> binderRef;

        ServiceInfo(Class serviceClass) {
            this.serviceClass = serviceClass;
            this.state = ServiceState2.STOPPED;
            this.options = new ServiceOptions();
            connections = new CopyOnWriteArrayList<>();
        }

        IBinder getBinder() {
            return binderRef != null ? binderRef.get() : null;
        }

        public void setBinder(IBinder binder) {
            if (binder != null) {
                binderRef = new WeakReference<>(binder);
            } else {
                binderRef = null;
            }
        }

        /**
         * Rejects null and duplicates (by equals); returns true only when the listener was newly
         * added.
         */
        boolean addConnection(ServiceListener con) {

            if (con == null || connections == null) {
                return false;
            }

            if (connections.contains(con)) {
                return false;
            }
            L.i(TAG, "[%s][addServiceConnection] add connection %s", serviceClass, con);
            return connections.add(con);

        }
    }

}
