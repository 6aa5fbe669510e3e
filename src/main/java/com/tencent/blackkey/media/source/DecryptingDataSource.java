/*
 * A local file source that passes the bytes from each read through PayProcessor.decrypt before
 * returning them.
 */
package com.tencent.blackkey.media.source;

import com.tencent.qqmusic.business.musicdownload.vipdownload.PayProcessor;

import java.io.File;
import java.io.IOException;

public class DecryptingDataSource extends LocalAudioSource {

    /**
     * @param file the local file.
     */
    public DecryptingDataSource(File file) {
        super(file);
    }

    @Override
    protected int readAt(long offset, long startOffset, byte[] buffer, int off, int len) throws IOException {
        int readSize = super.readAt(offset, startOffset, buffer, off, len);
        if (readSize > 0) {
            // Decrypt the bytes just read, in place.
            if (off > 0) {
                // decrypt takes an array and a length but no start index. Bytes read at a nonzero
                // off are therefore copied to a fresh array, processed, and copied back into
                // place.
                byte[] temp = new byte[readSize];
                System.arraycopy(buffer, off, temp, 0, temp.length);
                PayProcessor.decrypt((int) startOffset, temp, temp.length);
                System.arraycopy(temp, 0, buffer, off, temp.length);
            } else {
                PayProcessor.decrypt((int) startOffset, buffer, readSize);
            }
        }
        return readSize;
    }
}
