/*
 * Builds one internal-storage disk cache at construction and serves it as a DiskCache.Factory, so
 * every build call returns that same instance. Both key methods wrap the string in a GlideUrl. put
 * deletes the matching entry and returns Unit, or null when the cache field is null.
 */
package com.tencent.blackkey.frontend.adapters.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;

import kotlin.Unit;

public final class GlideMemoryCache implements DiskCache.Factory {

    private final DiskCache cache;

    public GlideMemoryCache(Context context) {
        cache = new InternalCacheDiskCacheFactory(context).build();
    }

    @Override
    public DiskCache build() {
        return cache;
    }

    public final Unit put(String key) {
        DiskCache memoryCache = cache;
        if (memoryCache == null) return null;

        memoryCache.delete(new GlideUrl(key));
        return Unit.INSTANCE;
    }

    /**
     * The cached file of the image at this key, or null when it is not cached.
     */
    public final File getCache(String key) {
        return cache == null ? null : cache.get(new GlideUrl(key));
    }
}
