package com.tencent.blackkey;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.tencent.qqmusic.module.ipcframework.core.IPCData;
import com.tencent.qqmusic.module.ipcframework.toolbox.ITransactor;
import com.tencent.qqmusic.module.ipcframework.toolbox.Marshaller;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A binder of another process (another Robolectric sandbox, whose classes are its own) as this
 * process sees it: the app's IPC transactions (ITransactor) travel to it as bytes, the way a binder
 * driver carries a parcel, and its answer comes back the same way. A binder in a request (the peer's
 * own transactor, which IPC hands over in "setProxy") travels as a binder of this kind.
 */
final class SandboxBinder extends Binder {
    private static final String DESCRIPTOR = "com.tencent.qqmusic.module.ipcframework.toolbox.ITransactor";
    private static final int TRANSACT = IBinder.FIRST_CALL_TRANSACTION;
    private static final int ONE_WAY = IBinder.FIRST_CALL_TRANSACTION + 1;

    /** The binder in the other sandbox. */
    final Object peer;

    SandboxBinder(Object peer) {
        this.peer = peer;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACT && code != ONE_WAY) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        IPCData request = data.readInt() != 0 ? IPCData.CREATOR.createFromParcel(data) : null;
        Object[] args = request.getData();
        List<Integer> at = new ArrayList<>();
        List<Object> binders = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof IBinder) {
                at.add(i);
                binders.add(args[i] instanceof SandboxBinder ? ((SandboxBinder) args[i]).peer : args[i]);
                args[i] = null;
            }
        }
        byte[] answer;
        try {
            Method receive = Class.forName(SandboxBinder.class.getName(), true, peer.getClass().getClassLoader())
                    .getDeclaredMethod("receive", Object.class, int.class, byte[].class, int[].class, Object[].class);
            receive.setAccessible(true);
            answer = (byte[]) receive.invoke(null, peer, code, new Marshaller().marshall(request),
                    at.stream().mapToInt(Integer::intValue).toArray(), binders.toArray());
        } catch (InvocationTargetException e) {
            throw new RemoteException(String.valueOf(e.getCause()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (code == TRANSACT) {
            reply.writeNoException();
            if (answer != null) {
                reply.writeInt(1);
                new Marshaller().unmarshall(answer).writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
        }
        return true;
    }

    /** In the peer's sandbox: runs a request on its transactor [target]; its answer's bytes. */
    @SuppressWarnings("unused") // called by reflection
    private static byte[] receive(Object target, int code, byte[] bytes, int[] at, Object[] binders)
            throws RemoteException {
        IPCData request = new Marshaller().unmarshall(bytes);
        Object[] args = request.getData();
        for (int i = 0; i < at.length; i++) {
            Object b = binders[i];
            args[at[i]] = b.getClass().getClassLoader() == SandboxBinder.class.getClassLoader() ? b : new SandboxBinder(b);
        }
        ITransactor transactor = ITransactor.Stub.asInterface((IBinder) target);
        if (code == ONE_WAY) {
            transactor.oneWayTransact(request);
            return null;
        }
        IPCData answer = transactor.transact(request);
        return answer == null ? null : new Marshaller().marshall(answer);
    }
}
