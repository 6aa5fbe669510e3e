package com.bribetro.base;

/**
 * Turns a lyric's stored (encrypted) text into the plain text that a lyric parser reads; null when
 * it cannot be decrypted.
 */
public interface LyricDecryptImpl {
    String doDecryptionLyric(String lyric);
}
