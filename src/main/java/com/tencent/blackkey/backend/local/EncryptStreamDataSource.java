/*
 * File data source that decrypts each read in place: it reads raw bytes through the parent class,
 * then runs PayProcessor.decrypt on them, passing the file position the read started from.
 */
package com.tencent.blackkey.backend.local;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.business.musicdownload.vipdownload.PayProcessor;

import java.io.File;
import java.io.IOException;

public class EncryptStreamDataSource extends FileStreamDataSource {

    public EncryptStreamDataSource(@NonNull File file) {
        super(file);
    }

    @Override
    protected int doReadAt(
            long currentPosition, long position, byte[] buffer, int offset, int length
    ) throws IOException {
        int size = super.doReadAt(currentPosition, position, buffer, offset, length);
        // Zero or negative results from the parent read are returned untouched, so nothing is
        // decrypted at end of stream.
        if (size > 0) {
            // 有偏移时先拷贝到新数组再解密，解密后拷回原位置
            if (offset > 0) {
                byte[] real = new byte[size];
                System.arraycopy(buffer, offset, real, 0, size);
                PayProcessor.decrypt((int) position, real, size);
                System.arraycopy(real, 0, buffer, offset, size);
            } else {
                // With no offset the bytes already start at index 0, so the buffer is decrypted
                // directly without the extra copy.
                PayProcessor.decrypt((int) position, buffer, size);
            }
        }
        return size;
    }
}
