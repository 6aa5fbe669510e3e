/*
 * Wraps another IDataSource and decrypts each chunk in place right after it is read, passing the
 * chunk's stream offset to PayProcessor.decrypt. Every other call goes straight to the wrapped
 * source.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.datasource;

import com.tencent.qqmusic.business.musicdownload.vipdownload.PayProcessor;
import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

import java.io.IOException;

public final class DecryptDataSource implements IDataSource {

    private final IDataSource source;

    public DecryptDataSource(IDataSource source) {
        this.source = source;
    }

    @Override
    public int readAt(long offset, byte[] buffer, int offset2, int count) throws IOException {
        count = this.source.readAt(offset, buffer, offset2, count);
        // A result of 0 or less, meaning nothing was read, is returned untouched and nothing is
        // decrypted.
        if (count > 0) {
            // decrypt gets no start index into the array, so data that starts past index 0 is
            // copied to a scratch array, decrypted there and copied back. For example, 100 bytes
            // at offset2 16 occupy buffer[16..115].
            if (offset2 > 0) {
                byte[] dest = new byte[count];
                System.arraycopy(buffer, offset2, dest, 0, count);
                PayProcessor.decrypt((int) offset, dest, count);
                System.arraycopy(dest, 0, buffer, offset2, count);
            } else {
                PayProcessor.decrypt((int) offset, buffer, count);
            }
        }
        return count;
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }

    @Override
    public AudioFormat.AudioType getAudioType() throws IOException {
        return this.source.getAudioType();
    }

    @Override
    public long getSize() throws IOException {
        return this.source.getSize();
    }

    @Override
    public void open() throws IOException {
        this.source.open();
    }

}
