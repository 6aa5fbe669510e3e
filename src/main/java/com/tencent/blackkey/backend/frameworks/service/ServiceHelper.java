/*
 * Keeps one shared record per service class so that many callers share a single started and bound
 * service and each receives its binder. startAndBindService checks the record's state: it queues
 * callers while a connection is in progress, answers at once when the service is running, or
 * starts a thread that runs initService. initService calls connectService (startService, then
 * bindService) and waits on CONNECT_LOCK for ServiceConnWrapper to report the bind. It restarts
 * the service at widening intervals and calls onConnectFailed if the service never reaches
 * RUNNING. A disconnect stops the service, notifies the callbacks and drops the record.
 */
package com.tencent.blackkey.backend.frameworks.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;

import com.tencent.blackkey.component.logger.L;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceHelper {

    private static final String TAG = "ServiceHelper";

    /**
     * Equality and hash follow the wrapped connection, so two wrappers of one ServiceConnection
     * count as a duplicate when a record checks contains.
     */
    public static abstract class WrappedServiceConnection implements ServiceConnectionCallback {

        private final ServiceConnection mConn;

        protected WrappedServiceConnection(ServiceConnection conn) {
            mConn = conn;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof WrappedServiceConnection) {
                WrappedServiceConnection that = (WrappedServiceConnection) obj;
                return that.mConn.equals(mConn);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return mConn.hashCode();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mConn.onServiceConnected(name, service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mConn.onServiceDisconnected(name);
        }

        /**
         * Only for API level >= 26
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onBindingDied(ComponentName name) {
            mConn.onBindingDied(name);
        }

        /**
         * Only for API level >= 28
         */
        @RequiresApi(api = Build.VERSION_CODES.P)
        @Override
        public void onNullBinding(ComponentName name) {
            mConn.onNullBinding(name);
        }
    }

    /**
     * initService also delivers onConnectFailed to every registered callback when its retries end
     * without reaching RUNNING.
     */
    public interface ServiceConnectionCallback extends ServiceConnection {

        /**
         * bindService异常时将被调用
         */
        void onConnectFailed();
    }

    /**
     * A record goes STOPPED to INITIALIZING when initService is spawned, then CONNECTING after
     * bindService succeeds and RUNNING once a usable binder arrives. It is STOPPING while being
     * unbound and becomes STOPPED after a public stop or a failed init.
     */
    private enum STATE {
        INITIALIZING,
        CONNECTING,
        RUNNING,
        STOPPING,
        STOPPED
    }

    private static class ServiceConnWrapper implements ServiceConnection {

        private final Context mContext;
        private ServiceInfo mServiceInfo;

        ServiceConnWrapper(Context context, ServiceInfo info) {
            mContext = context;
            mServiceInfo = info;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            L.i(TAG, "[%s][onServiceConnected] binder=%s", mServiceInfo.cls, service);
            synchronized (mServiceInfo.SERVICE_LOCK) {
                // A null binder also comes from connectService's fallback thread after both bind
                // attempts fail. Either way the record is torn down and initService is woken so it
                // retries without waiting out the interval.
                if (service == null || !service.pingBinder()) {
                    L.e(TAG, "[%s][onServiceConnected] service=null?%b or ping fail.", mServiceInfo.cls, service == null);
                    stopAndUnbindService(mContext, mServiceInfo);
                    synchronized (mServiceInfo.CONNECT_LOCK) {
                        mServiceInfo.CONNECT_LOCK.notifyAll();
                    }
                    return;
                }

                ServiceConnectionCallback[] connections;
                // startAndBindService holds this same lock while it adds a callback and reads the
                // state. A callback added after this snapshot therefore sees RUNNING there and is
                // served directly.
                synchronized (mServiceInfo.mConnections) {
                    mServiceInfo.state = STATE.RUNNING;
                    mServiceInfo.name = name;
                    mServiceInfo.setBinder(service);
                    connections = mServiceInfo.mConnections.toArray(new ServiceConnectionCallback[0]);
                }

                synchronized (mServiceInfo.CONNECT_LOCK) {
                    mServiceInfo.CONNECT_LOCK.notifyAll();
                }

                for (ServiceConnection conn : connections) {
                    if (conn != null) {
                        conn.onServiceConnected(name, service);
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            L.i(TAG, "[%s][onServiceDisconnected]", mServiceInfo.cls);

            synchronized (mServiceInfo.SERVICE_LOCK) {
                // The public overload also marks the record STOPPED. Removing the record
                // afterwards makes the next startAndBindService build a fresh one.
                stopAndUnbindService(mContext, mServiceInfo.cls);

                for (ServiceConnection conn : mServiceInfo.mConnections) {
                    if (conn != null) {
                        L.i(TAG, "[%s][onServiceDisconnected] %s onServiceDisconnected", mServiceInfo.cls, conn);
                        conn.onServiceDisconnected(name);
                    }
                }

                synchronized (sServiceMap) {
                    sServiceMap.remove(mServiceInfo.cls);
                }
            }
        }
    }

    private static class ServiceInfo {

        /**
         * SERVICE_LOCK serializes connect attempts and connection events for this class;
         * CONNECT_LOCK only carries wait/notify between initService and the connection callbacks.
         */
        final Object SERVICE_LOCK = new Object();
        final Object CONNECT_LOCK = new Object();

        ServiceOption option;
        final Class cls;
        public ComponentName name;
        public STATE state;

        ServiceConnWrapper serviceConn;
        /**
         * Copy-on-write, so the loops that deliver disconnects and failures iterate over a
         * snapshot while other threads add callbacks.
         */
        CopyOnWriteArrayList<ServiceConnectionCallback> mConnections;

        ServiceInfo(Class cls) {
            this.cls = cls;
            state = STATE.STOPPED;
            option = new ServiceOption();

            mConnections = new CopyOnWriteArrayList<>();

        }

        /**
         * True only when the callback was newly added; callers treat false as already registered
         * and skip a repeat onServiceConnected.
         */
        boolean addServiceConnection(ServiceConnectionCallback conn) {
            if (conn == null) {
                return false;
            }
            if (mConnections == null) {
                return false;
            }
            if (mConnections.contains(conn)) {
                return false;
            }
            L.i(TAG, "[%s][addServiceConnection] add connection %s", cls, conn);
            return mConnections.add(conn);
        }

        /**
         * Held weakly, so getBinder may return null after collection; startAndBindService then
         * treats the service as not alive and reconnects.
         */
        private WeakReference<IBinder> mBinder;

        IBinder getBinder() {
            if (mBinder != null) {
                return mBinder.get();
            }
            return null;
        }

        public void setBinder(IBinder binder) {
            if (binder != null) {
                mBinder = new WeakReference<>(binder);
            } else {
                mBinder = null;
            }
        }
    }

    /**
     * Defaults: at most 100 passes of the initService loop, a 20 s wait per connect attempt, and
     * 120 s as the widest restart window.
     */
    public static class ServiceOption {
        static final int MAX_TRY_COUNT = 100;
        int maxTryCount = MAX_TRY_COUNT;

        static final long TRY_INTERVAL = 20 * 1000;
        long tryInterval = TRY_INTERVAL;

        static final long MAX_WAIT_TIME = 120 * 1000;
        long maxWaitTime = MAX_WAIT_TIME;

        boolean allowRepeatedCallback;

        ServiceOption() {
        }

        public ServiceOption(boolean allowRepeatedCallback) {
            this();
            this.allowRepeatedCallback = allowRepeatedCallback;
        }
    }

    private static final Map<Class, ServiceInfo> sServiceMap = new HashMap<Class, ServiceInfo>();

    private static boolean connectService(final Context context, final ServiceInfo info) {
        L.i(TAG, "[%s][connectService]", info.cls);
        boolean ret;
        synchronized (info.SERVICE_LOCK) {
            // An attempt already in flight counts as success, so initService keeps waiting on it
            // instead of binding again.
            if (info.state == STATE.CONNECTING) {
                return true;
            }
            // Unbinds the previous wrapper, using the context it was bound with, before a new
            // wrapper replaces it.
            if (info.serviceConn != null) {
                try {
                    info.serviceConn.mContext.unbindService(info.serviceConn);
                } catch (Exception e) {
                    L.e(TAG, "[%s][connectService.unbindService]%s", info.cls, e.toString());
                }
            }
            info.serviceConn = new ServiceConnWrapper(context, info);
            Intent serviceIntent = new Intent(context, info.cls);
            L.i(TAG, "[%s][connectService]startService", info.cls);
            context.startService(serviceIntent);
            L.i(TAG, "[%s][connectService]bindService-1", info.cls);
            ret = context.bindService(serviceIntent, info.serviceConn, Context.BIND_AUTO_CREATE);
            if (!ret) {
                L.e(TAG, "[%s][connectService]bindService-1 fail", info.cls);
                // One retry after 100 ms. If that also fails, the record is torn down and a
                // null-binder onServiceConnected runs on a new thread. That thread blocks on
                // SERVICE_LOCK until this method returns.
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    L.e(TAG, "[%s][connectService.sleep]", info.cls);
                }
                L.i(TAG, "[%s][connectService]bindService-2", info.cls);
                ret = context.bindService(serviceIntent, info.serviceConn, Context.BIND_AUTO_CREATE);
                if (!ret) {
                    L.e(TAG, "[%s][connectService]bindService-2 fail", info.cls);
                    stopAndUnbindService(context, info);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            L.i(TAG, "[%s][connectService.run] call onServiceConnected");
                            final ComponentName name = new ComponentName(context, info.cls.getName());
                            info.serviceConn.onServiceConnected(name, null);
                        }
                    }, "ServiceConnected(" + info.cls + ")-Thread").start();
                }
            }
            if (ret) {
                info.state = STATE.CONNECTING;
            }
        }
        return ret;
    }

    /**
     * Worked with default options: window 1 allows one 20 s wait. Each later pass subtracts 20 s
     * from intervalCount, and at 0 the service is restarted and the window grows by 20 s. This
     * gives windows of 20, 40, … 120 s, and the loop ends when the 120 s window runs out. A notify
     * can end any wait early.
     */
    private static void initService(final Context context, final ServiceInfo info) {
        L.i(TAG, "[%s][initService]", info.cls);

        final ServiceOption option = info.option;
        int tryCount = 0;
        long interval = option.tryInterval;
        long lastTryInterval = interval;
        long intervalCount = interval;
        long maxWaitTime = option.maxWaitTime;

        boolean canConnectService = false;
        while (info.state != STATE.RUNNING) {
            if (tryCount++ >= info.option.maxTryCount) {
                break;
            }
            L.i(TAG, "[%s][initService]tryCount=%d", info.cls, tryCount);
            try {
                // 开始检查是否了超出尝试最大间隔，如果是，则中断下面的流程
                if (canConnectService) {
                    intervalCount -= interval;
                    if (intervalCount <= 0) {
                        if (lastTryInterval >= maxWaitTime) {
                            L.e(TAG, "[%s][initService]lastWaitTime(%d) reach maxWaitTime(%d)", info.cls, lastTryInterval, maxWaitTime);
                            break;
                        }

                        L.i(TAG, "[%s][initService] lastWaitTime=%d", info.cls, lastTryInterval);
                        stopAndUnbindService(context, info);
                        intervalCount = lastTryInterval += interval;
                    }
                }

                // A failed connect leaves canConnectService false, so the next pass skips the
                // countdown above.
                canConnectService = connectService(context, info);
                L.i(TAG, "[%s][initService] connectService ret=%b", info.cls, canConnectService);
                if (canConnectService) {
                    synchronized (info.CONNECT_LOCK) {
                        try {
                            info.CONNECT_LOCK.wait(interval);
                        } catch (Exception e) {
                            L.e(TAG, "[%s][initService.CONNECT_LOCK] %s", info.cls, e.toString());
                        }
                    }
                } else {
                    Thread.sleep(1000); // 出错延时1s，防止出现while死循环
                }
            } catch (IllegalStateException | SecurityException e) {
                L.e(TAG, "[%s][initService] %s not allowed. stop now.", info.cls, e.toString());
                break;
            } catch (Exception e) {
                L.e(TAG, "[%s][initService] %s", info.cls, e.toString());
            }
        }
        // The state is forced to STOPPED so that a later request can start over.
        if (info.state != STATE.RUNNING) {
            L.e(TAG, "[%s][initService]init service fail!!", info.cls);
            stopAndUnbindService(context, info);
            info.state = STATE.STOPPED;
            for (ServiceConnectionCallback conn : info.mConnections) {
                if (conn != null) {
                    conn.onConnectFailed();
                }
            }
        }
    }

    /**
     * Synchronized on ServiceHelper.class, so requests are examined one at a time. A non-null
     * option replaces the record's option for all later attempts.
     */
    public static synchronized void startAndBindService(final Context context, Class cls, ServiceConnectionCallback conn, ServiceOption option) {
        ServiceInfo info;
        synchronized (sServiceMap) {
            info = sServiceMap.get(cls);
        }
        if (info == null) {
            L.i(TAG, "[%s][startAndBindService]put new ServiceInfo", cls);
            info = new ServiceInfo(cls);
            info.addServiceConnection(conn);
            synchronized (sServiceMap) {
                sServiceMap.put(cls, info);
            }
        }

        if (option != null) {
            info.option = option;
        }

        IBinder binder = info.getBinder();
        boolean isAlive = binder != null && binder.isBinderAlive();
        if (info.state == STATE.INITIALIZING
                || info.state == STATE.CONNECTING
                || info.state == STATE.STOPPING) {
            boolean added;
            boolean running;
            // The state is read again under the lock that onServiceConnected holds while it sets
            // RUNNING and snapshots the callbacks. If that happened after the check above, this
            // callback missed the snapshot and is served here.
            synchronized (info.mConnections) {
                added = info.addServiceConnection(conn);
                running = info.state == STATE.RUNNING;
            }
            if (added && running) {
                conn.onServiceConnected(info.name, info.getBinder());
            }
        } else if (info.state == STATE.STOPPED || !isAlive) {
            info.state = STATE.INITIALIZING;
            info.addServiceConnection(conn);

            final ServiceInfo serviceInfo = info;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initService(context, serviceInfo);
                }
            }, "initService(" + info.cls.getSimpleName() + ")-Thread-" + System.currentTimeMillis()).start();
        } else if (info.state == STATE.RUNNING) {
            boolean needCallback = info.addServiceConnection(conn);
            L.i(TAG, "[%s][startAndBindService]service is running, onServiceConnected:%b, allow:%b",
                    info.cls, needCallback, (option != null && option.allowRepeatedCallback));

            // Uses this call's option; with a null option an already registered callback is not
            // called again.
            if (needCallback || (option != null && option.allowRepeatedCallback)) {
                conn.onServiceConnected(info.name, info.getBinder());
            }
        }
    }

    /**
     * Returns false for a null or unregistered class. The record stays in sServiceMap, marked
     * STOPPED, so the next startAndBindService starts the service again.
     */
    public static boolean stopAndUnbindService(Context context, Class cls) {
        L.i(TAG, "[%s][public.stopAndUnbindService]", cls);
        if (cls == null) {
            return false;
        }
        ServiceInfo info;
        synchronized (sServiceMap) {
            info = sServiceMap.get(cls);
        }
        if (info == null) {
            return false;
        }
        stopAndUnbindService(context, info);
        info.state = STATE.STOPPED;
        return true;
    }

    /**
     * Leaves the state at STOPPING; callers that need STOPPED set it themselves. Failures to
     * unbind or stop are only logged.
     */
    private static void stopAndUnbindService(Context context, ServiceInfo info) {
        L.i(TAG, "[%s][stopAndUnbindService]", info.cls);

        info.state = STATE.STOPPING;
        info.setBinder(null);
        try {
            context.unbindService(info.serviceConn);
        } catch (Exception e) {
            L.e(TAG, "[%s][stopAndUnbindService.unbindService]%s", info.cls, e.toString());
        }
        try {
            context.stopService(new Intent(context, info.cls));
        } catch (Exception e) {
            L.e(TAG, "[%s][stopAndUnbindService.stopService]%s", info.cls, e.toString());
        }
    }
}
