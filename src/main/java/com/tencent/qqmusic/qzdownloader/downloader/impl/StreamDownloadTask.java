/*
 * Downloads an HTTP response body into a file at the byte offset the server reports, so a ranged
 * response continues a partial file. It also logs progress into a timestamped text buffer.
 * handleResponse first calls handleHeader to read length, type, hash and Content-Range into task
 * fields and the result. It then checks content type, free space and the target file. Finally it
 * copies the stream in chunks, reporting each chunk and its progress. The log buffer gathers every
 * qdlogI and qdlogE message across all calls and is exposed through getExtraMessage, and
 * setHandler clears the inherited resume-transfer strategy.
 */
package com.tencent.qqmusic.qzdownloader.downloader.impl;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.qqmusic.module.common.file.FileUtil;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult;
import com.tencent.qqmusic.qzdownloader.downloader.Downloader;
import com.tencent.qqmusic.qzdownloader.downloader.handler.ReportHandler;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadGlobalStrategy;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.IPConfigStrategy;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.PortConfigStrategy;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.ResumeTransfer;
import com.tencent.qqmusic.qzdownloader.module.base.QDLog;
import com.tencent.qqmusic.qzdownloader.module.cache.file.FileCacheService;
import com.tencent.qqmusic.qzdownloader.utils.BytesBufferPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Specializes FastDownloadTask by overriding header parsing, response writing, the disk-space
 * check and logging, and by dropping the resume-transfer strategy.
 */
public class StreamDownloadTask extends FastDownloadTask {
    private static final String TAG = "StreamDownloadTask";
    /**
     * Values parsed from a Content-Range header; rangeStart is -1 when no header matched in the
     * latest handleHeader call.
     */
    private long rangeEnd;
    private long rangeStart;
    private long realTotal;
    /**
     * StringBuffer is synchronized, so log lines appended from different threads do not interleave
     * inside a single append.
     */
    private final StringBuffer mStringBuffer = new StringBuffer();

    public StreamDownloadTask(Context context, String url, String urlKey, boolean flag) {
        super(context, url, urlKey, flag);
    }

    /**
     * A new formatter on each call avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    private static String getCurrDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    /**
     * Returns true without checking the disk when size is zero or negative, as happens when the
     * server sent no Content-Length. Free space must be strictly greater than size: 1000 blocks of
     * 4096 bytes, which is 4,096,000 bytes, fails a request for exactly 4,096,000. If no ancestor
     * directory exists, the null parent throws and the method reports false.
     */
    @Override
    protected boolean ensureStorageSpace(String path, long size) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path);
            if (size <= 0) {
                return true;
            }
            // Walk up to the nearest existing directory to query its file system.
            while (!file.exists()) {
                file = file.getParentFile();
            }
            StatFs statFs = new StatFs(file.getAbsolutePath());
            if ((long) statFs.getAvailableBlocks() * statFs.getBlockSize() > size) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getExtraMessage() {
        return this.mStringBuffer.toString();
    }

    @Override
    protected boolean handleHeader(HttpURLConnection httpURLConnection, DownloadResult downloadResult,
            PriorityThreadPool.JobContext jobContext) {
        this.mContentLength = httpURLConnection.getContentLength();
        downloadResult.getContent().length = this.mContentLength;
        downloadResult.getContent().type = httpURLConnection.getContentType();
        downloadResult.getContent().encoding = httpURLConnection.getContentEncoding();
        downloadResult.getContent().clientip = httpURLConnection.getHeaderField("Client-Ip");
        downloadResult.getContent().serverCheck = httpURLConnection.getHeaderField("Server-Check");
        qdlogI(TAG, "server check:" + downloadResult.getContent().serverCheck);
        downloadResult.getContent().serverMD5 = httpURLConnection.getHeaderField("Server-md5");
        qdlogI(TAG, "server md5:" + downloadResult.getContent().serverMD5);
        // Reset on every call so a range from an earlier attempt is not reused when this response
        // has no Content-Range.
        this.rangeStart = -1;
        String headerField = httpURLConnection.getHeaderField("Content-Range");
        if (!TextUtils.isEmpty(headerField)) {
            // Content-Range: start-end/total
            Matcher matcher = Pattern.compile("(\\d+)-(\\d+)\\/(\\d+)").matcher(headerField);
            if (matcher.find()) {
                this.rangeStart = Long.parseLong(matcher.group(1));
                this.rangeEnd = Long.parseLong(matcher.group(2));
                this.realTotal = Long.parseLong(matcher.group(3));
                qdlogI(TAG, "get range start:" + this.rangeStart + " end:" + this.rangeEnd + " total:" + this.realTotal);
            }
        }
        // A missing Size header sets the real length to -1, while an unparsable one is only logged
        // and leaves the previous value in place.
        String sizeHeader = this.connection.getHeaderField("Size");
        if (!TextUtils.isEmpty(sizeHeader)) {
            try {
                this.mRealFileLength = Long.parseLong(sizeHeader);
                downloadResult.getContent().realsize = this.mRealFileLength;
            } catch (Throwable th) {
                QDLog.e(TAG, "size parse error", th);
            }
        } else {
            this.mRealFileLength = -1;
            downloadResult.getContent().realsize = -1;
        }
        // Cancellation is checked only after all headers are parsed, so the result already holds
        // them when false is returned.
        if (jobContext.isCancelled()) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean handleResponse(HttpURLConnection httpURLConnection, DownloadResult downloadResult,
            PriorityThreadPool.JobContext jobContext, int attempt) throws Exception {
        if (jobContext.isCancelled()) {
            return false;
        }
        if (!handleHeader(httpURLConnection, downloadResult, jobContext)) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (TextUtils.isEmpty(this.mSavePath)) {
            qdlogI(TAG, "empty savepath");
            return false;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("save path to ");
        sb.append(this.mSavePath);
        sb.append(", url: ");
        sb.append(downloadResult.getUrl());
        sb.append(", clientIp: ");
        sb.append(downloadResult.getContent().clientip);
        sb.append(", urlIp: ");
        DownloadGlobalStrategy.StrategyInfo strategyInfo = this.pCurrStrategyInfo;
        sb.append((strategyInfo == null || strategyInfo.getIPInfo() == null) ? "" : this.pCurrStrategyInfo.getIPInfo().ip);
        qdlogI(TAG, sb.toString());
        String type = downloadResult.getContent().type;
        // Empty types and HTML or WAP page types are rejected with status 5 before anything is
        // written to disk.
        if (TextUtils.isEmpty(type) || type.contains("text/html") || type.contains("text/vnd.wap.wml") || type.contains("application/vnd.wap.wmlc")) {
            downloadResult.getStatus().setFailed(5);
            return false;
        } else if (!ensureStorageSpace(this.mSavePath, this.mContentLength)) {
            downloadResult.getStatus().setFailed(2);
            return false;
        } else {
            downloadResult.setPath(this.mSavePath);
            BytesBufferPool.BytesBuffer bytesBuffer = DownloadTask.sBytesBufferPool.get();
            long contentLength = this.mContentLength;
            File file = new File(this.mSavePath);
            // The buffer is recycled here by hand because the finally block below is not yet in
            // effect.
            if (!DownloadTask.TaskHelper.ensureFile(file, false)) {
                downloadResult.getStatus().setFailed(13);
                DownloadTask.sBytesBufferPool.recycle(bytesBuffer);
                return false;
            }
            InputStream inputStream = null;
            RandomAccessFile randomAccessFile = null;
            long writtenSize = 0;
            int readCount = 0;
            try {
                inputStream = httpURLConnection.getInputStream();
                try {
                    randomAccessFile = new RandomAccessFile(file, "rw");
                } catch (FileNotFoundException e) {
                    downloadResult.getStatus().setFailed(13);
                    return false;
                }
                long length = file.length();
                // A response with no usable range is treated as a fresh download from offset 0, so
                // any existing file content is overwritten rather than continued.
                if (this.rangeStart <= 0) {
                    this.rangeStart = 0;
                    length = 0;
                }
                // With a Content-Range total of 1000 the total is 1000. Without one, the cached
                // length is already 0, so the total is just the Content-Length.
                long totalSize = this.realTotal != 0 ? this.realTotal : contentLength + length;
                long startOffset;
                // Both branches leave startOffset equal to the normalized rangeStart, because
                // length was forced to 0 whenever rangeStart is not positive.
                if (this.rangeStart > 0) {
                    qdlogI(TAG, "[handleResponse] use rangeStart: " + this.rangeStart);
                    startOffset = this.rangeStart;
                } else {
                    qdlogI(TAG, "[handleResponse] use cachesize: " + length);
                    startOffset = length;
                }
                // With rangeStart 100 and a 300-byte file, writing starts at byte 100 and
                // overwrites what follows. With a 50-byte file, the file is first grown to 100
                // bytes so the seek lands past the existing data.
                if (length >= this.rangeStart) {
                    randomAccessFile.seek(this.rangeStart);
                    qdlogI(TAG, "seek file start to:" + this.rangeStart);
                } else if (length < this.rangeStart) {
                    randomAccessFile.setLength(this.rangeStart);
                    randomAccessFile.seek(this.rangeStart);
                    qdlogI(TAG, "reset file length from " + length + " to:" + this.rangeStart);
                }
                qdlogI(TAG, "start write from:" + this.rangeStart + " size:" + this.mContentLength + " target size:" + this.mDownloadTargetSize);
                downloadResult.getContent().realTotalSize = totalSize;
                int bufferedSize = 0;
                long writeOffset = this.rangeStart;
                while (true) {
                    if (jobContext.isCancelled()) {
                        qdlogI(TAG, "cancel write file");
                        return false;
                    }
                    // Reads only into the free part of the buffer, so short network reads
                    // accumulate until 8192 bytes are pending or the stream ends.
                    int read = inputStream.read(bytesBuffer.data, bufferedSize, 8192 - bufferedSize);
                    boolean eof = read < 0;
                    int max = Math.max(read, 0);
                    if (max > 0) {
                        bufferedSize += max;
                    }
                    readCount++;
                    // Flush when the buffer is full or the stream has ended with pending data.
                    if (bufferedSize == 8192 || (eof && bufferedSize > 0)) {
                        // Listeners get each chunk with its absolute file offset before it is
                        // written. From rangeStart 100, the first full chunk is reported at 100
                        // and the next at 8292.
                        handleDownloadData(this.mUrlKey, bytesBuffer.data, bufferedSize, writeOffset);
                        randomAccessFile.write(bytesBuffer.data, 0, bufferedSize);
                        long chunkSize = bufferedSize;
                        writtenSize += chunkSize;
                        writeOffset += chunkSize;
                        // Progress counts bytes from the start of the whole resource. After one
                        // full chunk from offset 100, this is 8292 of the total.
                        this.mInheritedRange = writtenSize + startOffset;
                        downloadResult.getContent().writesize += chunkSize;
                        downloadResult.getContent().size = writtenSize;
                        notifyDownloadProgress(this.mUrlKey, totalSize, this.mInheritedRange, downloadResult.getContent().writesize);
                        bufferedSize = 0;
                    }
                    downloadResult.getContent().size = writtenSize;
                    if (eof) {
                        qdlogI(TAG, "eof readByteCount:" + max);
                        this.t_recv_data = System.currentTimeMillis() - currentTimeMillis;
                        downloadResult.getContent().size = writtenSize;
                        // The hash is checked only when the request asks for it, the file reached
                        // the full total and the server sent an MD5. An empty local hash is not
                        // treated as a mismatch.
                        if (this.downloadRequest.checkHash && totalSize == startOffset + writtenSize
                                && !TextUtils.isEmpty(downloadResult.getContent().serverMD5)) {
                            String md5 = FileUtil.getMD5EncryptedString(file);
                            if (!TextUtils.isEmpty(md5) && !md5.equals(downloadResult.getContent().serverMD5)) {
                                qdlogI(TAG, "local file hash mismatch:" + md5);
                                // Throwing instead of returning false lets the caller treat a
                                // corrupt file differently from an ordinary failure.
                                throw new DownloadTask.HashCheckException();
                            }
                        }
                        return true;
                    }
                }
            } finally {
                // Runs on success, cancellation, a file-open failure and any exception, so the
                // streams are closed and the pooled buffer always goes back.
                FileUtil.closeDataObject(inputStream);
                FileUtil.closeDataObject(randomAccessFile);
                DownloadTask.sBytesBufferPool.recycle(bytesBuffer);
                qdlogI(TAG, "finish write total:" + this.mContentLength + " real write:" + writtenSize + " read count:" + readCount);
            }
        }
    }

    @Override
    public void qdlogE(String tag, String msg, Throwable throwable) {
        super.qdlogE(tag, msg, throwable);
        this.mStringBuffer.append(getCurrDate());
        this.mStringBuffer.append(":");
        this.mStringBuffer.append(msg);
        this.mStringBuffer.append(",Exception:");
        this.mStringBuffer.append(throwable);
        this.mStringBuffer.append("\n");
    }

    @Override
    public void qdlogI(String tag, String msg) {
        super.qdlogI(tag, msg);
        this.mStringBuffer.append(getCurrDate());
        this.mStringBuffer.append(":");
        this.mStringBuffer.append(msg);
        this.mStringBuffer.append("\n");
    }

    @Override
    public void setHandler(DownloadTask.DownloadTaskHandler downloadTaskHandler, IPConfigStrategy ipStrategy, IPConfigStrategy backupIpStrategy, PortConfigStrategy portStrategy, ResumeTransfer resumeTransfer, ReportHandler reportHandler, ReportHandler secondReportHandler, Downloader.NetworkFlowStatistics networkFlowStatistics, FileCacheService fileCacheService) {
        super.setHandler(downloadTaskHandler, ipStrategy, backupIpStrategy, portStrategy, resumeTransfer, reportHandler, secondReportHandler, networkFlowStatistics, fileCacheService);
        // Clearing the field after the parent stores it means this task runs without a
        // resume-transfer strategy; resuming relies only on the Content-Range handling above.
        this.pResumeTransfer = null;
    }
}
