/*
 * The Stub is the receiving side: its onTransact checks the interface token, reads a presence flag
 * and, when the flag is set, the IPCData, then calls the transact or oneWayTransact that a
 * subclass implements. The Proxy is the sending side and writes the same layout into a parcel for
 * the remote binder. For a two-way call the reply holds an exception header, a presence flag and
 * the answer; a one-way call gets no reply.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qqmusic.module.ipcframework.core.IPCData;

/**
 * The binder interface the two processes call each other through: a call that waits for its
 * answer, and a one-way call.
 */
public interface ITransactor extends IInterface {

    IPCData transact(IPCData request) throws RemoteException;

    void oneWayTransact(IPCData request) throws RemoteException;

    abstract class Stub extends Binder implements ITransactor {
        private static final String DESCRIPTOR = "com.tencent.qqmusic.module.ipcframework.toolbox.ITransactor";
        /**
         * Both sides must agree on these codes; a new call needs the next code here and a matching
         * case in onTransact.
         */
        static final int TRANSACTION_TRANSACT = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_ONE_WAY = IBinder.FIRST_CALL_TRANSACTION + 1;

        /**
         * Attaching the interface lets queryLocalInterface return this stub within its own
         * process, so asInterface hands back the object itself and no parcel is used.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local stub when obj lives in this process, else a proxy that calls across.
         */
        public static ITransactor asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ITransactor) {
                return (ITransactor) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_TRANSACT: {
                    // Rejects a parcel whose token differs from the one Proxy writes with
                    // writeInterfaceToken.
                    data.enforceInterface(DESCRIPTOR);
                    IPCData request = data.readInt() != 0 ? IPCData.CREATOR.createFromParcel(data) : null;
                    IPCData answer = transact(request);
                    // This exception header pairs with readException in Proxy.transact, which
                    // reads it before the answer.
                    reply.writeNoException();
                    if (answer != null) {
                        reply.writeInt(1);
                        answer.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_ONE_WAY: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCData request = data.readInt() != 0 ? IPCData.CREATOR.createFromParcel(data) : null;
                    // No reply is written, because the caller sent FLAG_ONEWAY and does not wait.
                    oneWayTransact(request);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements ITransactor {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IPCData transact(IPCData request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    write(data, request);
                    // Blocks until the peer's onTransact returns; a broken link raises
                    // RemoteException.
                    remote.transact(TRANSACTION_TRANSACT, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? IPCData.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when the call
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void oneWayTransact(IPCData request) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    write(data, request);
                    // FLAG_ONEWAY returns without waiting, so no reply parcel is passed.
                    remote.transact(TRANSACTION_ONE_WAY, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            /**
             * The 1 or 0 flag lets a null request cross, and onTransact reads it back as null.
             */
            private static void write(Parcel data, IPCData request) {
                if (request != null) {
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }
        }
    }
}
