package com.tencent.blackkey.h.b.list;

import android.app.Application;

import androidx.annotation.CallSuper;
import androidx.lifecycle.AndroidViewModel;

import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.adapter.Destroyable;
import com.tencent.blackkey.adapter.Item;
import com.tencent.blackkey.adapter.SingleLiveEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * A {@link androidx.lifecycle.ViewModel} with an owner-based lifecycle, all {@link Destroyable} and {@link Disposable}
 * get attached to this class will be properly recycled.
 */
public class ScopedViewModel extends AndroidViewModel implements Item {

    private final ArrayList<Destroyable> children = new ArrayList<>();
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ModularContext runtime;

    public ScopedViewModel(Application application) {
        super(application);
        // Looked up once from the application; getRuntime() returns this same instance.
        this.runtime = ModularContextKt.findModularContext(application);
        new SingleLiveEvent<>();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Add a new disposable to the ViewModel. It will be disposed at the same time when
     * {@link #onCleared()} method was called. Nothing is added once the ViewModel has been cleared.
     *
     * @param disposable The disposable to bind with the lifecycle
     * @param <T>        The type of the disposable
     * @return The disposable that was passed in
     */
    protected final <T extends Disposable> T addDisposable(T disposable) {
        // After clearing, the disposable is returned without being tracked.
        if (disposables.isDisposed()) {
            return disposable;
        }
        disposables.add(disposable);
        return disposable;
    }

    /**
     * Add a {@link Destroyable} onto the lifecycle. It will be destroyed at the same time when {@link #onCleared()}
     * method was called.
     *
     * @param adapter The object to bind with the lifecycle
     * @param <T>     The type of the object
     * @return The object that was passed in
     */
    protected final <T extends Destroyable> T addChild(T adapter) {
        // Duplicates are kept, so a child added twice receives onDestroy twice.
        children.add(adapter);
        return adapter;
    }

    @CallSuper
    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposables go first, then each child is destroyed and unregistered, and finally this
        // view model is unregistered.
        disposables.dispose();
        for (Destroyable child : children) {
            child.onDestroy();
            runtime.getManagerRegistry().unregister(child);
        }
        children.clear();
        runtime.getManagerRegistry().unregister(this);
    }

    public final ModularContext getRuntime() {
        return runtime;
    }
}
