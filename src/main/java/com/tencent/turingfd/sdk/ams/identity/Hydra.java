/*
 * Queries an already-bound service through its binder on a separate thread, stores the answer in a
 * shared reference, unbinds the service, then wakes any thread waiting on the shared lock. The
 * caller owns every reference and the lock, and reads errorCode and result once woken.
 */
package com.tencent.turingfd.sdk.ams.identity;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicReference;

public class Hydra extends Thread {

    public final Lacerta lacerta;

    public final AtomicReference binderRef;

    public final AtomicReference errorCode;

    public final AtomicReference result;

    public final Context context;

    public final AtomicReference serviceConnection;

    public final Object lock;

    public Hydra(
            Lacerta lacerta,
            AtomicReference binderRef,
            AtomicReference errorCode,
            AtomicReference result,
            Context context,
            AtomicReference serviceConnection,
            Object lock) {
        this.lacerta = lacerta;
        this.binderRef = binderRef;
        this.errorCode = errorCode;
        this.result = result;
        this.context = context;
        this.serviceConnection = serviceConnection;
        this.lock = lock;
    }

    @Override
    public void run() {
        String str;
        try {
            // A failed query leaves an empty string in result instead of no value.
            str = lacerta.queryBinder((IBinder) binderRef.get());
        } catch (Throwable th) {
            // -102: reading from the bound service failed
            errorCode.set(-102);
            str = "";
        }
        result.set(str);
        try {
            // Unbinding runs even when the query failed, and a failure here overwrites an earlier
            // -102.
            context.unbindService(
                    (ServiceConnection) serviceConnection.get());
        } catch (Throwable th2) {
            // -103: unbinding the service failed
            errorCode.set(-103);
        }
        // Wake up the thread waiting for the result
        synchronized (lock) {
            try {
                // Both result and errorCode are already set here, so woken waiters see final
                // values.
                lock.notifyAll();
            } catch (Throwable th3) {
            }
        }
    }
}
