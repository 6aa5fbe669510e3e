/*
 * Declares a four-operation playback control contract (play, pause, set volume, read progress)
 * that can be called across processes through Android Binder. Stub is the receiving side: a
 * service subclasses it and implements the four methods, and onTransact unpacks each incoming
 * Parcel and dispatches it by transaction code. Proxy is the calling side: each method writes the
 * interface token and any arguments into a Parcel, sends it with the matching code, and reads back
 * any exception and result. asInterface chooses between the two, and both sides must agree on
 * DESCRIPTOR and the codes.
 */
package com.tencent.blackkey;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MediaServiceInterface extends IInterface {

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void setVolume(float value) throws RemoteException;

    int getProgress() throws RemoteException;

    abstract class Stub extends Binder implements MediaServiceInterface {

        // 全限定名必须是 com.tencent.blackkey.MediaServiceInterface
        private static final String DESCRIPTOR = "com.tencent.blackkey.MediaServiceInterface";

        /**
         * Transaction codes must match on both sides; play uses IBinder.FIRST_CALL_TRANSACTION (1)
         * and the others are fixed at 2, 3 and 4, so renumbering one breaks callers built with the
         * old value.
         */
        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_pause = 2;

        static final int TRANSACTION_setVolume = 3;

        static final int TRANSACTION_getProgress = 4;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
         * it when caller and service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder in the same process yields the Stub itself, so
         * calls skip marshalling; any other binder is wrapped in a new Proxy.
         */
        public static MediaServiceInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof MediaServiceInterface))) {
                return ((MediaServiceInterface) iin);
            }
            return new MediaServiceInterface.Stub.Proxy(obj);
        }

        /**
         * Runs on the service side for each incoming call. enforceInterface rejects a Parcel whose
         * token does not match DESCRIPTOR before any implementation runs. Returning true marks the
         * call handled, and unknown codes fall through to Binder's default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_play: {
                    data.enforceInterface(DESCRIPTOR);
                    play();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    float value = data.readFloat();
                    setVolume(value);
                    reply.writeNoException();
                    return true;
                }
                // writeNoException must come before the result because the proxy calls
                // readException before readInt; swapping them would misread the reply.
                case TRANSACTION_getProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getProgress();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static class Proxy implements MediaServiceInterface {

            /**
             * Remote binder that every call is sent through; asBinder returns it rather than the
             * proxy.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            private static String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Each proxy method follows the same steps: obtain pooled Parcels, write the token and
             * then the arguments, and transact with flags 0 so the call blocks until the service
             * replies. readException then rethrows any exception the service reported, and the
             * finally block recycles both Parcels even when transact or readException throws.
             */
            @Override
            public void play() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVolume(float value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes here must mirror the reads in onTransact: the token first, then the
                    // single float.
                    _data.writeFloat(value);
                    mRemote.transact(TRANSACTION_setVolume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * result is assigned only when every step succeeds; if anything throws, the exception
             * propagates after both Parcels are recycled.
             */
            @Override
            public int getProgress() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getProgress, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

    }
}
