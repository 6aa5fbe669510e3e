package com.tencent.picker;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The media loads running for one screen: MediaLoader adds each load it starts for a context, and
 * cancel (when that screen is destroyed) stops those still running, so none of them delivers
 * its list to a screen that is gone.
 */
public final class RequestManager {
    private static final Map<Context, RequestManager> MANAGERS = new WeakHashMap<>();

    private final CompositeDisposable requests = new CompositeDisposable();

    private RequestManager() {
    }

    public static RequestManager with(Context context) {
        synchronized (MANAGERS) {
            RequestManager manager = MANAGERS.get(context);
            if (manager == null) {
                manager = new RequestManager();
                MANAGERS.put(context, manager);
            }
            return manager;
        }
    }

    void add(Disposable request) {
        requests.add(request);
    }

    public void cancel() {
        requests.clear();
        synchronized (MANAGERS) {
            MANAGERS.values().remove(this);
        }
    }
}
