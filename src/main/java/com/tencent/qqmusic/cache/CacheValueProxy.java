/*
 * Holds one value of type T and, on the first get, replaces the constructor value with what load
 * returns if isValid accepts it, or else with whatever generate returns, even an invalid value.
 * Later get calls return the held value without reloading. Only update writes through to store, so
 * a value obtained by get is never persisted by this class.
 */
package com.tencent.qqmusic.cache;

import app.logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 缓存值代理器
 */
public abstract class CacheValueProxy<T> implements Cacheable<T> {
    private T value;
    /**
     * Starts true, meaning the one-time load or generate is still pending, and is cleared by the
     * first get; it also serves as the monitor for that step.
     */
    private final AtomicBoolean loaded;

    public CacheValueProxy(T value) {
        this.loaded = new AtomicBoolean(true);
        this.value = value;
    }

    /**
     * 主动存储当前数据
     */
    public void update(T data) {
        // Calling update before the first get leaves the flag set, so that get still calls load
        // and replaces the value set here.
        if(isValid(data)) {
            setValue(data);
            store(data);
        }
    }

    protected abstract void store(T data);

    /**
     * 获取当前值
     */
    protected T getValue() {
        return this.value;
    }

    /**
     * 设置值
     */
    protected void setValue(T value) {
        this.value = value;
    }

    /**
     * 是否是合法数据
     *
     */
    protected abstract boolean isValid(T data);

    /**
     * 获取值，可能从缓存或者读文件或生成
     */
    public T get() {
        if(this.loaded.get()) {
            synchronized (this.loaded) {
                // Rechecked under the lock so that threads racing into the first get run load or
                // generate only once.
                if(this.loaded.get()) {
                    T cached = this.load();
                    if(isValid(cached)) {
                        Logger.info("CacheValueProxy", "by cache:"+cached);
                        // 来自缓存
                        this.setValue(cached);
                    } else {
                        T generated = this.generate();
                        Logger.info("CacheValueProxy", "by gen:"+generated);
                        // 重新生成
                        this.setValue(generated);
                    }
                    this.loaded.set(false);
                }
            }

        }
        return this.getValue();
    }

    /**
     * 从本地存储读取
     */
    protected abstract T load();

    /**
     * 生成
     */
    protected abstract T generate();
}
