// Stand-in for the maker's audio player SDK: a data source over a cache that a loader fills from
// the upstream. Reads wait (buffering) until the loader has written the bytes they ask for; a
// failed load asks the listener whether, and after how long, to load again from where it stopped.
// Bytes are taken as loaded from 0 up to the highest end the loader reports.
package com.tencent.qqmusic.mediaplayer.upstream;

import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;

import java.io.IOException;

public class CacheDataSource implements IDataSource, Loader.Listener {
    public interface Listener {
        void onTransferStart();

        void onTransferEnd();

        /** The loader has written up to position (inclusive) of sourceLength bytes. */
        void onUpStreamTransfer(long position, long sourceLength);

        void onStreamingFinished();

        /** A load failed: the delay in ms before loading again, or -1 to give up. */
        long onStreamingError(IOException e);

        void onBytesTransferred(long position, long length);

        void onBytesTransferring(long position, long length);

        void onBytesTransferError(long position, long length, long retry);

        void onBufferStarted(long bufferedDurationUs);

        void onBufferEnded();
    }

    private static final int CHUNK_BUFFER = 8192;
    private static final long DEFAULT_BUFFER_TIMEOUT_MS = 20000;

    private final IDataSource cacheReader;
    private final Loader.Factory loaderFactory;
    private Loader loader;
    private Listener listener;

    /** Where the first load starts (bytes the cache already holds). */
    protected long pendingStartPositionByte = 0;

    private long loadedEnd = -1;
    private boolean completed;
    private IOException loadError;
    private boolean opened;

    public CacheDataSource(IDataSource cacheReader, Loader.Factory loaderFactory) {
        this.cacheReader = cacheReader;
        this.loaderFactory = loaderFactory;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected Loader getLoader() {
        return loader;
    }

    /** How long a read waits for its bytes before it fails. */
    protected long getBufferTimeout(long position, int length) {
        return DEFAULT_BUFFER_TIMEOUT_MS;
    }

    @Override
    public void open() throws IOException {
        synchronized (this) {
            if (opened) {
                return;
            }
            opened = true;
            if (pendingStartPositionByte > 0) {
                loadedEnd = Math.max(loadedEnd, pendingStartPositionByte - 1);
            }
            loader = loaderFactory.createLoader(this);
        }
        cacheReader.open();
        loader.prepare();
        Listener l = listener;
        if (l != null) {
            l.onTransferStart();
        }
        startLoadingFrom(loadedEnd + 1);
    }

    private void startLoadingFrom(long position) {
        synchronized (this) {
            loadError = null;
        }
        loader.startLoading(new Chunk(CHUNK_BUFFER, position, -1));
    }

    /** Waits until bytes up to position + size - 1 are loaded (or the load ends); false on timeout. */
    public synchronized boolean wait(long size, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (loadedEnd < size - 1 && !completed && loadError == null) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return loadedEnd >= size - 1;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        long available;
        synchronized (this) {
            if (loadedEnd < position && !completed && loadError == null) {
                Listener l = listener;
                if (l != null) {
                    l.onBufferStarted(0);
                }
                long deadline = System.currentTimeMillis() + getBufferTimeout(position, size);
                try {
                    while (loadedEnd < position && !completed && loadError == null) {
                        long left = deadline - System.currentTimeMillis();
                        if (left <= 0) {
                            if (l != null) {
                                l.onBytesTransferError(position, size, 0);
                            }
                            throw new SourceReadException("timed out waiting for data at " + position, String.valueOf(cacheReader));
                        }
                        wait(left);
                    }
                } catch (InterruptedException e) {
                    throw new IOException("interrupted", e);
                } finally {
                    if (l != null) {
                        l.onBufferEnded();
                    }
                }
            }
            if (loadedEnd < position) {
                if (loadError != null) {
                    throw loadError;
                }
                // completed before position: the end of the stream
                return -1;
            }
            available = loadedEnd - position + 1;
        }
        Listener l = listener;
        if (l != null) {
            l.onBytesTransferring(position, size);
        }
        int read = cacheReader.readAt(position, buffer, offset, (int) Math.min(size, available));
        if (read > 0 && l != null) {
            l.onBytesTransferred(position, read);
        }
        return read;
    }

    @Override
    public long getSize() throws IOException {
        Loader l = loader;
        long size = l == null ? -1 : l.getUpstreamSize();
        if (size > 0) {
            return size;
        }
        synchronized (this) {
            return completed && loadError == null ? loadedEnd + 1 : size;
        }
    }

    @Override
    public AudioFormat.AudioType getAudioType() throws IOException {
        return FormatDetector.getAudioType(this);
    }

    public synchronized boolean isCacheFileComplete() {
        return completed && loadError == null;
    }

    /** Starts loading again from the loaded end if the loader stopped before the end. */
    public synchronized boolean continueLoadIfNeeded() {
        if (!opened || completed || loader == null || loader.isLoading()) {
            return false;
        }
        startLoadingFrom(loadedEnd + 1);
        return true;
    }

    @Override
    public void close() throws IOException {
        Loader l;
        synchronized (this) {
            if (!opened) {
                return;
            }
            opened = false;
            l = loader;
            notifyAll();
        }
        try {
            l.shutdown();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        cacheReader.close();
        Listener listener = this.listener;
        if (listener != null) {
            listener.onTransferEnd();
        }
    }

    @Override
    public void onLoadProgress(long start, long end) {
        synchronized (this) {
            if (end > loadedEnd) {
                loadedEnd = end;
            }
            notifyAll();
        }
        Listener l = listener;
        if (l != null) {
            l.onUpStreamTransfer(end, loader == null ? -1 : loader.getUpstreamSize());
        }
    }

    @Override
    public void onLoadCancelled(boolean isStop) {
        synchronized (this) {
            notifyAll();
        }
    }

    @Override
    public void onLoadCompleted() {
        synchronized (this) {
            if (loadError != null) {
                return;
            }
            completed = true;
            notifyAll();
        }
        Listener l = listener;
        if (l != null) {
            l.onStreamingFinished();
        }
    }

    @Override
    public void onLoadError(IOException e) {
        Listener l = listener;
        long retry = l == null ? -1 : l.onStreamingError(e);
        synchronized (this) {
            if (retry < 0 || !opened) {
                loadError = e;
                notifyAll();
                return;
            }
        }
        final long from = loadedEnd + 1;
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (CacheDataSource.this) {
                    if (!opened || completed) {
                        return;
                    }
                }
                startLoadingFrom(from);
            }
        }, retry);
    }
}
