/*
 * Base class for a typed configuration of type T that can arrive from a local cache file or from a
 * server request, and that fans out into typed views kept by registered holders. updateConfig is
 * the single entry point for new data: it stores the value, re-parses every holder, runs the
 * subclass parseConfig, writes server data back to the cache file and can post a sticky
 * ConfigEvent. updateConfigFromCache reads the file on an IO thread but gives up once a server
 * result has been applied, using mConfigUpdateLock and mConfigFromServerUpdated. Holders are
 * reference-counted by class and key under the configHolders lock.
 */
package com.tencent.blackkey.common.frameworks.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.config.ConfigEvent;
import com.tencent.blackkey.common.frameworks.caching.CacheBytesManager;
import com.tencent.blackkey.common.utils.ClosableUtils;
import com.tencent.blackkey.component.logger.L;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class BasicConfig<T> {
    protected static final String TAG_PREFIX = "Config#";

    private static final String CONFIG_CACHE_DIR = "config";
    /**
     * Fallback directory used only when the per-app config path comes out empty.
     */
    private static final String CONFIG_CACHE_PATH = Environment.getDataDirectory() + File.separator + CONFIG_CACHE_DIR + File.separator;

    /**
     * Passed as updateTyle; only this source causes the parsed config to be written to the cache
     * file.
     */
    protected static final int UPDATE_FROM_SERVER = 100;
    protected static final int UPDATE_FROM_CACHE = 200;

    /**
     * Guarded by synchronizing on the map itself; every access in this class holds that lock.
     */
    private final Map<HolderKey, ConfigHolder> configHolders = new HashMap<>();

    private final Object mCacheFileLock = new Object();
    /**
     * Serializes updateConfig against the cache load so a late cache read cannot replace data that
     * came from the server.
     */
    private final Object mConfigUpdateLock = new Object();
    protected final String TAG = TAG_PREFIX + BasicConfig.class.getSimpleName();

    @Nullable
    private T data = null;
    @NonNull
    private final Context context;
    /**
     * Volatile because it is cleared on the caller's thread in updateConfigFromServer and read by
     * the IO-thread cache task.
     */
    private volatile boolean mConfigFromServerUpdated = false;

    protected BasicConfig(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Falls back to "error" when the package lookup fails, so file names and deleteOldConfig still
     * get a string to compare.
     */
    private String getAppVersion() {
        String version = "error";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, e, "[getAppVersion] failed to get package info");
        }
        return version;
    }

    /**
     * Returns the app data directory plus "config" with a trailing separator, so callers append
     * the file name directly, or null when the directory can't be made.
     */
    private String getConfigCachePath() {
        boolean ensureDir = false;
        String configDirPath = context.getApplicationInfo().dataDir + File.separator + CONFIG_CACHE_DIR + File.separator;

        if (TextUtils.isEmpty(configDirPath)) {
            configDirPath = CONFIG_CACHE_PATH;
        }

        try {
            File configDir = new File(configDirPath);
            ensureDir = configDir.exists();
            // A plain file with the directory's name is deleted so mkdirs can create the directory
            // in its place.
            if (ensureDir && !configDir.isDirectory()) {
                configDir.delete();
                ensureDir = false;
            }

            if (!ensureDir) {
                ensureDir = configDir.mkdirs();
            }
        } catch (Exception e) {
            L.e(TAG, "[getConfigCachePath] configDirPath=%s,e=%s", configDirPath, e.toString());
            ensureDir = false;
        }

        L.i(TAG, "[getConfigCachePath] ensureDir=" + ensureDir);
        if (!ensureDir) {
            return null;
        }

        return configDirPath;
    }

    protected abstract String getConfigCacheFileName();

    @Nullable
    private byte[] readConfigFromCacheFile() {
        L.i(TAG, "[readConfigFromCacheFile] version=" + getAppVersion());

        byte[] cachedConfigBytes = null;
        String configDirPath = getConfigCachePath();
        if (configDirPath != null) {
            synchronized (mCacheFileLock) {
                InputStream fis = null;
                ByteArrayOutputStream baos = null;
                try {
                    // Reads the whole file in 2 KB chunks into memory; a missing file lands in the
                    // catch, is logged as a warning and yields null.
                    fis = new BufferedInputStream(new FileInputStream(configDirPath + getConfigCacheFileName()));
                    baos = new ByteArrayOutputStream();
                    byte[] buffer = CacheBytesManager.getInstance().getBytePool().getBuf(2 * 1024);
                    int count = 0;
                    while ((count = fis.read(buffer)) != -1) {
                        baos.write(buffer, 0, count);
                    }
                    cachedConfigBytes = baos.toByteArray();
                    CacheBytesManager.getInstance().getBytePool().returnBuf(buffer);
                } catch (Exception e) {
                    L.w(TAG, "[readConfigFromCacheFile] " + e.toString());
                } finally {
                    ClosableUtils.safeClose(fis, baos);
                }
            }
        } else {
            L.e(TAG, "[readConfigFromCacheFile] configDirPath is null");
        }

        return cachedConfigBytes;
    }

    public boolean cacheFileExists() {
        File cacheFile = new File(getConfigCachePath(), getConfigCacheFileName());
        return cacheFile.exists();
    }

    /**
     * Removes every file in the config directory whose name lacks the current version string; for
     * example with version 2.1 a file whose name contains 2.1 is kept and all others are deleted.
     */
    public void deleteOldConfig() {
        String configDirPath = getConfigCachePath();
        if (configDirPath != null) {
            File configDir = new File(configDirPath);

            File[] files = configDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return !name.contains("" + getAppVersion());
                }
            });

            if (files != null) {
                for (File file : files) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        L.e(TAG, "[deleteOldConfig.run] %s", e.toString());
                    }
                }
            }
        }
    }

    @Nullable
    public <R> R getData(Class<R> clazz, String key) {
        // Returns null when nothing is registered for this class and key; the cast is unchecked
        // and relies on the holder having been created with the same class.
        synchronized (configHolders) {
            ConfigHolder configHolder = configHolders.get(new HolderKey(clazz, key));
            if (configHolder == null) {
                return null;
            }
            return (R) configHolder.getData();
        }
    }

    @NonNull
    public <R> R getOrRegister(Class<R> clazz, String key, BiFunction<T, Class<R>, R> factory) {
        // The lock is reentrant, so the nested getData and registerHolder calls take it again
        // safely and the check-then-register is atomic.
        synchronized (configHolders) {
            R ret = getData(clazz, key);
            if (ret != null) {
                return ret;
            }

            registerHolder(clazz, key, factory);
            return getData(clazz, key);
        }
    }

    public <R> boolean registerHolder(Class<R> clazz, String key, BiFunction<T, Class<R>, R> factory) {
        ConfigHolder target;
        synchronized (configHolders) {
            HolderKey holderClz = new HolderKey(clazz, key);

            target = configHolders.get(holderClz);
            // An existing holder only gets its count raised, and false tells the caller no new
            // holder was made.
            if (target != null) {
                target.incRef();
                return false;
            }

            target = new ConfigHolder<>(clazz, null, factory);
            configHolders.put(holderClz, target);

            target.incRef();
        }

        // Parsing runs outside the lock on a snapshot of data; if no config has arrived yet, the
        // holder is filled on the next updateConfig.
        T data = this.data;
        if (data != null) {
            target.parse(data);
        }
        return true;
    }

    protected abstract T deserialize(byte[] bytes);

    protected void saveConfigToCache(byte[] configBytes) {
        L.i(TAG, "[saveConfigToCache] version=" + getAppVersion());

        if (configBytes != null) {
            String configDirPath = getConfigCachePath();
            if (configDirPath != null) {
                synchronized (mCacheFileLock) {
                    OutputStream fos = null;
                    try {
                        // Overwrites any existing cache file; write errors are only logged, so a
                        // failed save leaves the in-memory config unaffected.
                        fos = new FileOutputStream(configDirPath + getConfigCacheFileName());
                        fos.write(configBytes, 0, configBytes.length);
                        fos.flush();
                    } catch (Exception e) {
                        L.e(TAG, "[saveConfigToCache] " + e.toString());
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                L.e(TAG, "[saveConfigToCache] fos.close:" + e.toString());
                            }
                        }
                    }
                }
            } else {
                L.e(TAG, "[saveConfigToCache] configDirPath is null");
            }
        }
    }

    protected abstract byte[] serialize(T data);

    public <R> void unregisterHolder(Class<R> clazz, String key) {
        synchronized (configHolders) {
            HolderKey holderClz = new HolderKey(clazz, key);

            ConfigHolder target = configHolders.get(holderClz);
            if (target == null) {
                return;
            }

            // Each registerHolder call raises the count, so the holder stays in the map until it
            // has been unregistered as many times as it was registered.
            target.decRef();

            if (target.noRef()) {
                configHolders.remove(holderClz);
            }
        }
    }

    /**
     * Both run asynchronously or via the subclass request; the cache result is dropped if the
     * server answer is applied first.
     */
    public void updateConfig() {
        L.i(TAG, "[updateConfig]");

        updateConfigFromCache();
        updateConfigFromServer();
    }

    public void updateConfigFromCache() {
        L.i(TAG, "[updateConfigFromCache]");
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                byte[] readConfigBytes = readConfigFromCacheFile();
                if (readConfigBytes == null) {
                    return;
                }

                synchronized (mConfigUpdateLock) {
                    // A server result already applied wins, so cached bytes are neither
                    // deserialized nor applied.
                    if (mConfigFromServerUpdated) {
                        return;
                    }

                    T config = deserialize(readConfigBytes);
                    updateConfig(config, UPDATE_FROM_CACHE);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e(TAG, "[updateConfigFromCache] ex", throwable);
            }
        });
    }

    protected abstract void sendConfigRequest();

    public void updateConfigFromServer() {
        L.i(TAG, "[updateConfigFromServer]");
        // Cleared before the request so a cache load that finishes while the request is pending
        // can still fill in data.
        mConfigFromServerUpdated = false;
        sendConfigRequest();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    protected abstract boolean parseConfig(@NonNull T data, int fromType);

    protected void onConfigUpdateError(int updateTyle) {
    }

    protected int getEventType(int updateTyle) {
        // 默认不发送ConfigEvent.
        return 0;
    }

    /**
     * Holders are re-parsed even when config is null, before parseConfig runs, so they see the new
     * value whether or not the subclass accepts it.
     */
    public void updateConfig(T config, int updateTyle) {
        L.i(TAG, "[updateConfig] form=" + updateTyle);

        synchronized (mConfigUpdateLock) {
            data = config;

            synchronized (configHolders) {
                for (ConfigHolder configHolder : configHolders.values()) {
                    configHolder.parse(config);
                }
            }

            boolean parseSucceed = false;
            if (config != null) {
                try {
                    parseSucceed = parseConfig(config, updateTyle);
                } catch (Exception e) {
                    L.e(TAG, e, "[updateConfig] failed to parse");
                }

                // Only a successful server parse marks the server as applied and rewrites the
                // cache file, so cache loads never rewrite the file.
                if (parseSucceed && updateTyle == UPDATE_FROM_SERVER) {
                    mConfigFromServerUpdated = true;
                    saveConfigToCache(serialize(config));
                }

                // Null config or a failed or throwing parseConfig both reach onConfigUpdateError
                // with the same source type.
                if (!parseSucceed) {
                    onConfigUpdateError(updateTyle);
                }
            } else {
                onConfigUpdateError(updateTyle);
            }

            int type = getEventType(updateTyle);
            if (type != 0) {
                // The previous sticky event is removed first so later subscribers receive only the
                // latest result for this update.
                org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(ConfigEvent.class);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ConfigEvent(type, parseSucceed));
            }
        }
    }
}
