/*
 * Binder IPC contract for a one-method callback that reports an int error code across processes.
 * The receiving side extends Stub, and asInterface returns the local object when caller and stub
 * share a process, otherwise wrapping the remote binder in Proxy. Proxy.onLoaded writes the
 * descriptor token and the code into a Parcel and sends transaction 1 one-way. Stub.onTransact
 * checks the token, reads the int back and calls onLoaded.
 */
package com.tencent.blackkey.backend.frameworks.network.request;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OnLoadVKeyListener extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements OnLoadVKeyListener {
        private static final String DESCRIPTOR = "com.tencent.blackkey.backend.frameworks.network.request.OnLoadVKeyListener";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the stub
            // itself to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.tencent.blackkey.backend.frameworks.network.request.OnLoadVKeyListener interface,
         * generating a proxy if needed.
         */
        public static OnLoadVKeyListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the call goes straight to the implementation, with no Parcel
            // marshalling at all.
            if (((iin != null) && (iin instanceof OnLoadVKeyListener))) {
                return ((OnLoadVKeyListener) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        static final int TRANSACTION_onLoaded = (1);

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onLoaded: {
                    // Binder's enforceInterface throws SecurityException when the token written by
                    // the sender differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onLoaded(_arg0);
                    return true;
                }
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements OnLoadVKeyListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            private static String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onLoaded(int errCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errCode);
                    // FLAG_ONEWAY returns without waiting for the receiver, so no reply Parcel is
                    // passed and the receiver's exceptions never reach this caller.
                    mRemote.transact(Stub.TRANSACTION_onLoaded, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even if transact throws.
                    _data.recycle();
                }
            }

        }
    }

    void onLoaded(int errCode) throws android.os.RemoteException;
}
