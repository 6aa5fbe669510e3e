/*
 * Rewrites a file in place: encryptFile has encryptStream pass every byte through PayProcessor.b
 * into "<name>.temp", then deletes the original and moves the copy onto the original path.
 * encryptStream works in 8 KB chunks and hands PayProcessor.b the running byte offset of each
 * chunk.
 */
package com.tencent.blackkey.backend.adapters.download;

import com.tencent.blackkey.common.utils.FileUtils;
import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.business.musicdownload.vipdownload.PayProcessor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 处理付费歌曲加密的问题
 */
public final class VipDownloadHelper {

    public static void encryptFile(String fileName) throws Exception {
        L.i("VipDownloadHelper", "[encryptFile] src=%s", fileName);

        final String dstFileName = fileName + ".temp";
        encryptStream(fileName, dstFileName);

        File orgFile = new File(fileName);
        // A failed delete is only logged; moveFile still runs with the original file present.
        if (!orgFile.delete()) {
            L.i("VipDownloadHelper", "[encryptFile] delete fail src=%s", fileName);
        }
        FileUtils.INSTANCE.moveFile(new File(dstFileName), new File(fileName));
    }

    private static void encryptStream(String fileName, String dstFileName) throws Exception {
        FileOutputStream os = null;
        BufferedInputStream bis = null;
        int readOffset = 0;
        try {
            os = new FileOutputStream(dstFileName);
            bis = new BufferedInputStream(new FileInputStream(fileName));
            byte[] buffer = new byte[8192];
            int len;
            while (-1 != (len = bis.read(buffer, 0, buffer.length))) {
                // The offset is the number of bytes already processed, e.g. 0, 8192, 16384 for
                // three full reads, so the transform can depend on file position; a negative
                // result aborts with the offsets in the message.
                int encryptResult = PayProcessor.b(readOffset, buffer, len);
                if (encryptResult < 0) {
                    throw new RuntimeException("encrypt error = " + fileName + " to " + dstFileName +
                            " encryptResult:" + encryptResult + " readOffSet:" + readOffset);
                }

                os.write(buffer, 0, len);
                // Advance by len rather than buffer.length, because the last read is usually
                // shorter than the buffer.
                readOffset += len;
            }
        } finally {
            // Closes both streams whether the loop finishes or throws; a partly written temp file
            // is left on disk.
            FileUtils.INSTANCE.closeQuietly(bis, os);
        }
    }
}
