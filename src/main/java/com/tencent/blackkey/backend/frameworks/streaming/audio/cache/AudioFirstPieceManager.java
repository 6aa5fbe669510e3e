/*
 * Caches the opening bytes of streamed songs on disk so playback can start from local data, and
 * prefetches that opening piece for a song ahead of time. Entries live in a DiskLruCache under a
 * name built from the provider, a digest of the song's file name and the resolved bit rate. Each
 * entry holds a two-digit length prefix, the song's total length as decimal text, then the raw
 * bytes. A preload downloads into a file named by that same key, after first seeding it from the
 * cache, and getFirstPieceFromCache hands that file over when asked for the same key. onCreate
 * must run before any other call, because it sets the storage, the downloader and the cache.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.cache;

import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.downloadservice.DownloadService;
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend;
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.config.StreamingConfig;
import com.tencent.blackkey.backend.frameworks.streaming.audio.provider.ProviderRegistry;
import com.tencent.blackkey.backend.frameworks.streaming.audio.utils.ExtensionsKt;
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.QualityResolver;
import com.tencent.blackkey.common.frameworks.config.ConfigPathResolver;
import com.tencent.blackkey.common.frameworks.config.IConfigManager;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.utils.DigestUtilsKt;
import com.tencent.blackkey.common.utils.FileUtils;
import com.tencent.blackkey.common.utils.IoUtils;
import com.tencent.blackkey.common.utils.PathUtils;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.bytepool.ByteBuffers;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.blackkey.media.download.error.DownloadException;
import com.tencent.blackkey.storage.StorageDir;
import com.tencent.component.song.SongQualityUtils;
import com.tencent.component.song.definition.QualityLevel;
import com.tencent.qqmusic.download.QzDownloadManager;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;
import com.tencent.qqmusic.module.common.connect.RequestMsg;
import com.tencent.qqmusic.qzdownloader.DownloadServiceListener;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs as a module manager: onCreate wires its dependencies and opens the cache, and onDestroy
 * only removes the config holder.
 */
public class AudioFirstPieceManager implements IManager {
    public static final String TAG = "AudioFirstPieceManager";
    /**
     * 最小的缓存
     */
    private static final int MIN_FIRST_PIECE_SIZE = 1024 * 100;
    /**
     * 默认的缓存大小
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 100;
    /**
     * The cache is opened with one value per entry, so index 0 is the only slot each entry has.
     */
    private static final int DISK_CACHE_INDEX = 0;
    /**
     * Guards every open, read, write, delete and reinit of mDiskLruCache.
     */
    private final Object mDiskCacheLock = new Object();
    /**
     * Held only by startPreLoad, so two preload starts cannot interleave their file swaps and
     * download restarts.
     */
    private final Object mSongRateLock = new Object();
    /**
     * Stays null when the storage is too small and empty or the open fails; every user checks for
     * null and then skips caching.
     */
    private DiskLruCache mDiskLruCache;
    private ModularContext context;
    private StorageDir storage;
    private QzDownloadManager mDownloadService;
    //预读相关
    private int mPreLoadIndex = -1;
    /**
     * Bytes received so far by the current preload, as reported by the downloader; reset to 0 on
     * each start.
     */
    private long mPreLoadFileDownloadLength;
    /**
     * Total song length reported by the downloader; returned as the song length when the preload
     * file is handed over.
     */
    private long mPreLoadFileTotalLength;
    /**
     * File being filled by the current preload; its name equals the cache key, which is how
     * getFirstPieceFromCache recognizes it.
     */
    private File mCurrentPreloadFile;
    /**
     * Matches each download event to the active preload by the "index" int carried in the bundle.
     */
    private final DownloadServiceListener mPreLoadCallback = new DownloadServiceListener() {
        @Override
        public boolean onDownloading(Bundle bundle, long cur, long total) {
            int requestId = bundle.getInt("index");

            if (requestId == mPreLoadIndex) {
                // A total of 0 or less means the length is not known yet, so the previous values
                // are kept.
                if (total > 0) {
                    mPreLoadFileTotalLength = total;
                    mPreLoadFileDownloadLength = cur;
                }
                return true;
            } else {
                // Events from a request that is no longer the active preload are logged and
                // answered with false.
                L.e(TAG, "index != mPreLoadIndex, " + requestId + ", " + mPreLoadIndex);
                return false;
            }
        }

        @Override
        public void onFinish(int status, int result, int exitCode, Bundle bundle) {
            int requestId = bundle.getInt("index");
            // Clearing the index marks no preload as running, so later stop calls skip abort; the
            // file and lengths stay for a handover.
            if (requestId == mPreLoadIndex) {
                mPreLoadIndex = -1;
            }
        }

        @Override
        public void onUnFinish(int status, int result, int exitCode, Bundle bundle) {
            // An unfinished download ends the preload the same way a finished one does.
            onFinish(status, result, exitCode, bundle);
        }

        public void onConnected(int flags, int clientIp, int serverIp, Bundle extras) {

        }
    };

    /**
     * Builds the cache key "QQMusicSource.<hex digest>.<bitRate>.mqcc", e.g. bit rate 320 gives
     * "...320.mqcc", so each quality of a song gets its own entry. Returns null for missing extra
     * args, another provider or an empty file name, and callers treat null as not cacheable.
     */
    private String getFirstPieceFileName(PlayArgs songRequest) {
        StreamingExtraArgs extraArgs = songRequest.getExtra(StreamingExtraArgs.class);
        if (extraArgs == null) {
            L.w(TAG, "[getFirstPieceFileName] null QQMusicStreamingExtraArgs");
            return null;
        }

        int bitRate = QualityResolver.resolveProviderQuality(songRequest);

        String source = songRequest.getProvider();
        if (!source.equals("QQMusicSource")) {
            L.i(TAG, "[getFirstPieceFileName] unknown source: " + songRequest.getProvider());
            return null;
        }

        String cacheKey = extraArgs.getFileName();
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }

        return source + "." + DigestUtilsKt.digestHex(cacheKey) + "." + bitRate + ".mqcc";
    }

    /**
     * Preload files are placed in the same storage directory the disk cache opens, named by the
     * cache key.
     */
    private String getFirstPieceTmpPath(PlayArgs songRequest) {
        String mqcName = getFirstPieceFileName(songRequest);
        if (mqcName == null) {
            return null;
        }

        return PathUtils.joinPath(storage.getPath(), mqcName);
    }

    /**
     * Sums file lengths recursively; a directory that cannot be listed counts as 0.
     */
    private static long getFolderSize(File dir) {
        long size = 0;
        File[] fileList = dir.listFiles();
        if (fileList == null) {
            return 0;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * Bytes to prefetch are bitRate/8 KB per second times the preload seconds. Example: 320 kbps
     * over 30 s gives 40*30*1024 = 1,228,800 bytes. At 24 kbps the same formula gives 92,160
     * bytes, so the 100 KB floor of 102,400 applies.
     */
    private long getPreloadSize(StreamingExtraArgs extraArgs, QualityLevel quality) {
        int bitRate = SongQualityUtils
                .getFormatId(extraArgs.getSongType(), quality, SongQualityUtils.PlayMode.Play, extraArgs.getSongSwitch());
        // A format id of 0 is treated as 700, the high-quality rate.
        if (bitRate == 0) {
            L.i(TAG, "[getPreloadSize] change bitRate to " + 700);
            bitRate = 700;
        }
        StreamingConfig streamingConfig = context.getManager(IConfigManager.class).getConfig(StreamingConfig.class, "");
        // A missing config or a non-positive value falls back to 30 seconds.
        int secPerBlock = streamingConfig == null ? 30 : streamingConfig.getPreloadSeconds();
        if (secPerBlock <= 0) {
            secPerBlock = 30;
        }
        //预读缓存的文件大小是
        // (默认:30)秒 * bitrate; bitRate单位:kbits, 缓存单位:bytes
        return Math.max(MIN_FIRST_PIECE_SIZE, (bitRate / 8) * (secPerBlock) * 1024);
    }

    private static long getUsableSpace(File path) {
        StatFs stats = new StatFs(path.getPath());
        // The block size is cast to long before multiplying, so large volumes do not overflow int.
        return (long) stats.getBlockSize() * stats.getAvailableBlocks();
    }

    // 分配缓存
    private void initDiskCacheLogic() {
        // Only rebuilds when there is no cache or it was closed, so repeated calls keep the open
        // cache.
        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            try {
                File dir = new File(storage.getPath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // 分配disk cache空间
                long diskSize = getUsableSpace(dir);
                // With more than 100 MB free, the cache gets 10% of the free space but at least
                // 100 MB. Example: 5 GB free gives 500 MB, and 600 MB free gives 60 MB, raised to
                // 100 MB.
                if (diskSize > DEFAULT_DISK_CACHE_SIZE) {
                    long diskCacheSize = (long) (diskSize * 0.10);
                    if (diskCacheSize < DEFAULT_DISK_CACHE_SIZE) {
                        diskCacheSize = DEFAULT_DISK_CACHE_SIZE;
                    }

                    // Version 1 with one value per entry; index 0 is that value.
                    mDiskLruCache = com.tencent.blackkey.backend.frameworks.streaming.audio.cache.DiskLruCache.open(dir, 1, 1, diskCacheSize);
                } else {
                    // When free space is 100 MB or less, the limit is what the folder already
                    // holds, so existing entries stay usable; an empty folder disables caching.
                    long dirSize = getFolderSize(dir);
                    if (dirSize > 0) {
                        mDiskLruCache = com.tencent.blackkey.backend.frameworks.streaming.audio.cache.DiskLruCache.open(dir, 1, 1, dirSize);
                    } else {
                        mDiskLruCache = null;
                    }
                }

            } catch (Exception e) {
                // Any failure leaves caching disabled instead of propagating to onCreate.
                mDiskLruCache = null;
            }
        }
    }

    /**
     * Estimates bytes for the first `seconds` of playback plus an allowance per minute of song.
     * Format ids of 700 or more get 200 added, and 0 becomes 700 without that addition. Example:
     * rate 320, a 4:30 song, 10 s gives 10*4*1024 + 40*10*1024 = 450,560 bytes. The extra args
     * must be present here.
     */
    public long getFirstPieceSize(int seconds, PlayArgs songRequest) {
        StreamingExtraArgs extraArgs = songRequest.getExtra(StreamingExtraArgs.class);
        int defaultBitRate = SongQualityUtils.
                getFormatId(extraArgs.getSongType(), extraArgs.getQuality(), SongQualityUtils.PlayMode.Play, extraArgs.getSongSwitch());
        if (defaultBitRate >= 700) {
            defaultBitRate += 200;
        } else if (defaultBitRate == 0) {
            // 按照高品质去缓存
            defaultBitRate = 700;
        }

        long extraSize;
        if (defaultBitRate > 48) {
            // Duration is cut to whole minutes, so a song under one minute adds no extra bytes.
            extraSize = 10 * (extraArgs.getDurationMs() / 1000 / 60);
        } else {
            extraSize = 5 * (extraArgs.getDurationMs() / 1000 / 60);
        }

        long firstPieceSize = Math.max(MIN_FIRST_PIECE_SIZE,
                extraSize * 1024 + defaultBitRate / 8 * seconds * 1024);
        return firstPieceSize;
    }

    /**
     * Reads the header written by saveFirstPiece: two digits give the width of the total-length
     * text, for example "07" then "4194304". It copies the remaining bytes to the output and
     * returns that total. It returns 0 if the stream ends early; on an exception it logs and
     * returns whatever was parsed. The cache stream is always closed here, and the output is left
     * for the caller.
     */
    private long loadFirstPiece(InputStream cacheIs, BufferedOutputStream bufferedOutputStream) {
        long totalLength = 0;
        try {
            byte[] keyBuffer = new byte[2];
            if (cacheIs.read(keyBuffer, 0, 2) == -1) {
                return 0;
            }
            int length = Integer.parseInt(new String(keyBuffer));

            byte[] valueBuffer = new byte[length];
            if (cacheIs.read(valueBuffer, 0, length) == -1) {
                return 0;
            }
            totalLength = Long.parseLong(new String(valueBuffer));

            byte[] byteBuffer = ByteBuffers.obtain(1024);
            int bytesRead = -1;
            while ((bytesRead = cacheIs.read(byteBuffer)) != -1) {
                bufferedOutputStream.write(byteBuffer, 0, bytesRead);
            }
            ByteBuffers.release(byteBuffer);
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            IoUtils.closeQuietly(cacheIs);
        }
        return totalLength;
    }

    /**
     * Rejects a missing file or one shorter than fileLen, since the piece to store must hold at
     * least fileLen bytes.
     */
    public boolean addFirstPieceToCache(File file, PlayArgs songRequest, long totalLen, long fileLen) {
        if (file == null || !file.exists() || file.length() < fileLen) {
            return false;
        }

        String key = getFirstPieceFileName(songRequest);
        if (key == null) {
            L.e(TAG, "[addFirstPieceToCache] can't get first piece name!");
            return false;
        }
        L.i(TAG, "[addFirstPieceToCache] " + " playArgs = [" + songRequest +
                "]. file = [" + file + "]. totalLength = [" + totalLen + "]. firstPieceSize = [" + fileLen +
                "]. key = [" + key + "].");
        return addNewFirstPiece(file, key, totalLen, fileLen);
    }

    /**
     * Returns true if the key is already cached or edit yields no editor. Returns false with no
     * cache, on a lookup failure, or when writing fails, in which case nothing is committed.
     */
    private boolean addNewFirstPiece(File sourceFile, String key, long totalFile, long firstPieceLen) {
        synchronized (mDiskCacheLock) {
            if (mDiskLruCache == null) {
                L.i(TAG, "[addNewFirstPiece] disk cache is null!");
                return false;
            }
            try {
                // Cheap existence check before opening a snapshot or an editor.
                if (mDiskLruCache.containsKey(key)) {
                    return true;
                }
            } catch (Exception e) {
                L.e(TAG, e);
                return false;
            }

            BufferedOutputStream cacheOS = null;
            try {
                DiskLruCache.DiskCacheEditor editor = null;
                try {
                    // Second check through a snapshot; the stream and snapshot are closed at once
                    // because only the presence matters.
                    DiskLruCache.DiskCacheSnapshot snapshot = mDiskLruCache.get(key);
                    if (snapshot != null) {
                        snapshot.getInputStream(DISK_CACHE_INDEX).close();
                        snapshot.close();
                        return true;
                    } else {
                        editor = mDiskLruCache.edit(key);
                        if (editor != null) {
                            cacheOS = new BufferedOutputStream(editor.newOutputStream(DISK_CACHE_INDEX), MIN_FIRST_PIECE_SIZE);
                            try {
                                saveFirstPiece(sourceFile, cacheOS, totalFile, firstPieceLen);
                                // The buffered stream is closed before commit, so all buffered
                                // bytes reach the editor's stream first.
                                cacheOS.close();
                                editor.commit();
                                return true;
                            } catch (Exception e) {
                                L.e(TAG, e);
                            }
                        } else {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, e);
                    return false;
                }
            } finally {
                IoUtils.closeQuietly(cacheOS);
            }

            return false;
        }
    }

    /**
     * Writes a two-digit width, the decimal total length, then the source bytes. Example: total
     * 4,194,304 is 7 digits, so the header is "074194304". A totalLength of 0 uses the source
     * file's own length instead.
     */
    private void saveFirstPiece(File sourceFile, BufferedOutputStream bufferedOutputStream, long totalLength,
                                long saveFileLen) {
        String length = null;
        FileInputStream fileInputStream = null;
        BufferedInputStream fileInputStreamBufferedInputStream = null;
        try {
            if (!sourceFile.exists()) {
                return;
            }
            long totalWrittenLength = 0;
            fileInputStream = new FileInputStream(sourceFile);
            fileInputStreamBufferedInputStream = new BufferedInputStream(fileInputStream);

            if (totalLength == 0) {
                length = Long.toString(sourceFile.length());
            } else {
                length = Long.toString(totalLength);
            }
            int len = length.length();
            // Widths of ten digits or more are written as they are; only two bytes of the prefix
            // are written.
            String lenStr = len > 9 ? Integer.toString(len) : ("0" + Integer.toString(len));
            bufferedOutputStream.write(lenStr.getBytes(), 0, 2);
            bufferedOutputStream.write(length.getBytes(), 0, length.length());

            byte[] byteBuffer = ByteBuffers.obtain(1024);
            int bytesRead;
            // The limit is checked before each write, so the last chunk can carry the copy past
            // saveFileLen by up to one buffer's worth.
            while ((bytesRead = fileInputStreamBufferedInputStream.read(byteBuffer)) != -1 && totalWrittenLength < saveFileLen) {
                totalWrittenLength += bytesRead;
                bufferedOutputStream.write(byteBuffer, 0, bytesRead);
            }
            ByteBuffers.release(byteBuffer);

        } catch (IOException e) {
            L.e(TAG, e);
            // Rethrown unchecked so addNewFirstPiece's catch skips the commit.
            throw new RuntimeException(e);
        } finally {
            IoUtils.closeQuietly(fileInputStreamBufferedInputStream, fileInputStream);
        }
    }

    /**
     * Fills newSource with the cached piece and returns the song's total length, or 0 when nothing
     * is cached. If the key names the current preload file, it stops any running preload, moves
     * that file onto newSource, and returns the downloader's total. That total is 0 if no progress
     * event had a positive total.
     */
    public long getFirstPieceFromCache(File newSource, PlayArgs songRequest) {
        long totalLength = 0;
        String key = getFirstPieceFileName(songRequest);
        if (key == null) {
            return totalLength;
        }

        if (mCurrentPreloadFile != null && key.equals(mCurrentPreloadFile.getName())) {
            L.i(TAG, "[getFirstPieceFromCache] return preload first piece. size: " + mPreLoadFileDownloadLength);
            if (mPreLoadIndex > 0) {
                stopDownload();
            }
            if (newSource.exists()) {
                newSource.delete();
            }
            // A failed move is only logged; the preload total is still returned.
            if (!mCurrentPreloadFile.equals(newSource) && !FileUtils.INSTANCE.moveFile(mCurrentPreloadFile, newSource)) {
                L.e(TAG, "[getFirstPieceFromCache] failed to rename %s to %s!",
                        mCurrentPreloadFile, newSource);
            }
            return mPreLoadFileTotalLength;
        }

        synchronized (mDiskCacheLock) {
            if (mDiskLruCache != null) {
                InputStream cacheIs = null;
                BufferedOutputStream bufferedOutputStream = null;
                DiskLruCache.DiskCacheSnapshot snapshot = null;

                try {
                    try {
                        // A key that is not cached returns 0 without touching newSource.
                        if (!mDiskLruCache.containsKey(key)) {
                            L.i(TAG, "first piece of this song has not cached before -- " + key);
                            return 0;
                        }
                    } catch (Exception e) {
                        L.e(TAG, e);
                        return 0;
                    }

                    snapshot = mDiskLruCache.get(key);
                    if (snapshot != null) {
                        cacheIs = snapshot.getInputStream(DISK_CACHE_INDEX);
                        if (cacheIs != null) {
                            try {
                                if (!newSource.exists()) {
                                    newSource.createNewFile();
                                }
                                // FileOutputStream replaces any existing content of newSource with
                                // the cached bytes.
                                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(newSource),
                                        MIN_FIRST_PIECE_SIZE);
                            } catch (IOException e) {
                                L.e(TAG, e);
                            }
                            if (bufferedOutputStream != null) {
                                totalLength = loadFirstPiece(cacheIs, bufferedOutputStream);
                            }
                        }
                        // The snapshot is closed here, while the streams are closed in finally.
                        snapshot.close();
                    }
                } catch (IOException e) {
                    L.e(TAG, e);
                } finally {
                    IoUtils.closeQuietly(bufferedOutputStream, cacheIs);
                }
            }
        }
        L.i(TAG, "[getFirstPieceFromCache] got first piece from cache. total length: " + totalLength);
        return totalLength;
    }

    /**
     * Public entry that runs the cache setup under the cache lock.
     */
    public void initDiskCache() {
        synchronized (mDiskCacheLock) {
            initDiskCacheLogic();
        }
    }

    /**
     * Deletes the cache and reopens it at once, so later adds keep working; does nothing when the
     * cache is null or closed.
     */
    public void clearCache() {
        synchronized (mDiskCacheLock) {
            if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
                try {
                    mDiskLruCache.delete();
                } catch (Exception e) {
                    L.e(TAG, e);
                }
                mDiskLruCache = null;
                // 清空后立即重新创建
                initDiskCacheLogic();
            }
        }
    }

    /**
     * Returns false for null args, a key that cannot be built, no cache, or any error, which is
     * logged.
     */
    public boolean removeFirstPieceFromCache(PlayArgs playArgs) {
        boolean ret = false;
        if (playArgs == null) {
            return ret;
        }
        try {
            String key = getFirstPieceFileName(playArgs);
            if (key == null) {
                L.e(TAG, "[removeFirstPieceFromCache] can't get first piece name");
                return ret;
            }
            if (mDiskLruCache != null) {
                synchronized (mDiskCacheLock) {
                    ret = mDiskLruCache.remove(key);
                }
            }

        } catch (Throwable e) {
            L.e(TAG, e);
        }
        L.i(TAG, "removeFirstPieceFromCache remove " + playArgs + ",result = " + ret);
        return ret;
    }

    // The player's play args (media.player.PlayArgs, with QQMusicStreamingExtraArgs), read through
    // the same song's args in this manager's form.

    public long getFirstPieceSize(int seconds, com.tencent.blackkey.media.player.PlayArgs playArgs) {
        return getFirstPieceSize(seconds, ExtensionsKt.toDownloadPlayArgs(playArgs));
    }

    public boolean removeFirstPieceFromCache(com.tencent.blackkey.media.player.PlayArgs playArgs) {
        return removeFirstPieceFromCache(ExtensionsKt.toDownloadPlayArgs(playArgs));
    }

    public long getFirstPieceFromCache(File newSource, com.tencent.blackkey.media.player.PlayArgs playArgs) {
        return getFirstPieceFromCache(newSource, ExtensionsKt.toDownloadPlayArgs(playArgs));
    }

    public boolean addFirstPieceToCache(File file, com.tencent.blackkey.media.player.PlayArgs playArgs, long totalLen, long fileLen) {
        return addFirstPieceToCache(file, ExtensionsKt.toDownloadPlayArgs(playArgs), totalLen, fileLen);
    }

    public void startPreLoad(com.tencent.blackkey.media.player.PlayArgs playArgs) {
        startPreLoad(ExtensionsKt.toDownloadPlayArgs(playArgs));
    }

    /**
     * Restarts the prefetch for a song. It skips a null key or the file already being preloaded,
     * and aborts any running download. It then replaces the old preload file with a fresh empty
     * one, resets the lengths, seeds the file from the cache, and starts the download.
     */
    public void startPreLoad(PlayArgs playArgs) {
        synchronized (mSongRateLock) {
            String preLoadFilePath = getFirstPieceTmpPath(playArgs);
            if (preLoadFilePath == null) {
                L.e(TAG, "[startPreLoad] can't get preload file save path!");
                return;
            }
            if (mCurrentPreloadFile != null && mCurrentPreloadFile.getAbsolutePath().equals(preLoadFilePath)) {
                L.i(TAG, "[startPreLoad] same preload file. skip this.");
                return;
            }
            // Only a positive index is treated as a running download; -1 means none.
            if (mPreLoadIndex > 0) {
                L.i(TAG, "[startPreLoad] cancel current preload :" + mCurrentPreloadFile);
                stopDownload();
            } else {
                L.i(TAG, "[startPreLoad] start preload. song: " + playArgs);
            }
            if (mCurrentPreloadFile != null && mCurrentPreloadFile.exists()) {
                mCurrentPreloadFile.delete();
                mCurrentPreloadFile = null;
            }
            mCurrentPreloadFile = new File(preLoadFilePath);
            if (mCurrentPreloadFile.exists()) {
                mCurrentPreloadFile.delete();
            }
            try {
                mCurrentPreloadFile.createNewFile();
            } catch (IOException e) {
                L.e(TAG, e, "[startPreLoad] failed to create preload file: " + mCurrentPreloadFile.getAbsolutePath());
            }
            mPreLoadFileDownloadLength = 0;
            mPreLoadFileTotalLength = 0;
            // 尝试获取缓存头, 如果有, 添加到文件头吧
            File preloadFile = mCurrentPreloadFile;
            // The field is nulled so getFirstPieceFromCache copies the cached piece into the new
            // file instead of taking the handover branch, whose name check would match.
            mCurrentPreloadFile = null;
            getFirstPieceFromCache(preloadFile, playArgs);
            mCurrentPreloadFile = preloadFile;
            // The download resumes after the seeded bytes, because startDownload uses the file's
            // current length as the range start.
            startDownload(playArgs, preLoadFilePath);
            L.i(TAG, "[startPreLoad] started. save path: " + preLoadFilePath);
        }
    }

    /**
     * Creates the stream source through the provider registry; on a DownloadException it logs and
     * returns, leaving mPreLoadIndex as it was.
     */
    private void startDownload(PlayArgs playArgs, String savePath) {
        StreamingRequest source = null;

        try {
            source = ProviderRegistry
                    .create(playArgs.getProvider(), context.getRootContext())
                    .createSource(playArgs);
        } catch (DownloadException e) {
            L.w("AudioFirstPieceManager", "[startDownload] failed!", e);
            return;
        }

        RequestMsg requestMsg = new RequestMsg(source.uri.toString());

        StreamingExtraArgs extraArgs = playArgs.getExtra(StreamingExtraArgs.class);
        long downLoadLimitSize = getPreloadSize(extraArgs, extraArgs.getQuality());
        // The range starts at the bytes already seeded from the cache and ends at the preload
        // size. Example: 500,000 seeded bytes and a size of 1,228,800 give "bytes=500000-1228800".
        requestMsg.addHeader("Range", "bytes=" + mCurrentPreloadFile.length() + "-" + downLoadLimitSize);
        requestMsg.streamMode = true;
        requestMsg.downloadType = 1;

        // The returned id is kept so the callback and stopDownload can match this request.
        mPreLoadIndex = mDownloadService.downloadWithCallback(requestMsg, 2, savePath, mPreLoadCallback);
    }

    private void stopDownload() {
        // Aborts by the stored id and then marks no preload as running.
        mDownloadService.abort(mPreLoadIndex);
        mPreLoadIndex = -1;
    }

    public void stopPreload() {
        // Only aborts when a download is running.
        if (mPreLoadIndex > 0) {
            stopDownload();
        }
    }

    @Override
    public void onCreate(ModularContext context) {
        this.context = context;
        this.storage = context.getManager(AudioBackend.class).getStreamInfo(context);
        this.mDownloadService = context.getManager(DownloadService.class).getDownloader();

        context.getManager(IConfigManager.class)
                .registerHolder(StreamingConfig.class, "", new ConfigPathResolver<>("audioStreaming"));

        initDiskCache();
    }

    @Override
    public void onDestroy(ModularContext context) {
        // Only the config holder is removed; the cache and any preload are left as they are.
        context.getManager(IConfigManager.class).unregisterHolder(StreamingConfig.class, "");
    }

    @Override
    public void onLifeCycle(LifecycleEvent event) {

    }
}
