// Stand-in for the maker's native lyric decryption (the encrypted QRC lyric format), which cannot
// be had: it refuses, so an encrypted lyric fails to load and plain lyrics are unaffected.
package com.tencent.qqmusic.business.lyricnew;

public final class QRCDesDecrypt {
    private QRCDesDecrypt() {
    }

    /** Would decrypt the first len bytes of data in place; always throws. */
    public static void desDecrypt(byte[] data, int len) {
        throw new UnsupportedOperationException("encrypted lyrics cannot be decrypted here");
    }
}
