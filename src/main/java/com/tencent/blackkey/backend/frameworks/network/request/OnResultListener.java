/*
 * Binder IPC contract for a one-way callback that delivers a possibly null CommonResponse across
 * processes. asInterface returns the local stub in the same process and wraps a remote binder in
 * Proxy otherwise. Proxy.onResult writes the token, a presence flag and the parcelled response.
 * Stub.onTransact verifies the token, rebuilds the response through CommonResponse.CREATOR when
 * the flag is set, and calls onResult.
 */
package com.tencent.blackkey.backend.frameworks.network.request;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OnResultListener extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements OnResultListener {
        private static final String DESCRIPTOR = "com.tencent.blackkey.backend.frameworks.network.request.OnResultListener";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.tencent.blackkey.backend.frameworks.network.request.OnResultListener interface,
         * generating a proxy if needed.
         */
        public static OnResultListener asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process already implements this interface, so it is returned
            // without a Proxy.
            if (((iin != null) && (iin instanceof OnResultListener))) {
                return ((OnResultListener) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Transaction code 1 equals IBinder.FIRST_CALL_TRANSACTION, and both Stub and Proxy must
         * use the same value.
         */
        static final int TRANSACTION_onResult = (1);

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    CommonResponse _arg0;
                    // The int flag written by Proxy comes before the parcel body: 1 means a
                    // response follows, and 0 stands for null, so a null response reaches onResult
                    // as null.
                    if ((0 != data.readInt())) {
                        _arg0 = CommonResponse.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onResult(_arg0);
                    return true;
                }
                default: {
                }
                // Unknown codes fall through to Binder's default handling.
                break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements OnResultListener {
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
            public void onResult(CommonResponse respMsg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The read order in onTransact mirrors this write order: token, then flag,
                    // then body.
                    if ((respMsg != null)) {
                        _data.writeInt(1);
                        respMsg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // One-way transactions give no reply Parcel, so the sender never learns
                    // whether onResult succeeded remotely.
                    mRemote.transact(Stub.TRANSACTION_onResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

        }
    }

    void onResult(CommonResponse respMsg) throws android.os.RemoteException;
}
