/*
 * Binder interface that delivers a push callback across processes. Stub is the receiving side: it
 * registers itself under DESCRIPTOR and unpacks incoming transactions into callback. Proxy is the
 * sending side: it packs the command id, service id and command string into a Parcel and sends it
 * one-way. asInterface chooses between the local object and a Proxy.
 */
package com.tencent.blackkey.backend.frameworks.network.wns;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 收到push后的回调
 */
public interface RegisterPushCallback extends IInterface {
    void callback(int cmdid, int serviceId, String wnsCmd) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements RegisterPushCallback {
        private static final String DESCRIPTOR = "com.tencent.blackkey.backend.frameworks.network.wns.RegisterPushCallback";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a RegisterPushCallback interface,
         * generating a proxy if needed.
         */
        public static RegisterPushCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder in the same process returns the Stub itself, so calls skip parceling.
            if (((iin != null) && (iin instanceof RegisterPushCallback))) {
                return ((RegisterPushCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query by writing DESCRIPTOR into the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callback: {
                    // Rejects the call unless the token written by Proxy matches. Arguments are
                    // read as int, int, string, the exact order Proxy writes them. No reply is
                    // written because the call is one-way.
                    data.enforceInterface(DESCRIPTOR);
                    this.callback(data.readInt(), data.readInt(), data.readString());
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The only custom transaction code, so Proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_callback = (IBinder.FIRST_CALL_TRANSACTION + 0);

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements com.tencent.blackkey.backend.frameworks.network.wns.RegisterPushCallback {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void callback(int cmdid, int serviceId, String wnsCmd) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmdid);
                    _data.writeInt(serviceId);
                    _data.writeString(wnsCmd);
                    // FLAG_ONEWAY with a null reply means transact returns without waiting for the
                    // remote callback to run.
                    mRemote.transact(Stub.TRANSACTION_callback, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled Parcel is returned even if transact
                    // throws.
                    _data.recycle();
                }
            }

            private static String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

}
