/*
 * Manages the IPC link between the main process and the play process, and hands out each side's
 * method interface. init must run first in every process, since every other method reads
 * appRuntime; the main process then calls initInMainProcess to configure the IPC framework and
 * start connecting. connectionState (0 disconnected, 1 connecting, 2 connected), lastReconnectTime
 * and the listener list are shared under lock: reconnect and initInMainProcess set state 1, while
 * connectListener sets 2 or 0 and passes the event on to registered listeners. mainEnv and playEnv
 * return the local implementation inside its own process and an IPC proxy from the other process.
 */
package com.tencent.blackkey.backend.adapters.ipc;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IInterface;
import android.util.Log;

import com.tencent.blackkey.backend.adapters.ipc.connect.BinderConnectListener;
import com.tencent.blackkey.backend.adapters.ipc.connect.ConnectorDelegate;
import com.tencent.blackkey.backend.adapters.ipc.connect.MusicIPCServiceManager;
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig;
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.frontend.usecases.media.notification.IAudioPlayNotificationManager;
import com.tencent.blackkey.service.ServiceHelper;
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC;
import com.tencent.qqmusic.module.ipcframework.toolbox.IPCService;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

public class MusicProcess {
    private static final Object lock = new Object();
    /**
     * Starts and binds MusicIPCService. If service init fails, state drops to 0 and
     * lastReconnectTime to 0, so the next isConnected in the main process passes the 60000 ms
     * throttle and reconnects at once.
     */
    private static final IPC.IPCConnector connector = new IPC.IPCConnector() {
        @Override public void connect(Class<? extends IPCService> cls, ServiceConnection serviceConnection) {
            ServiceHelper.startAndBindService(appRuntime.getApplication(),
                    MusicIPCService.class,
                    new ServiceHelper.ServiceConnectionDelegate(serviceConnection) {
                        @Override
                        public void onInitFailed() {
                            synchronized (lock) {
                                lastReconnectTime = 0;
                                connectionState = 0;
                            }
                        }
                    },
                    connectHelperConfig);
        }

        // Stops the whole service, not just this binding.
        @Override public void disconnect(ServiceConnection serviceConnection) {
            ServiceHelper.stopService(appRuntime.getApplication(), MusicIPCService.class);
        }
    };
    /**
     * Framework callback that copies connect and disconnect events into the shared state and
     * forwards them. Each listener runs under lock, and its onConnected time in milliseconds is
     * logged.
     */
    static final IPC.IPCConnectListener connectListener = new IPC.IPCConnectListener() {
        @Override public void onConnected() {
            L.i("IPC#MusicProcess", "[onConnected]");
            synchronized (lock) {
                lastReconnectTime = 0;
                connectionState = 2;
                for (IPC.IPCConnectListener next : connectListeners) {
                    long currentTimeMillis = System.currentTimeMillis();
                    next.onConnected();
                    Log.i("IPC#MusicProcess", "listener = " + next + ",TIME = " + (System.currentTimeMillis() - currentTimeMillis));
                }
            }
        }

        @Override public void onDisconnected() {
            L.i("IPC#MusicProcess", "[onDisconnected]");
            // Runs before lock is taken, and throws AssertionError outside the main and play
            // processes.
            MusicProcess.clearCaches("mConnectListener.onDisconnected");
            synchronized (lock) {
                lastReconnectTime = 0;
                connectionState = 0;
                for (IPC.IPCConnectListener next : connectListeners) {
                    next.onDisconnected();
                }
            }
        }
    };
    private static final ServiceHelper.ServiceOptions connectHelperConfig = new ServiceHelper.ServiceOptions(true);
    private static ModularContext appRuntime;
    // 0: disconnected, 1: connecting, 2: connected
    private static int connectionState = 0;
    /**
     * Wall-clock milliseconds of the last reconnect. It is reset to 0 on connect, disconnect or
     * init failure, so the throttle never blocks the next attempt.
     */
    private static long lastReconnectTime = 0;
    private static EventDispatcherProxy mainProcessEnv;
    private static IMainProcessMethods mainProcessMethods;
    private static IPlayProcessMethods playProcessMethods;
    /**
     * Iteration works on a snapshot, so a listener that adds or removes listeners while being
     * notified on the same thread (lock is reentrant) does not disturb the loop.
     */
    private static CopyOnWriteArrayList<IPC.IPCConnectListener> connectListeners = new CopyOnWriteArrayList<>();

    /**
     * Unlike isConnected, this reconnects with no 60000 ms throttle whenever state is 0 or the
     * binder is null or dead. A live binder while state is still 1 only logs a warning, and a call
     * outside the main process logs an error but carries on.
     */
    public static void checkConnection() {
        boolean alive;
        L.i("IPC#MusicProcess", "[checkConnection]");
        if (!isInMainProcess()) {
            L.e("IPC#MusicProcess", "[checkConnection] Not in MAIN process!");
        }
        synchronized (lock) {
            int state = connectionState;
            IInterface remoteBinder = IPC.get().getRemoteBinder();
            alive = remoteBinder != null && remoteBinder.asBinder() != null && remoteBinder.asBinder().isBinderAlive();
            if (!(state == 0 || !alive || state == 2)) {
                L.w("IPC#MusicProcess", "[checkConnection] " + ("IPC\u72b6\u6001\u9519\u8bef:" + state));
            }
            if (state == 0 || !alive) {
                L.e("IPC#MusicProcess", "[checkConnection] connected:%d,binder:%s,isAlive:%b", state,
                        remoteBinder != null ? remoteBinder.asBinder() : "null", alive);
                reconnect();
            }
        }
    }

    public static EventDispatcherProxy getMainEnvironment() {
        if (appRuntime.getManager(MediaPlayerConfig.class).isPrepared()) {
            return mainProcessEnv;
        }
        throw new AssertionError("no in main process");
    }

    /**
     * True only when state is 2 and the remote binder is alive. As a side effect in the main
     * process, a dead link triggers reconnect if more than 60000 ms have passed since the last
     * one: with lastReconnectTime 0 it fires at once, but a check 30000 ms after a reconnect does
     * not. The result uses the state read before that reconnect, so that call still returns false.
     */
    public static boolean isConnected() {
        boolean alive;
        boolean connected = true;
        synchronized (lock) {
            int state = connectionState;
            IInterface remoteBinder = IPC.get().getRemoteBinder();
            alive = remoteBinder != null && remoteBinder.asBinder() != null && remoteBinder.asBinder().isBinderAlive();
            if (state == 0 || !alive) {
                L.i("IPC#MusicProcess", "[isConnected] connected:%d,binder:%s,isAlive:%b", state, remoteBinder != null ? remoteBinder.asBinder() : "null", alive);
                if (isInMainProcess() && System.currentTimeMillis() - lastReconnectTime > 60000) {
                    reconnect();
                }
            }
            if (state != 2 || !alive) {
                connected = false;
            }
        }
        return connected;
    }

    /**
     * The main-process test is MediaPlayerConfig.isPrepared; isInPlayProcess uses isBuffering
     * instead.
     */
    public static boolean isInMainProcess() {
        return appRuntime.getManager(MediaPlayerConfig.class).isPrepared();
    }

    public static boolean isInPlayProcess() {
        return appRuntime.getManager(MediaPlayerConfig.class).isBuffering();
    }

    public static IMainProcessMethods getMainProcessMethods() {
        return mainEnv(IMainProcessMethods.class);
    }

    /**
     * The main process's player event streams, which the play process feeds over IPC.
     */
    public static EventDispatcherProxy getEventDispatcher() {
        return getMainEnvironment();
    }

    public static IPlayProcessMethods playEnv() {
        return playEnv(IPlayProcessMethods.class);
    }

    public static IPlayProcessMethods getPlayProcessMethods() {
        return playEnv(IPlayProcessMethods.class);
    }

    /**
     * Records the time and marks state 1 before asking IPC to connect. Success or failure arrives
     * later, through connectListener or the connector's onInitFailed.
     */
    private static synchronized void reconnect() {
        L.i("IPC#MusicProcess", "[reconnect]");
        lastReconnectTime = System.currentTimeMillis();
        connectionState = 1;
        IPC.get().connect(appRuntime.getApplication(), MusicIPCService.class);
    }

    /**
     * Must follow init(context, true), because mainProcessMethods becomes the IPC method provider
     * and is null otherwise. The connector is wrapped so the service monitor starts before each
     * connect, and the IPC path is the data directory plus "ipc/". State is set to 1 only after
     * connect has been issued.
     */
    public static void initInMainProcess(Context context, boolean ashmemEnable) {
        L.i("IPC#MusicProcess", "[initInMainProcess]");
        if (!isInMainProcess()) {
            throw new AssertionError("## unknown process, MusicProcess.startIpcService() can't be called. ##");
        }
        MusicIPCServiceManager serviceManager = new MusicIPCServiceManager(context);
        IPC.get().setAshmemEnable(ashmemEnable).setMethodProvider(mainProcessMethods).setLogPrinter(new IPCLogPrinter()).setIPCPath(Environment.getDataDirectory() + File.separator + "ipc" + File.separator).setConnector(new ConnectorDelegate(serviceManager, connector)).setConnectListener(new BinderConnectListener(serviceManager, connectListener)).connect(context, MusicIPCService.class);
        synchronized (lock) {
            connectionState = 1;
        }
    }

    /**
     * In the main process this builds the event dispatcher proxy and attaches MainProcessMethods
     * through MediaPlayerConfig. Otherwise it builds PlayProcessMethods with newly created audio
     * play and notification managers, so only one of the two method fields is set per process.
     */
    public static void init(Context context, boolean mainProcess) {
        appRuntime = ModularContextKt.findModularContext(context);
        if (mainProcess) {
            mainProcessEnv = new EventDispatcherProxy(ModularContextKt.findModularContext(context));
            mainProcessMethods = appRuntime.getManager(MediaPlayerConfig.class).attachMainProcessMethods(new MainProcessMethods(appRuntime, mainProcessEnv));
            return;
        }
        playProcessMethods = appRuntime.getManager(MediaPlayerConfig.class).attachPlayProcessMethods(new PlayProcessMethods(context, appRuntime.createManager(IAudioMediaPlayManager.class), appRuntime.createManager(IAudioPlayNotificationManager.class)));
    }

    public static void clearCaches(String source) {
        if (isInMainProcess() || isInPlayProcess()) {
            IPC.get().clearCaches(source);
            return;
        }
        throw new AssertionError("## Not in MAIN or PLAY process, MusicProcess.clearCaches() can't be called. ##");
    }

    /**
     * Null is ignored and duplicates are kept, so a listener added twice is notified twice. If the
     * link is already connected, the new listener gets onConnected immediately, and that
     * isConnected check may start a reconnect.
     */
    public static void addConnectListener(IPC.IPCConnectListener listener) {
        if (listener != null) {
            synchronized (lock) {
                connectListeners.add(listener);
                if (isConnected()) {
                    listener.onConnected();
                }
            }
        }
    }

    /**
     * Removes one occurrence, so a listener added twice needs two calls.
     */
    public static void removeConnectListener(IPC.IPCConnectListener listener) {
        if (listener != null) {
            synchronized (lock) {
                connectListeners.remove(listener);
            }
        }
    }

    /**
     * The main process gets its own instance through a cast; the play process gets an IPC proxy
     * for cls.
     */
    public static <T extends IMainProcessMethods> T mainEnv(Class<T> cls) {
        if (isInMainProcess()) {
            return (T) mainProcessMethods;
        }
        if (isInPlayProcess()) {
            return IPC.get(cls);
        }
        throw new AssertionError("## Not in MAIN or PLAY process, MusicProcess.mainEnv() can't be called. ##");
    }

    public static <T extends IPlayProcessMethods> T playEnv(Class<T> cls) {
        if (isInMainProcess()) {
            // Called only for its reconnect side effect; the result is ignored.
            isConnected();
            return IPC.get(cls);
        } else if (isInPlayProcess()) {
            L.i("IPC#MusicProcess", "[playEnv] playProcessMethods: " + playProcessMethods);
            return (T) playProcessMethods;
        } else {
            throw new AssertionError("## Not in MAIN or PLAY process, MusicProcess.playEnv() can't be called. ##");
        }
    }
}
