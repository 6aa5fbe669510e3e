package com.tencent.qqmusic.business.musicdownload.vipdownload;

/**
 * Stand-in for the maker's native cipher of paid (VIP) song files, which this project cannot have.
 * It refuses: no key is made, so a paid file stays undecryptable and unplayable. The data sources
 * that wrap it (EncryptDataSource, DecryptDataSource, DecryptingDataSource, EncryptStreamDataSource)
 * and VipDownloadHelper.encryptFile get the refusal as an exception from their read.
 */
public final class PayProcessor {

    private PayProcessor() {
    }

    /** Decrypts {@code length} bytes of a paid file read at {@code position}, in place. */
    public static void decrypt(int position, byte[] data, int length) {
        throw new UnsupportedOperationException("paid file cipher not available");
    }

    /** Encrypts {@code length} bytes at {@code offset} of a downloaded paid file, in place. */
    public static int b(int offset, byte[] data, int length) {
        throw new UnsupportedOperationException("paid file cipher not available");
    }
}
