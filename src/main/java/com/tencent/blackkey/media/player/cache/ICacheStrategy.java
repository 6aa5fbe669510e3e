/*
 * Cache contract keyed by PlayArgs. It covers saving a whole file or a first piece given by offset
 * and size, starting and cancelling a preload, looking up a CacheFile, and filling a target file
 * from a stored first piece.
 */
package com.tencent.blackkey.media.player.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.media.player.PlayArgs;

import java.io.File;

public interface ICacheStrategy {
    void saveToCache(@NonNull PlayArgs playArgs, @NonNull File file);


    boolean saveFirstPiece(@NonNull PlayArgs playArgs, @NonNull File file, long offset, long size);


    boolean startPreload(@NonNull PlayArgs playArgs);

    void cancelPreload();

    @Nullable
    CacheFile findCacheFile(@NonNull PlayArgs playArgs, boolean fallbackWhenNotValid);

    long fillFromFirstPiece(@NonNull PlayArgs playArgs, @NonNull File targetFile);
}
