/*
 * Keeps a bounded cache of streamed song files in a storage directory obtained from AudioBackend,
 * and decides whether a finished playback buffer file becomes a cache entry. The entry list is
 * ordered oldest first and persisted in SharedPreferences as "size:path" items joined by "@;".
 * onCreate reads that list and then reconciles it with the files on disk. handleBufferFile filters
 * the buffer and checks its MD5, either synchronously or through an asynchronous verifier;
 * tryMoveToCache then moves or XOR-encrypts it into place, and replace records it and evicts
 * entries over the limit. Locked paths are spared by eviction and by clear.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend;
import com.tencent.blackkey.backend.frameworks.streaming.audio.IPlayMediaLocalPathRepo;
import com.tencent.blackkey.backend.frameworks.streaming.audio.PlayerType;
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.BkcFileNames;
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.FileXorCipher;
import com.tencent.blackkey.backend.frameworks.streaming.audio.error.MediaDecodeErrorManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.t.Md5Verifier.Md5CheckResult;
import com.tencent.blackkey.backend.frameworks.streaming.audio.t.Md5Verifier;
import com.tencent.blackkey.common.frameworks.moduler.Export;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.utils.FileUtils;
import com.tencent.blackkey.common.utils.PathUtils;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.blackkey.storage.StorageDir;
import com.tencent.component.song.SongId;
import com.tencent.component.song.definition.QualityLevel;
import com.tencent.component.song.definition.SongQuality;
import com.tencent.component.song.definition.SongSource;
import com.tencent.component.song.definition.SongType;
import com.tencent.qqmusic.e.a.io.Md5Utils;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import dordara.paradox.data.store.model.LocalFileInfo;

/**
 * Module manager exported through the moduler framework. onCreate must run before any other method
 * because it sets storage, the preferences, the limit and the cache list.
 */
@Export
public class CacheSongManager implements IManager {

    /**
     * Quality levels that getHighestCacheBitRate(StreamingExtraArgs) probes, in this order, so the
     * first one with an existing file wins.
     */
    private static final List<QualityLevel> allBitRate = Arrays.asList(QualityLevel.SQ, QualityLevel.HQ, QualityLevel.NORMAL, QualityLevel.LOW);

    /**
     * Guards caches and the deletions done by purge, clear and reconciliation. writeDatas also
     * takes it, which is fine while a caller already holds it because Java monitors are reentrant.
     */
    private final Object lock = new Object();
    /**
     * Paths that purgeCacheFiles and clear must not delete. Being a set, locking a path twice and
     * unlocking it once releases it. The set is guarded by its own monitor, not by lock.
     */
    private final Set<String> lockedPathList = new HashSet<>();

    /**
     * Song keys received through the broadcast. onCreate wraps it in a synchronized set so that
     * adds and lookups are serialized.
     */
    private Set<SongId> restrictedSongList;
    /**
     * Cache entries, oldest first: replace appends the newest at the end and purgeCacheFiles
     * removes from index 0.
     */
    private ArrayList<CacheSongInfo> caches = new ArrayList<>();

    private ModularContext mContext;
    private SharedPreferences mPreferences;
    /**
     * Maximum number of entries kept. At 0, tryMoveToCache saves nothing and a purge drops every
     * entry.
     */
    private int mCacheSongNum;

    private BroadcastReceiver broadcastReceiver;

    private static final String PreferencesName = "lastplaysong";
    private static final String SP_KEY_CACHE_LIMIT = "SP_KEY_CACHE_LIMIT";
    private static final String SP_KEY_CACHE_LIMIT_SET_BY_USER = "SP_KEY_CACHE_LIMIT_SET_BY_USER";
    private static final String DATAS = "lastplaysongdatas";
    /**
     * Two characters long, which readDatas relies on when it skips index + 2.
     */
    private static final String SEPARATOR = "@;";
    private static final String TAG = "CacheSongManager";

    private static final String KEY_SONGKEY_LIST = "KEY_SONGKEY_LIST";


    /**
     * Pending asynchronous MD5 checks keyed by target cache path, so a newer buffer for the same
     * path can cancel the earlier one.
     */
    private final Map<String, io.reactivex.disposables.Disposable> cacheSavingDisposables = new HashMap<>();

    /**
     * One cache entry. Its toString form "size:path" is the persisted format that getCacheSongInfo
     * parses back.
     */
    private class CacheSongInfo {
        CacheSongInfo(long size, String path) {
            this.size = size;
            this.path = path;
        }

        long size;
        // file path
        String path;

        String getPath() {
            return path;
        }

        @Override
        public String toString() {
            return Long.toString(size) + ":" + path;
        }

        /**
         * Equality and hash use only the path, so replace and contains treat two entries for the
         * same file as one whatever their sizes.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof CacheSongInfo && TextUtils.equals(path, ((CacheSongInfo) o).path);
        }

        @Override
        public int hashCode() {
            return path == null ? 0 : path.hashCode();
        }
    }

    private StorageDir storage;

    @Override
    public void onCreate(ModularContext context) {
        mContext = context;
        AudioBackend streamingManager = context.getManager(AudioBackend.class);
        // Every cache path, directory scan and isCachedSong test uses this directory.
        storage = streamingManager.resolveQuality(mContext);

        mPreferences = context.getApplication().getSharedPreferences(PreferencesName, Context.MODE_PRIVATE);
        restrictedSongList = Collections.synchronizedSet(new HashSet<>());

        // Without a stored limit, the default is whatever AudioBackend.getBitrate returns; a
        // negative value is clamped to 0.
        int initCacheSongNum = mPreferences.getInt(SP_KEY_CACHE_LIMIT, streamingManager.getBitrate(context));
        mCacheSongNum = (initCacheSongNum < 0) ? 0 : initCacheSongNum;

        // The persisted list must be loaded first, since adjustCacheFiles deletes every file in
        // the directory that is not on it.
        readDatas();
        adjustCacheFiles();

        // Reads a SongId list under KEY_SONGKEY_LIST. An unpacking error is logged and the intent
        // ignored, and a missing extra does nothing.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ArrayList<SongId> parcelableArrayListExtra;
                try {
                    parcelableArrayListExtra = intent.getParcelableArrayListExtra(KEY_SONGKEY_LIST);
                } catch (Throwable throwable) {
                    L.e(TAG, "[onReceive] failed to parse keys from intent!", throwable);
                    return;
                }

                if (parcelableArrayListExtra == null) {
                    return;
                }

                CacheSongManager.this.onRestrictedSongAdded(parcelableArrayListExtra);
            }
        };
    }

    @Override
    public void onDestroy(ModularContext context) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is logged as a warning instead of propagating.
        try {
            context.getApplication().unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            L.w(TAG, "[onDestroy] receiver not registered");
        }
    }

    @Override
    public void onLifeCycle(LifecycleEvent event) {

    }

    /**
     * Marks a path as in use so that purgeCacheFiles and clear keep its file; an empty or null
     * path is ignored.
     */
    void lockFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        synchronized (lockedPathList) {
            this.lockedPathList.add(filePath);
        }
    }

    /**
     * Releases a path given to lockFile. One call removes it however many times it was locked.
     */
    void unlockFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        synchronized (lockedPathList) {
            this.lockedPathList.remove(filePath);
        }
    }

    private boolean isFileLocked(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        synchronized (lockedPathList) {
            return this.lockedPathList.contains(filePath);
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void adjustCacheFiles() {
        synchronized (lock) {
            ArrayList<String> deleteCache = new ArrayList<>();
            File cacheFile = new File(storage.getPath());
            if (cacheFile.exists() && cacheFile.isDirectory()) {
                File[] tempList = cacheFile.listFiles();
                if (tempList == null || tempList.length == 0) return;
                // 清理多余的文件
                for (File aTempList : tempList) {
                    if (aTempList != null && aTempList.exists()) {
                        String abspath = aTempList.getPath();
                        if (!TextUtils.isEmpty(abspath)) {
                            boolean finded = false;
                            for (CacheSongInfo path : caches) {
                                if (abspath.equals(path.getPath())) {
                                    finded = true;
                                }
                            }
                            if (!finded) {
                                aTempList.delete();
                            } else {
                                deleteCache.add(abspath);
                            }
                        }
                    }
                }
                // 清理
                for (int i = 0; i >= 0 && i < caches.size(); ++i) {
                    if (!deleteCache.contains(caches.get(i).getPath())) {
                        caches.remove(i);
                        --i;
                    }
                }

            }
        }
    }

    /**
     * Splits the stored string on SEPARATOR and appends each non-empty item. The trailing
     * separator that writeDatas leaves produces an empty tail, which is skipped. Example:
     * "12:/c/a.0@;34:/c/b.1@;" gives (12, /c/a.0) and then (34, /c/b.1).
     */
    private void readDatas() {
        synchronized (lock) {
            String datas = getDatas();
            int index = datas.indexOf(SEPARATOR);
            while (index != -1) {
                String str = datas.substring(0, index);
                if (str.length() > 0)
                    caches.add(getCacheSongInfo(str));
                datas = datas.substring(index + 2);
                index = datas.indexOf(SEPARATOR);
            }
            if (datas.length() > 0)
                caches.add(getCacheSongInfo(datas));
        }
    }

    /**
     * Splits at the first colon, so a path that contains colons stays whole. An item without a
     * colon yields null, and a non-numeric size throws NumberFormatException.
     */
    private CacheSongInfo getCacheSongInfo(String str) {
        int index = str.indexOf(":");
        if (index == -1) return null;
        long size = Long.parseLong(str.substring(0, index));
        String path = str.substring(index + 1);
        return new CacheSongInfo(size, path);
    }

    private String getDatas() {
        return mPreferences.getString(DATAS, "");
    }


    /**
     * Empties the list, deletes every unlocked file in the directory, then persists the empty
     * list. If the directory is missing or empty, it returns inside the block before writeDatas,
     * so the stored string keeps its old entries until the next write.
     */
    public void clear() {
        synchronized (lock) {
            caches = new ArrayList<>();
            File cacheFile = new File(storage.getPath());
            if (!cacheFile.exists() || !cacheFile.isDirectory()) return;
            File[] tempList = cacheFile.listFiles();
            if (tempList == null || tempList.length == 0) return;

            for (File aTempList : tempList) {
                if (aTempList != null && aTempList.exists()) {
                    String path = aTempList.getPath();
                    // 跳过被锁定的路径
                    if (!"".equals(path) && !isFileLocked(path))
                        aTempList.delete();
                }
            }
        }
        writeDatas();
    }

    /**
     * Moves the entry to the end as the newest (removing any entry with the same path first),
     * evicts over the limit, then persists. Example: with [a, b, c] and limit 3, replace(a) gives
     * [b, c, a] with no eviction; adding d next evicts b.
     */
    private void replace(CacheSongInfo songInfo) {
        adjustCacheSongNum();
        synchronized (lock) {
            if (songInfo != null) {
                if (caches.contains(songInfo)) {
                    caches.remove(songInfo);
                }
                caches.add(songInfo);
                purgeCacheFiles();
            }
        }
        writeDatas();
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "SameParameterValue"})
    private void removePath(final String path) {
        synchronized (lock) {
            if (path != null) {
                CollectionsKt.removeAll(caches, new Function1<CacheSongInfo, Boolean>() {
                    @Override
                    public Boolean invoke(CacheSongInfo cacheSongInfo) {
                        return path.equals(cacheSongInfo.getPath());
                    }
                });
            }
        }
        writeDatas();
    }

    /**
     * Serializes each non-null entry as "size:path@;" in list order, so a non-empty result ends
     * with the separator. apply() updates the preferences in memory at once and writes to disk
     * asynchronously.
     */
    private void writeDatas() {
        synchronized (lock) {
            StringBuilder sb = new StringBuilder("");
            CacheSongInfo info;
            for (int i = 0; i < caches.size(); i++) {
                info = caches.get(i);
                if (info != null) {
                    sb.append(info.toString());
                    sb.append(SEPARATOR);
                }
            }
            setDatas(sb.toString());
        }
    }

    private void setDatas(String datas) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(DATAS, datas);
        editor.apply();
    }

    /**
     * The caller must hold lock. Removes the oldest caches.size() - mCacheSongNum entries from the
     * head; a locked file loses its entry but stays on disk. Example: 5 entries with limit 3
     * removes the first 2, and limit 0 removes all of them.
     */
    private void purgeCacheFiles() {
        if (caches.size() <= mCacheSongNum) {
            return;
        }

        for (int i = caches.size() - mCacheSongNum; i > 0; --i) {
            CacheSongInfo cacheInfo = caches.remove(0);
            if (cacheInfo != null && !isFileLocked(cacheInfo.getPath())) {
                File file = new File(cacheInfo.getPath());
                if (file.exists()) file.delete();
            }
        }
    }

    /**
     * Builds "<folder>/<fileName>[.<uuidHash>].<method>". For method 1, fileName "abc" and a UUID
     * hash of 42, the result is "abc.42.1". A negative hash gives "abc.-42.1". The file name is
     * the one the args build, at the given quality.
     */
    public String getCacheSongPath(StreamingExtraArgs extraArgs, QualityLevel quality) {
        int encryptMethod = getEncryptMethodForOnlineCache(extraArgs);
        String fileName = StreamingExtraArgs.buildFileName(extraArgs, quality);
        String cacheSongFolder = storage.getPath();
        // The extension is the encryption method, which getCryptoMethodForLocalFile later reads
        // back from the name.
        String extName = String.valueOf(".").concat(String.valueOf(encryptMethod));

        // Method 1 files are XOR-encrypted with this device's UUID. The UUID hash goes into the
        // name so that isValidCache can reject names that carry another hash.
        if (encryptMethod == 1) {
            fileName = fileName.concat(".").concat(String.valueOf(getDeviceUuid().hashCode()));
        }

        return PathUtils.joinPath(new String[]{cacheSongFolder, fileName.concat(extName)});
    }

    /**
     * The path of the song's cache file at the given quality, for the player's own streaming args
     * (QQMusicStreamingExtraArgs), which the play path strategies and the player hold. The file
     * name carries the quality, as the args' getFileName builds it.
     */
    public String getCacheSongPath(QQMusicStreamingExtraArgs extraArgs, SongQuality quality) {
        int encryptMethod = getEncryptMethodForOnlineCache(extraArgs);
        // A copy of the args with the requested quality is built only to obtain its file name.
        String fileName = new QQMusicStreamingExtraArgs(extraArgs.getSongType(), quality,
                extraArgs.getUriQueryData(), extraArgs.getType()).getFileName();
        String extName = ".".concat(String.valueOf(encryptMethod));

        if (encryptMethod == 1) {
            fileName = fileName.concat(".").concat(String.valueOf(getDeviceUuid().hashCode()));
        }

        return PathUtils.joinPath(new String[]{storage.getPath(), fileName.concat(extName)});
    }

    /**
     * Fetched through createManager on each call. The UUID's bytes are the XOR key in moveFileTo,
     * and its hashCode goes into method 1 file names.
     */
    private String getDeviceUuid() {
        return mContext.createManager(DeviceInfoManager.class).getUuid();
    }


    /**
     * A substring test: true when the storage path appears anywhere in the given path.
     */
    public boolean isCachedSong(String filePath) {
        return filePath != null && filePath.contains(storage.getPath());
    }

    /**
     * Only names ending in ".1" are checked, and they must contain ".<hash>." for this device's
     * UUID. Example: with hash 42, "abc.42.1" is valid and "abc.7.1" is not, while "abc.0" is
     * always valid.
     */
    public boolean isValidCache(String path) {
        if (TextUtils.isEmpty(path)) {
            L.w(TAG, "[isValidCache] empty fileName!");
            return false;
        }

        if (!path.endsWith(".1")) {
            return true;
        } else {
            return path.contains("." + getDeviceUuid().hashCode() + ".");
        }
    }


    private void adjustCacheSongNum() {
    }

    /**
     * Zero is accepted and stops further saves. The value is persisted together with a flag
     * marking it as set by the user. The current list is not trimmed until the next purge.
     */
    public void setCacheSongNum(int num) {
        if (num < 0) {
            L.e(TAG, "[setCacheSongNum] invalid num: " + num);
            return;
        }

        L.i(TAG, "[setCacheSongNum] num: " + num);

        mCacheSongNum = num;
        mPreferences.edit().putInt(SP_KEY_CACHE_LIMIT, num).putBoolean(SP_KEY_CACHE_LIMIT_SET_BY_USER, true).apply();
    }

    /**
     * Applies a positive default only when no limit is stored or the stored one was not set by the
     * user. setCacheSongNum sets the user flag to true, so it is written back to false afterwards,
     * and later defaults still apply. Example: stored 5 with flag false and num 8 gives limit 8
     * with the flag still false; after setCacheSongNum(3), num 8 is ignored.
     */
    public void updateCacheSongNumIfNotSet(int num) {
        if (num <= 0) {
            L.w(TAG, "[updateCacheSongNumIfNotSet] invalid num: " + num);
            return;
        }

        if (mPreferences.getInt(SP_KEY_CACHE_LIMIT, -1) == -1
                || !mPreferences.getBoolean(SP_KEY_CACHE_LIMIT_SET_BY_USER, false)) {
            setCacheSongNum(num);
            mPreferences.edit().putBoolean(SP_KEY_CACHE_LIMIT_SET_BY_USER, false).apply();
        }
    }

    /**
     * Returns the highest level, from SQ down, whose cache path is an existing regular file.
     * Returns NULL when none is found.
     */
    public QualityLevel getHighestCacheBitRate(StreamingExtraArgs extraArgs) {
        for (QualityLevel bitrate : allBitRate) {
            String cachePath = getCacheSongPath(extraArgs, bitrate);
            if (!TextUtils.isEmpty(cachePath)) {
                File cacheFile = new File(cachePath);
                if (cacheFile.exists() && cacheFile.isFile()) {
                    return bitrate;
                }
            }
        }

        return QualityLevel.NULL;
    }

    /** The highest quality of the song with a cached file; NULL when none. */
    public SongQuality getHighestCacheBitRate(QQMusicStreamingExtraArgs extraArgs) {
        SongQuality[] qualities = SongQuality.values();
        // Walks the enum from its last declared value to its first, skipping NULL, and returns the
        // first quality whose path is a regular file.
        for (int i = qualities.length - 1; i >= 0; i--) {
            SongQuality bitrate = qualities[i];
            if (bitrate == SongQuality.NULL) {
                continue;
            }
            String cachePath = getCacheSongPath(extraArgs, bitrate);
            if (!TextUtils.isEmpty(cachePath) && new File(cachePath).isFile()) {
                return bitrate;
            }
        }
        return SongQuality.NULL;
    }

    /**
     * KSONG songs use method 2, paid songs method 1 (device-bound XOR), and all others method 0.
     * The value becomes the file extension.
     */
    public int getEncryptMethodForOnlineCache(QQMusicStreamingExtraArgs extraArgs) {
        if (extraArgs.getSongType() == SongType.KSONG) {
            return 2;
        } else {
            return extraArgs.getNeedPay() ? 1 : 0;
        }
    }

    /**
     * 获取在线缓存的加密算法 {@link #moveFileTo(File, String, int)}
     *
     * @return 加密算法代号
     */
    public int getEncryptMethodForOnlineCache(StreamingExtraArgs extraArgs) {
        if (extraArgs.getSongType() == SongSource.KSONG) {
            return 2;
        } else {
            return extraArgs.isPay() ? 1 : 0;
        }
    }

    /**
     * A missing source returns false before the destination is touched; otherwise any existing
     * destination is deleted first. Methods 0, 2 and 3 move the file unchanged. Method 1 XORs it
     * with the UUID bytes into "<dest>.tmp" and then moves that file into place. The temp file is
     * deleted when xorFile reports failure, and an IOException is logged and returns false.
     * Unknown methods return false.
     */
    private boolean moveFileTo(File cacheFile, String destFile, int engryptMethod) {
        if (TextUtils.isEmpty(destFile)) {
            throw new IllegalArgumentException("destPath is empty!");
        }

        if (!cacheFile.exists()) {
            return false;
        }
        @SuppressWarnings("UnnecessaryLocalVariable") File tmpCacheFile = cacheFile;
        File destCacheFile = new File(destFile);
        if (destCacheFile.exists()) {
            destCacheFile.delete();
        }

        switch (engryptMethod) {
            case 0:
            case 2:
            case 3:
                return FileUtils.INSTANCE.moveFile(tmpCacheFile, destCacheFile);
            case 1:
                try {
                    String destFileTmp = destFile + ".tmp";
                    boolean encrypted = FileXorCipher.xorFile(
                            cacheFile.getPath(), destFileTmp, getDeviceUuid().getBytes());
                    if (!encrypted) {
                        new File(destFileTmp).delete();
                        return false;
                    }
                    return FileUtils.INSTANCE.moveFile(new File(destFileTmp), new File(destFile));
                } catch (IOException e) {
                    L.e(TAG, e, "[moveFileTo] failed to encryptFile!");
                    return false;
                }

            default:
                L.e(TAG, "[moveFileTo] unknown cryptoMethod: " + engryptMethod);
                return false;
        }
    }

    /**
     * 获取本地文件采用的加密算法
     */
    public int getCryptoMethodForLocalFile(String file) {
        String suffix = org.apache.commons.io.FilenameUtils.getExtension(file);
        if (suffix == null) {
            return 0;
        }

        try {
            return Integer.valueOf(suffix);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Keys only accumulate; nothing in this class removes them.
     */
    private void onRestrictedSongAdded(List<SongId> keys) {
        L.i(TAG, "[onRestrictedSongAdded] keys: " + keys);
        restrictedSongList.addAll(keys);
    }

    /**
     * Exact SongId lookup against the keys gathered from the broadcast.
     */
    public boolean isRestricted(SongId key) {
        return restrictedSongList.contains(key);
    }

    /**
     * The buffer is deleted and dropped when the song is restricted, when the args are missing,
     * when a usable local library file of at least this quality exists, or when an equal or better
     * cache file exists without a decode error. Otherwise it is saved by MD5 check, either inline
     * or asynchronously. From then on, tryMoveToCache or the asynchronous callbacks own the buffer
     * file.
     */
    public void handleBufferFile(final File bufferFile, PlayArgs playArgs) throws IllegalArgumentException {
        SongId key = new SongId(playArgs.getKey(), playArgs.getId(), SongSource.of(playArgs.getType()));
        if (isRestricted(key)) {
            bufferFile.delete();
            L.i(TAG, "[handleBufferFile] this song is restricted! abandon buffer file!");
            return;
        }

        // 注意所有 return 前都要删除 bufferFile
        StreamingExtraArgs extraArgs = playArgs.getExtra(StreamingExtraArgs.class);
        if (extraArgs == null) {
            bufferFile.delete();
            return;
        }

        // 本地媒体库已存在该歌曲，且音质不低于缓存
        LocalFileInfo info = mContext.createManager(IPlayMediaLocalPathRepo.class).get(playArgs.getUri());
        // The local copy counts only if its quality is at least the buffer's, isBkcFileNotForced
        // is false for it, and MediaDecodeErrorManager has no error recorded for its path.
        if (info != null && StreamingExtraArgs.compareQualities(QualityLevel.of(info.getLocalQuality()), extraArgs.getQuality()) >= 0
                && !BkcFileNames.isBkcFileNotForced(info.getLocalPath(), extraArgs.isAvailable())
                && mContext.createManager(MediaDecodeErrorManager.class).errorRecord(info.getLocalPath(), PlayerType.QQMusic) == null
            ) {
            L.i(TAG, "[handleBufferFile] local music (%s) exists or higher bitrate (%d) cache exist. Delete this buffer file: %s",
                    info.getLocalPath(), info.getLocalQuality(), bufferFile.getAbsolutePath());
            bufferFile.delete();
            return;
        }

        // 已存在更好音质的在线缓存
        QualityLevel bitrate = getHighestCacheBitRate(extraArgs);
        // An existing cache at equal or higher quality wins only if it has no decode error record.
        // Otherwise processing continues and the buffer can be saved.
        if (bitrate != QualityLevel.NULL && StreamingExtraArgs.compareQualities(bitrate, extraArgs.getQuality()) >= 0) {
            String cachePath = getCacheSongPath(extraArgs, bitrate);
            if (mContext.createManager(MediaDecodeErrorManager.class).errorRecord(cachePath, PlayerType.QQMusic) == null) {
                L.i(TAG, "[handleBufferFile] cache path (%s) with higher bitrate (%s) exist. Delete this buffer file: %s",
                        cachePath, bitrate, bufferFile.getAbsolutePath());
                bufferFile.delete();
                return;
            }
        }

        // Reconciles the list with the disk and trims it to the limit before the new file is
        // added. purgeCacheFiles needs lock, so the call is wrapped.
        adjustCacheFiles();
        synchronized (lock) {
            purgeCacheFiles();
        }

        QualityLevel level = extraArgs.getQuality();
        final String cachePath = getCacheSongPath(extraArgs, level);

        if (TextUtils.isEmpty(cachePath)) {
            bufferFile.delete();
            return;
        }

        // Disposing an earlier pending check for the same path runs its doOnDispose, which deletes
        // that earlier buffer, and its doFinally, which removes the map entry before the new one
        // is stored.
        final io.reactivex.disposables.Disposable preDispose = cacheSavingDisposables.get(cachePath);
        if (preDispose != null) {
            preDispose.dispose();
        }

        // The args' getUri value serves as the expected MD5 in the comparison below.
        String md5 = extraArgs.getUri();
        final StreamingRequest streamingRequest = extraArgs.getPlayer();

        // 没有可比对的 md5 时，异步校验后再决定是否缓存
        if (streamingRequest != null && TextUtils.isEmpty(md5)) {
            // A match saves the buffer, while a mismatch or error deletes it. The disposable is
            // stored under cachePath so that a later buffer for the same path can cancel it.
            io.reactivex.disposables.Disposable disposable = Md5Verifier
                    .INSTANCE.verifyMd5(bufferFile, streamingRequest.uri.toString())
                    .doOnDispose(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            bufferFile.delete();
                        }
                    })
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            cacheSavingDisposables.remove(cachePath);
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<Md5CheckResult>() {
                        @Override
                        public void accept(Md5CheckResult md5CheckResult) {
                            if (md5CheckResult.getMatch()) {
                                tryMoveToCache(bufferFile, cachePath, extraArgs, playArgs, key);
                            } else {
                                bufferFile.delete();
                                L.w(TAG, "[handleBufferFile] md5 not match server md5. buffer will not be cached.");
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            bufferFile.delete();
                            L.e(TAG, throwable, "[handleBufferFile] failed to check md5. buffer will not be cached.");
                        }
                    });
            cacheSavingDisposables.put(cachePath, disposable);
        } else {
            // Taken when there is an expected value or no request. With no request and no expected
            // value, the file hash is compared with an empty string.
            if (Md5Utils.fileMd5Hex(bufferFile).equalsIgnoreCase(md5)) {
                tryMoveToCache(bufferFile, cachePath, extraArgs, playArgs, key);
            } else {
                bufferFile.delete();
                if (streamingRequest == null) {
                    L.e(TAG, "[handleBufferFile] streamingRequest is null. buffer will not be cached.");
                } else {
                    L.w(TAG, "[handleBufferFile] md5 not match. buffer will not be cached.");
                }
            }
        }
    }

    /**
     * Saves only when the limit is above 0; after a successful move, replace records the path as
     * the newest entry (with playArgs.getId() in its size field) and may evict older ones. Any
     * other outcome, including a limit of 0, logs an error and deletes the buffer.
     */
    private void tryMoveToCache(File bufferFile, String cachePath, StreamingExtraArgs extraArgs, PlayArgs playArgs, SongId key) {
        if (mCacheSongNum > 0) {
            if (moveFileTo(bufferFile, cachePath, getEncryptMethodForOnlineCache(extraArgs))) {
                long size = playArgs.getId();
                replace(new CacheSongInfo(size, cachePath));
                L.i(TAG, "[handleBufferFile] buffer file saved. path: %s, bitrate: %s, songId: %s",
                        cachePath, extraArgs.getQuality(), key);
                return;
            }
        }

        L.e(TAG,
                "[handleBufferFile] failed to move bufferFile from %s to %s! This bufferFile will be deleted! buffer bitrate: %s, songId: %s",
                bufferFile.getAbsolutePath(), cachePath, extraArgs.getQuality(), key);
        bufferFile.delete();


    }

}
