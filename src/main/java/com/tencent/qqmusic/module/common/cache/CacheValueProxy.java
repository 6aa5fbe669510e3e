/*
 * Holds one lazily loaded value in memory, backed by a second storage layer and a generator that
 * subclasses supply. The first get() reads the stored value; if isValidate rejects it, get() calls
 * generate() instead, and either result becomes the memory value. Later get() calls return memory
 * until forceUpdate() re-arms the load. set() writes both memory and storage, but only for values
 * that pass isValidate.
 */
package com.tencent.qqmusic.module.common.cache;

import com.tencent.qqmusic.module.common.CMLog;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.Nullable;

public abstract class CacheValueProxy<T> implements ValueProxy<T> {

    @Nullable
    private T cache;
    private final AtomicBoolean needProxy = new AtomicBoolean(true);

    public CacheValueProxy(@Nullable T defVal) {
        this.cache = defVal;
    }

    protected abstract boolean isValidate(T val);

    protected abstract T getFile();

    protected abstract void setFile(T val);

    protected abstract T generate();

    @Nullable
    protected T getMemory() {
        return cache;
    }

    protected void setMemory(T val) {
        this.cache = val;
    }

    /**
     * Memory keeps the old value until the next get() reloads it from storage, or regenerates it
     * if the stored value is invalid.
     */
    public void forceUpdate() {
        synchronized (needProxy) {
            needProxy.set(true);
        }
    }

    @Nullable
    @Override
    public T get() {
        if (needProxy.get()) {
            synchronized (needProxy) {
                // The flag is cleared after loading, so only one thread loads. If loading throws,
                // the flag stays cleared and later calls return the current memory value.
                if (needProxy.get()) {
                    try {
                        T file = getFile();
                        if (isValidate(file)) {
                            CMLog.p.i("CacheValueProxy", "by cache:" + file);
                            setMemory(file);
                        } else {
                            T gen = generate();
                            CMLog.p.i("CacheValueProxy", "by gen:" + gen);
                            setMemory(gen);
                        }
                    } finally {
                        needProxy.set(false);
                    }
                }
            }
        }
        return getMemory();
    }

    @Override
    public void set(T val) {
        // An invalid value is ignored, so neither memory nor storage changes.
        if (isValidate(val)) {
            setMemory(val);
            setFile(val);
        }
    }
}
