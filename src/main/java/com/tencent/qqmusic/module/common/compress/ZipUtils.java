/*
 * Compresses and decompresses byte arrays, either as a raw zlib stream through Deflater and
 * Inflater or as GZIP through the stream classes, and extracts zip archives into a folder.
 * unzipToFolder first tries a streaming pass with ZipInputStream. If that pass reports false, it
 * falls back to the ZipFile-based unZipFolder, which reports failures as numeric codes. Both
 * extractors reject entry names containing "../" and check each target's canonical path with
 * isInFolder before writing. All methods are static and share only the constants.
 */
package com.tencent.qqmusic.module.common.compress;

import com.tencent.qqmusic.module.common.CMLog;
import com.tencent.qqmusic.module.common.file.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    public static final String TAG = "ZipUtils";
    protected static final int BUFF_SIZE = 1024 * 1024; // 1M Byte

    /**
     * Returns null for null input, and also when an exception or OutOfMemoryError is caught and
     * logged. The output uses the Deflater's default zlib format, which decompress reads back.
     */
    public static byte[] compress(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }

        byte[] output = null;
        Deflater compresser = new Deflater();
        compresser.reset();
        compresser.setInput(byteArray);
        // finish() marks the input as complete, so finished() becomes true once all compressed
        // bytes are drained. Without it, deflate keeps returning 0 and the loop below never ends.
        compresser.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(byteArray.length);

        try {
            byte[] buf = new byte[1024];
            while (!compresser.finished()) {
                int i = compresser.deflate(buf);
                bos.write(buf, 0, i);
            }
            output = bos.toByteArray();

        } catch (Exception ex) {
            CMLog.p.e(TAG, "compress fail", ex);
        } catch (OutOfMemoryError ex) {
            CMLog.p.e(TAG, "compress out of memory", ex);
        } finally {
            try {
                bos.close();
            } catch (IOException closeException) {
                CMLog.p.e(TAG, "close fail", closeException);
            }
        }
        // Frees the Deflater's native zlib memory; it runs after the try block, so caught failures
        // still reach it.
        compresser.end();
        return output;
    }

    /**
     * Returns null for null input or when inflate throws, for example on data that is not zlib. If
     * the stream is cut short, inflate returns 0 and the bytes inflated so far are returned
     * without an error.
     */
    public static byte[] decompress(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        byte[] output = null;

        Inflater decompresser = new Inflater();
        decompresser.reset();
        decompresser.setInput(byteArray);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(byteArray.length);

        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // Zero means the Inflater needs more input or a preset dictionary; neither can
                // arrive here, so the loop stops instead of spinning.
                if (i > 0) {
                    bos.write(buf, 0, i);
                } else {
                    CMLog.p.e(TAG, "[decompress] inflate return: " + i);
                    break;
                }

            }
            output = bos.toByteArray();
        } catch (Exception ex) {
            CMLog.p.e(TAG, "decompress fail", ex);
        } catch (OutOfMemoryError ex) {
            CMLog.p.e(TAG, "decompress out of memory", ex);
        } finally {
            try {
                bos.close();
            } catch (IOException closeException) {
                CMLog.p.e(TAG, "close fail", closeException);
            }
        }
        decompresser.end();
        return output;
    }

    /**
     * Returns null for null or empty input and on any exception. unGZip handles the same inputs
     * differently: it hands them back unchanged.
     */
    public static byte[] gZip(byte[] data) {
        byte[] b = null;
        if (data != null && data.length > 0) {
            ByteArrayInputStream bis = null;
            ByteArrayOutputStream bos = null;
            GZIPOutputStream gzip = null;
            try {
                bis = new ByteArrayInputStream(data);
                bos = new ByteArrayOutputStream();
                gzip = new GZIPOutputStream(bos);
                byte[] buf = new byte[8192];
                int len = 0;
                while ((len = bis.read(buf, 0, buf.length)) != -1) {
                    gzip.write(buf, 0, len);
                }
                // finish() flushes the remaining deflated data and writes the GZIP trailer into
                // bos; toByteArray before this would yield an incomplete stream.
                gzip.finish();
                b = bos.toByteArray();
                bos.flush();
            } catch (Exception ex) {
                CMLog.p.e(TAG, ex);
                return null;
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (gzip != null) {
                    try {
                        gzip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return b;
    }

    /**
     * Null or empty input is returned as is. Any exception, including one thrown by the
     * GZIPInputStream constructor when the header is not GZIP, leaves temp null, so the method
     * returns null.
     */
    public static byte[] unGZip(byte[] data) {
        if (data == null || data.length <= 0) {
            return data;
        }

        ByteArrayOutputStream bos = null;
        GZIPInputStream gzipInput = null;
        byte[] temp = null;
        try {
            bos = new ByteArrayOutputStream();
            gzipInput = new GZIPInputStream(new ByteArrayInputStream(data));
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = gzipInput.read(buffer)) >= 0) {
                bos.write(buffer, 0, len);
            }
            temp = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeDataObject(bos);
            FileUtil.closeDataObject(gzipInput);
        }
        return temp;
    }

    /**
     * Return codes: 0 success; 1, 2 and 3 for a ZipException, an IOException or another exception
     * while opening; 4 for a CRC mismatch; 5, 6 and 7 for FileNotFoundException, IOException and
     * other exceptions, including a rejected entry path, during extraction; 8 when closing fails,
     * which replaces any earlier code.
     */
    public static int unZipFolder(String zipFileString, String outPathString) {
        int unzipErrorCode = 0;
        File outPathFile = new File(outPathString);
        if (!outPathFile.exists()) {
            outPathFile.mkdirs();
        }
        // The canonical form of this path is the root that isInFolder checks every entry against.
        File outBaseDir = new File(outPathString + File.separator);
        ZipFile zipFile;
        try {
            zipFile = new ZipFile(new File(zipFileString));
        } catch (ZipException e) {
            return 1;
        } catch (IOException e) {
            return 2;
        } catch (Exception e) {
            return 3;
        }
        Enumeration<?> zipList = zipFile.entries();
        ZipEntry zipEntry;
        try {
            while (zipList.hasMoreElements()) {
                zipEntry = (ZipEntry) zipList.nextElement();
                // 安全处理，防止恶意zip中的../路径破坏本地目录
                if (zipEntry.getName().contains("../")) {
                    CMLog.p.e(TAG, "unsecurity zipfile!! please check is valid!!");
                    throw new Exception("unsecurity zipfile!! please check is valid!!");
                }
                if (zipEntry.isDirectory()) {
                    String dirstr = zipEntry.getName();
                    File f = new File(outPathString + File.separator + dirstr);
                    // The canonical check catches entries that resolve outside the base even
                    // without the literal "../", such as a link reached through a symlinked
                    // subfolder.
                    if (!isInFolder(outBaseDir, f)) {
                        CMLog.p.e(TAG, "unsecurity zipfile!! please check is valid!!");
                        throw new Exception("unsecurity zipfile!! please check is valid!!");
                    }
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                } else {
                    String entryFilePath = outPathString + File.separator + zipEntry.getName();
                    // The entry name is used as decoded by ZipFile, and the containment check runs
                    // on this path.
                    File file = new File(entryFilePath);
                    if (!isInFolder(outBaseDir, file)) {
                        CMLog.p.e(TAG, "unsecurity zipfile!! please check is valid!!");
                        throw new Exception("unsecurity zipfile!! please check is valid!!");
                    }
                    InputStream in = null;
                    FileOutputStream out = null;
                    try {
                        in = zipFile.getInputStream(zipEntry);
                        CheckedInputStream cin = new CheckedInputStream(in,
                                new CRC32());
                        if (!file.exists()) {
                            File pathFile = file.getParentFile();
                            if (!pathFile.exists()) {
                                pathFile.mkdirs();
                            }
                        }
                        out = new FileOutputStream(file);
                        // Copies the uncompressed size the entry declares, counting down as bytes
                        // are read.
                        long size = zipEntry.getSize();
                        byte[] buffer = new byte[4 * 1024];
                        while (size > 0) {
                            int readLen = cin.read(buffer, 0, 4 * 1024);
                            out.write(buffer, 0, readLen);
                            size -= readLen;
                        }
                        // CheckedInputStream has run a CRC32 over every byte read, which is
                        // compared with the CRC stored in the archive.
                        if (zipEntry.getCrc() != cin.getChecksum().getValue()) {
                            in.close();
                            // checksum mismatch: stop unzipping, the zip file is still closed below
                            unzipErrorCode = 4;
                            break;
                        }
                        in.close();
                    } catch (Throwable e) {
                        CMLog.p.e(TAG, "unZipFolder", e);
                        // Rethrows as an Exception so the outer handlers map it to code 5, 6 or 7;
                        // a wrapped Error lands in 7.
                        throw e instanceof Exception ? (Exception) e : new Exception(e);
                    } finally {
                        FileUtil.closeDataObject(in);
                        FileUtil.closeDataObject(out);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            unzipErrorCode = 5;
        } catch (IOException e) {
            e.printStackTrace();
            unzipErrorCode = 6;
        } catch (Exception e) {
            e.printStackTrace();
            unzipErrorCode = 7;
        }
        try {
            // Runs after any extraction outcome, including the break for code 4, so the ZipFile is
            // closed on every path after it opened.
            zipFile.close();
        } catch (IOException e) {
            e.printStackTrace();
            unzipErrorCode = 8;
        }
        return unzipErrorCode;
    }

    /**
     * Returns 0 when the streaming pass succeeds, without calling unZipFolder. On fallback, the
     * second pass opens its target files with FileOutputStream, which truncates them, so files
     * from the failed first pass are rewritten.
     */
    public static int unzipToFolder(String zipFilePath, String targetFolderPath) {
        boolean isSuccessU = unzipToFolderByZipInputStream(zipFilePath, targetFolderPath);
        if (!isSuccessU) {
            CMLog.p.e(TAG, "unzip by ZipInputStream fail, try using ZipFile");
            int unzipErrorCode = unZipFolder(zipFilePath, targetFolderPath);
            if (unzipErrorCode != 0) {
                CMLog.p.e(TAG, String.format("unzip fail, code:%d, from file: %s to folder: %s", unzipErrorCode, zipFilePath, targetFolderPath));
            }
            return unzipErrorCode;
        }
        return 0;
    }

    /**
     * For folder "/data/out", folderPath becomes "/data/out/". "/data/out/a.txt" passes the
     * startsWith test, and "/data/out" itself passes the equality clause. "/data/outer/x" fails.
     * Canonicalisation resolves ".." and symlinks first and may throw IOException.
     */
    private static boolean isInFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Without the trailing separator, a sibling such as "/data/outer" would match the prefix
        // "/data/out".
        if (!folderPath.endsWith(File.separator)) {
            folderPath += File.separator;
        }
        return filePath.startsWith(folderPath) || (filePath + File.separator).equals(folderPath);
    }

    /**
     * Returns false on any exception, including a rejected path. A failure while writing a single
     * entry is logged and also makes it return false.
     */
    private static boolean unzipToFolderByZipInputStream(String zipFilePath, String targetFolderPath) {
        // The trailing separator lets entry names be appended directly to this path below.
        String tempOutPathString = targetFolderPath + File.separator;
        File outPathDir = new File(tempOutPathString);
        if (!outPathDir.exists()) {
            outPathDir.mkdirs();
        }

        int BUFFER = 8192;
        ZipInputStream zis = null;
        try {
            FileInputStream fisIn = new FileInputStream(zipFilePath);
            BufferedInputStream buff = new BufferedInputStream(fisIn);
            zis = new ZipInputStream(buff);

            ZipEntry ze;
            byte data[] = new byte[BUFFER];
            // getNextEntry positions zis at the start of that entry's data, so the read loop below
            // sees only the current entry's bytes.
            while ((ze = zis.getNextEntry()) != null) {
                if (ze.getName().contains("../")) {
                    CMLog.p.e(TAG, "unsecurity zipfile!! please check is valid!!");
                    throw new Exception("unsecurity zipfile!! please check is valid!!");
                }
                if (ze.isDirectory()) {
                    File f = new File(tempOutPathString + ze.getName());
                    if (!isInFolder(outPathDir, f)) {
                        CMLog.p.e(TAG, "unsecurity zipfile!! please check is valid!!");
                        throw new Exception("unsecurity zipfile!! please check is valid!!");
                    }
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                } else {
                    String entryFilePath = tempOutPathString + ze.getName();
                    File outFile = new File(entryFilePath);
                    if (!isInFolder(outPathDir, outFile)) {
                        CMLog.p.e(TAG, "unsecurity zipfile!! please check is valid!!");
                        throw new Exception("unsecurity zipfile!! please check is valid!!");
                    }
                    if (!outFile.exists()) {
                        File pathFile = outFile.getParentFile();
                        if (!pathFile.exists()) {
                            pathFile.mkdirs();
                        }
                    }

                    BufferedOutputStream dest = null;
                    try {
                        FileOutputStream fos = new FileOutputStream(outFile);
                        dest = new BufferedOutputStream(fos, BUFFER * 2);
                        // write the current file to disk
                        int byteCount = data.length;
                        // -1 marks the end of the current entry, not of the whole archive; the
                        // outer loop then moves to the next entry.
                        while ((byteCount = zis.read(data, 0, data.length)) != -1) {
                            dest.write(data, 0, byteCount);
                        }
                        dest.flush();
                    } catch (Throwable e) {
                        CMLog.p.e(TAG, "unzipToFolderByZipInputStream", e);
                        // The outer finally still closes zis on this early return, and the caller
                        // then falls back to unZipFolder.
                        return false;
                    } finally {
                        FileUtil.closeDataObject(dest);
                    }
                }
            }

            CMLog.p.i(TAG, String.format("successfully unzip file: %s to folder: %s", zipFilePath, tempOutPathString));
            return true;
        } catch (Exception e) {
            CMLog.p.e(TAG, String.format("unzip failed form file: %s to folder: %s ", zipFilePath, tempOutPathString), e);
            return false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (Exception e) {
                    CMLog.p.e(TAG, "try to close ZipInputStream failed", e);
                }
            }
        }
    }
}
