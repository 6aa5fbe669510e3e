/*
 * Base for a cached local file that records its provider and encryption method. Subclasses supply
 * the validity check and the quality ordering between two files of the same class.
 */
package com.tencent.blackkey.media.player.cache;

import androidx.annotation.NonNull;

import com.tencent.blackkey.media.player.CryptoMethods;

import java.io.File;

public abstract class CacheFile implements Comparable<CacheFile> {
    public final File localFile;
    public final String provider;
    public final @CryptoMethods int encryptMethod;

    public CacheFile(File localFile, String provider, @CryptoMethods int encryptMethod) {
        this.localFile = localFile;
        this.provider = provider;
        this.encryptMethod = encryptMethod;
    }

    public boolean isValid() {
        return isValidInternal();
    }

    @Override
    public int compareTo(@NonNull CacheFile another) {
        // Objects of different concrete classes are ordered by file size. For example, 300 bytes
        // against 100 gives 200, so the larger file sorts later. Same-class pairs defer to
        // compareQuality.
        if (another.getClass() != this.getClass()) {
            return (int) (localFile.length() - another.localFile.length());
        }

        return compareQuality(another);
    }

    protected abstract int compareQuality(@NonNull CacheFile another);

    protected abstract boolean isValidInternal();
}
