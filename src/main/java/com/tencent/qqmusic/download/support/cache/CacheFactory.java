package com.tencent.qqmusic.download.support.cache;

import android.content.Context;

import com.tencent.qqmusic.download.support.cache.store.Cache;

import java.io.File;

/** Makes the downloader's file caches, in the app's cache folder (or its external one). */
public final class CacheFactory {
    private CacheFactory() {
    }

    public static Cache create(Context context, String name, int capacity, int trimTo, boolean external) {
        File root = external && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new Cache(new File(root, name), capacity, trimTo);
    }
}
