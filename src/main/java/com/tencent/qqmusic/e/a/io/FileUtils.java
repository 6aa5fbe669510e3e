/*
 * Closes streams without throwing, computes a file's MD5 as hex from a memory-mapped read via
 * Md5Utils.toHexString, and reads a whole file into a String. Failures show up as false or null
 * returns and printed stack traces, not exceptions.
 */
package com.tencent.qqmusic.e.a.io;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.Writer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileUtils {

	/**
	 * 关闭可关闭对象.
	 * 
	 * @param closeable
	 * @return 是否成功关闭
	 */
	public static boolean closeQuietly(Object closeable) {
		// Returns false for null, on IOException, and for any type besides the five checked, which
		// is left open even if it is Closeable.
		if (closeable == null)
			return false;
		try {
			if (closeable instanceof InputStream) {
				((InputStream) closeable).close();
			} else if (closeable instanceof OutputStream) {
				((OutputStream) closeable).close();
			} else if (closeable instanceof Reader) {
				((Reader) closeable).close();
			} else if (closeable instanceof Writer) {
				((Writer) closeable).close();
			} else if (closeable instanceof RandomAccessFile) {
				((RandomAccessFile) closeable).close();
			} else {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}
	
    public static String fileMd5(final File file) {
        String md5 = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            FileChannel ch = fis.getChannel();
            // The whole file length is mapped at once; an empty file maps zero bytes and gives the
            // digest of empty input, and a mapping too large for memory is caught as
            // OutOfMemoryError below.
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            md5Digest.update(byteBuffer);
            md5 = Md5Utils.toHexString(md5Digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // null when opening, mapping or hashing failed.
        return md5;
    }

	public static String readFileToString(String path) {
		if (TextUtils.isEmpty(path)) {
			// An empty path or a missing file returns null, not "".
			return null;
		}
		final InputStream is;
		try {
			is = new BufferedInputStream(new FileInputStream(path));
		} catch (FileNotFoundException e) {
			return null;
		}
		final ByteArrayOutputStream content = new ByteArrayOutputStream(8192);
		final byte[] buf = new byte[8192];
		try {
			// A read error partway through makes the method return null.
			for (int count = 0; (count = is.read(buf)) != -1;) {
				content.write(buf, 0, count);
			}
		} catch (IOException e) {
			return null;
		} finally {
			closeQuietly(is);
		}
		// The bytes are decoded with the platform default charset.
		return content.toString();
	}


}
