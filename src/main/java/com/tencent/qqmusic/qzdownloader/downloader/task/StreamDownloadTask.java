/*
 * Downloads an HTTP response body into the file at savePath, writing at the offset named by the
 * response's Content-Range header so that a partial response lands in place inside an existing
 * file. handleResponse first calls handleResponseHeaders, which copies header values into the
 * result's content and sets the three range fields. It then rejects bad content types and too
 * little free space, streams the body through a pooled 8192-byte buffer, and reports each flushed
 * chunk through onDataReceived and notifyProgress. On completion it can check an MD5. Each log and
 * logException message is also kept, timestamped, in a buffer that getLog returns.
 */
package com.tencent.qqmusic.qzdownloader.downloader.task;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.qqmusic.base.core.concurrent.JobScheduler;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadCancelable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tencent.qqmusic.download.support.log.Logger;
import com.tencent.qqmusic.download.pool.ByteArrayPool;
import com.tencent.qqmusic.e.a.io.FileUtils;

public class StreamDownloadTask
        extends FastDownloadTask {

    public StreamDownloadTask(Context context, String url, String path, boolean option) {
        super(context, url, path, option);
    }

    /**
     * Set by handleResponseHeaders for each response. With no matching Content-Range header,
     * rangeStart is -1 and rangeTotal is 0, and handleResponse treats that as a write from offset
     * 0.
     */
    private long rangeStart;
    private long rangeEnd;
    private long rangeTotal;

    /**
     * StringBuffer is synchronized, so appends from several threads do not interleave inside a
     * single message.
     */
    private final StringBuffer logBuffer = new StringBuffer();

    /**
     * Returns the current local time at millisecond precision, used as the prefix of each buffered
     * log line.
     */
    private static String prepareDnsStrategy() {
        Date date = new Date();
        String strTimeFormat = "yyyy-MM-dd HH:mm:ss.SSS";
        SimpleDateFormat sdf = new SimpleDateFormat(strTimeFormat);
        String strDate = sdf.format(date);
        return strDate;
    }


    @Override
    public void log(String tag, String msg) {
        super.log(tag, msg);
        logBuffer.append(prepareDnsStrategy()).append(":").append(msg).append("\n");
    }

    @Override
    public String getLog() {
        return logBuffer.toString();
    }

    /**
     * resumeInfo is cleared after the parent's init, so whatever the parent set there is not kept
     * for this task.
     */
    @Override
    void init(DownloadTask.Downloader downloader, int connectTimeout, int readTimeout, int maxRetries,
              DownloadCancelable cancelable, long retryInterval, int maxRedirects, int bufferSize, boolean debug) {
        super.init(downloader, connectTimeout, readTimeout, maxRetries, cancelable, retryInterval, maxRedirects,
                bufferSize, debug);
        resumeInfo = null;
    }

    @Override
    protected boolean handleResponseHeaders(HttpURLConnection conn, DownloadResult result,
                                            JobScheduler.JobContext jobContext) {
        contentLength = conn.getContentLength();
        result.getContent().length = this.contentLength;
        String type = conn.getContentType();
        result.getContent().type = type;
        String encoding = conn.getContentEncoding();
        result.getContent().encoding = encoding;
        String clientip = conn.getHeaderField("Client-Ip");
        result.getContent().clientip = clientip;
        String check = conn.getHeaderField("Server-Check");
        result.getContent().serverCheck = check;
        log("StreamDownloadTask", "server check:" + result.getContent().serverCheck);
        String md5 = conn.getHeaderField("Server-md5");
        result.getContent().serverMD5 = md5;
        log("StreamDownloadTask", "server md5:" + result.getContent().serverMD5);
        // Resets the range fields so that values from an earlier response on this task do not leak
        // into this one.
        this.rangeStart = -1;
        this.rangeTotal = 0;
        String range = conn.getHeaderField("Content-Range");
        // The pattern matches a header such as "bytes 100-199/1000", giving rangeStart 100,
        // rangeEnd 199 and rangeTotal 1000. A header whose total is "*" does not match and leaves
        // the reset values.
        String rangePattern = "(\\d+)-(\\d+)\\/(\\d+)";
        if (!TextUtils.isEmpty(range)) {
            Pattern pat = Pattern.compile(rangePattern);
            Matcher mat = pat.matcher(range);
            if (mat.find()) {
                this.rangeStart = Long.parseLong(mat.group(1));
                this.rangeEnd = Long.parseLong(mat.group(2));
                this.rangeTotal = Long.parseLong(mat.group(3));
                log("StreamDownloadTask",
                        "get range start:" + this.rangeStart + " end:" + this.rangeEnd + " total:" + this.rangeTotal);
            }
        }
        // If the Size header cannot be parsed, realSize and the result keep their previous values.
        // Only an absent or empty header sets them to -1.
        String size = conn.getHeaderField("Size");
        if (!TextUtils.isEmpty(size)) {
            try {
                this.realSize = Long.parseLong(size);
                result.getContent().realsize = this.realSize;
            } catch (Throwable t) {
                Logger.error("StreamDownloadTask", "size parse error", t);
            }
        } else {
            this.realSize = -1;
            result.getContent().realsize = this.realSize;
        }
        // The headers are still copied into the result when the job is cancelled. Only the return
        // value tells the caller to stop.
        if (jobContext.isCancelled()) {
            return false;
        }
        return true;
    }


    @Override
    protected boolean handleResponse(HttpURLConnection conn, DownloadResult result,
                                     JobScheduler.JobContext jobContext, int code) throws Exception {
        InputStream ins = null;
        RandomAccessFile raf = null;
        if (jobContext.isCancelled()) {
            return false;
        }
        if (!handleResponseHeaders(conn, result, jobContext)) {
            return false;
        }
        int readCount = 0;
        long readByteCount = 0;
        long startTime = System.currentTimeMillis();
        String path = this.savePath;
        if (TextUtils.isEmpty(path)) {
            log("StreamDownloadTask", "empty savepath");
            return false;
        }
        log("StreamDownloadTask",
                "save path to " + path + ", url: " + result.getUrl() + ", clientIp: "
                        + result.getContent().clientip + ", urlIp: " + (strategyInfo != null &&
                        strategyInfo.getIPInfo() != null ?
                        strategyInfo.getIPInfo()
                                .ip : ""));

        // An empty type or an HTML or WAP page type means the server sent a page instead of the
        // file, so the download fails with status 5 before anything is written.
        String contentType = result.getContent().type;
        if (TextUtils.isEmpty(contentType) || contentType.contains("text/html") || contentType
                .contains("text/vnd" +
                        ".wap.wml") || contentType.contains("application/vnd.wap.wmlc")) {
            result.getStatus().setFailed(5);
            return false;
        }
        // The space check uses contentLength only. A value of zero or less, as when the length is
        // unknown, always passes.
        if (!hasEnoughSpace(path, this.contentLength)) {
            result.getStatus().setFailed(2);
            return false;
        }
        result.setPath(path);
        ByteArrayPool.Buffer buffer = DownloadTask.bufferPool.obtain();
        long total = this.contentLength;
        File file = new File(path);
        // This early return happens before the try block, so the buffer has to be recycled here by
        // hand. Later exits rely on the finally block.
        if (!DownloadTask.FileChecker.check(file, false)) {
            result.getStatus().setFailed(13);
            DownloadTask.bufferPool.recycle(buffer);
            return false;
        }
        try {
            ins = conn.getInputStream();
            try {
                raf = new RandomAccessFile(file, "rw");
            } catch (FileNotFoundException e) {
                result.getStatus().setFailed(13);
                return false;
            }
            long cacheSize = 0;
            cacheSize = file.length();
            // Without a usable Content-Range the body is written from the start of the file
            if (this.rangeStart <= 0) {
                this.rangeStart = 0;
                cacheSize = 0;
            }
            long fileSize = 0;
            // Without a range total, the expected full size is the body length plus any cached
            // bytes. Because cacheSize was set to 0 above when rangeStart is 0, this equals
            // contentLength in that case.
            fileSize = this.rangeTotal == 0 ? total + cacheSize : this.rangeTotal;
            long readOff = 0;
            // readOff is the number of bytes that lie before this response's body, and it is added
            // to the progress totals. Example: for Content-Range 100-199/1000, readOff is 100.
            if (this.rangeStart <= 0) {
                readOff = cacheSize;
                log("StreamDownloadTask", "[handleResponse] use cachesize: " + readOff);
            } else {
                readOff = this.rangeStart;
                log("StreamDownloadTask", "[handleResponse] use rangeStart: " + readOff);
            }
            // If the file already reaches rangeStart, writing starts there and overwrites any
            // bytes after it. Otherwise the file is first extended to rangeStart. Example: for
            // rangeStart 100, a 150-byte file is seeked to 100, while a 50-byte file is grown to
            // 100 first.
            if (cacheSize >= this.rangeStart && cacheSize >= this.rangeStart) {
                raf.seek(this.rangeStart);
                log("StreamDownloadTask", "seek file start to:" + this.rangeStart);
            } else {
                raf.setLength(this.rangeStart);
                raf.seek(this.rangeStart);
                log("StreamDownloadTask", "reset file length from " + cacheSize + " to:" + this.rangeStart);
            }
            log("StreamDownloadTask", "start write from:" + this.rangeStart + " size:" + this.contentLength
                    + " target size:" + targetSize);
            result.getContent().realTotalSize = fileSize;

            long writeOff = this.rangeStart;
            int tempOff = 0;
            // Fill the buffer until it is full or the stream ends, then flush it to the file
            while (true) {
                if (jobContext.isCancelled()) {
                    log("StreamDownloadTask", "cancel write file");
                    return false;
                }
                // Reads only into the unfilled tail of the buffer, so the pooled buffer's array
                // must hold at least 8192 bytes. A read of 0 bytes just loops again.
                int read = ins.read(buffer.data, tempOff, 8192 - tempOff);
                boolean eof = read < 0;
                int readSize = Math.max(read, 0);
                if (readSize > 0) {
                    tempOff += readSize;
                }
                readCount++;
                if (tempOff == 8192 || (eof && tempOff > 0)) {
                    byte[] data = buffer.data;
                    int size = tempOff;
                    long dstOff = writeOff;
                    // Listeners get the chunk and its absolute file offset before it is written to
                    // disk.
                    onDataReceived(url, data, size, dstOff);
                    raf.write(buffer.data, 0, tempOff);
                    readByteCount += tempOff;
                    writeOff += tempOff;
                    // Example: with rangeStart 100, after two full buffers readByteCount is 16384
                    // and downloadedSize is 16484.
                    downloadedSize = readByteCount + readOff;
                    result.getContent().writesize += tempOff;
                    result.getContent().size = readByteCount;
                    notifyProgress(url, fileSize, downloadedSize, result.getContent().writesize);
                    tempOff = 0;
                }
                result.getContent().size = readByteCount;
                if (!eof) {
                    continue;
                }
                log("StreamDownloadTask", "eof readByteCount:" + readSize);
                downloadDuration = System.currentTimeMillis() - startTime;
                result.getContent().size = readByteCount;
                // The hash is checked only when the request asks for it, the bytes received fill
                // the expected size exactly, and the server sent an MD5. An empty local hash skips
                // the comparison.
                if (downloadRequest.checkMd5 && fileSize == readOff + readByteCount
                        && !TextUtils.isEmpty(result.getContent().serverMD5)) {
                    String localFileHash = FileUtils.fileMd5(file);
                    if (!TextUtils.isEmpty(localFileHash) && !localFileHash.equals(result.getContent().serverMD5)) {
                        log("StreamDownloadTask", "local file hash mismatch:" + localFileHash);
                        throw new DownloadTask.HashMismatchException();
                    }
                }
                return true;
            }

        } finally {
            // Runs on success, on cancellation, on a hash mismatch and on any stream error, so the
            // stream and file are closed and the buffer goes back to the pool on every path after
            // the try.
            FileUtils.closeQuietly(ins);
            FileUtils.closeQuietly(raf);
            DownloadTask.bufferPool.recycle(buffer);
            log("StreamDownloadTask",
                    "finish write total:" + this.contentLength + " real write:" + readByteCount
                            + " read count:" + readCount);
        }
    }

    @Override
    protected boolean hasEnoughSpace(String path, long size) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File outputFile = new File(path);
            // An unknown or zero size is treated as fitting without querying the file system.
            if (size <= 0) {
                return true;
            }
            // Walks up to the nearest existing ancestor, since StatFs needs an existing path. If
            // none exists, getParentFile yields null, the exists call throws, and the catch
            // returns false.
            while (!outputFile.exists()) {
                outputFile = outputFile.getParentFile();
            }
            StatFs stat = new StatFs(outputFile.getAbsolutePath());
            // Casting to long before multiplying keeps large block counts from overflowing int.
            // The comparison is strict, so a size exactly equal to the free space fails.
            if (((long) stat.getAvailableBlocks() * (long) stat.getBlockSize()) > size) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void logException(String tag, String message, Throwable tr) {
        super.logException(tag, message, tr);
        logBuffer.append(prepareDnsStrategy()).append(":").append(message).append(",Exception:").append(tr).append("\n");
    }
}
