package com.tencent.blackkey.media.player;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How a cached or local audio file is encrypted: 0 plain, 1 the paid songs' cache encryption (which
 * the file sources refuse), 2 and 3 read through EncryptDataSource.
 */
@IntDef({0, 1, 2, 3})
@Retention(RetentionPolicy.SOURCE)
public @interface CryptoMethods {
}
