package com.tencent.blackkey.backend.frameworks.network.request;

import android.os.IBinder;

/**
 * Listener that provides no binder of its own.
 */
public abstract class OnResultListenerIpc implements OnResultListener {

    /**
     * Always returns null here, but subclasses may override it.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }

}
