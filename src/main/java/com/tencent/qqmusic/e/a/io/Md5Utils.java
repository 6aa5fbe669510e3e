/*
 * Computes a file's MD5 as lowercase hex from a read-only memory-mapped buffer, and holds the
 * byte-to-hex routine that FileUtils.fileMd5 also uses. fileMd5Hex returns "" instead of null on
 * failure, and unlike FileUtils.fileMd5 it does not catch OutOfMemoryError.
 */
package com.tencent.qqmusic.e.a.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils {

	private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String fileMd5Hex(final File file) {
        String md5Hex = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            FileChannel ch = fis.getChannel();

            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());

            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(byteBuffer);
            md5Hex = toHexString(md5Digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (md5Hex == null) {
            return "";
        }

        return md5Hex;
    }

	public static final String toHexString(byte[] b) {
		if (b != null) {
			int len = b.length;
			// Each byte becomes exactly two characters, so a 16-byte MD5 digest gives 32; a null
			// array returns null.
			char s[] = new char[len * 2];
			int cnt = 0;
			for (int i = 0; i < len; i++) {
				// Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and is written
				// "ff", and 0x3C is written as '3' then 'c'.
				int t = b[i] & 0xFF;
				s[cnt++] = HEX_DIGITS[(t >> 4) & 0xF];
				s[cnt++] = HEX_DIGITS[t & 0xF];
			}
			return new String(s);
		}
		return null;
	}

}
