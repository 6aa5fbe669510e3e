// Stand-in for the maker's audio player SDK: a loader that gets its streaming request from a
// UriLoader, then copies the upstream (createUpStream) into the cache sink (createCacheSink) on
// its own thread, telling the listener each written range. Listener calls come on that thread.
package com.tencent.qqmusic.mediaplayer.upstream;

import android.os.Looper;

import com.tencent.qqmusic.mediaplayer.downstream.IDataSink;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public abstract class DefaultLoader implements Loader {
    private static final int URI_TIMEOUT_SECONDS = 20;

    private final UriLoader uriLoader;
    private final Listener listener;

    private volatile boolean loading;
    private volatile boolean cancelled;
    private volatile long upstreamSize = -1;
    private Thread thread;

    public DefaultLoader(Looper looper, UriLoader uriLoader, Listener listener) {
        this.uriLoader = uriLoader;
        this.listener = listener;
    }

    protected abstract IDataSink createCacheSink(StreamingRequest streamingRequest);

    protected abstract IDataSource createUpStream(StreamingRequest streamingRequest);

    @Override
    public void prepare() {
    }

    @Override
    public synchronized void startLoading(final Chunk chunk) {
        if (loading) {
            return;
        }
        loading = true;
        cancelled = false;
        uriLoader.startLoading(URI_TIMEOUT_SECONDS, TimeUnit.SECONDS, new UriLoader.Callback() {
            @Override
            public void onSucceed(final StreamingRequest request) {
                startThread(request, chunk);
            }

            @Override
            public void onFailed(Throwable error) {
                loading = false;
                listener.onLoadError(error instanceof IOException ? (IOException) error : new IOException(error));
            }
        });
    }

    private synchronized void startThread(final StreamingRequest request, final Chunk chunk) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                load(request, chunk);
            }
        }, "DefaultLoader");
        thread.start();
    }

    private void load(StreamingRequest request, Chunk chunk) {
        IDataSource upstream = createUpStream(request);
        IDataSink sink = createCacheSink(request);
        try {
            upstream.open();
            sink.open();
            upstreamSize = upstream.getSize();
            long end = chunk.size >= 0 ? chunk.start + chunk.size : Long.MAX_VALUE;
            byte[] buffer = new byte[chunk.bufferSize > 0 ? chunk.bufferSize : 8192];
            long position = chunk.start;
            while (!cancelled && position < end) {
                int read = upstream.readAt(position, buffer, 0, (int) Math.min(buffer.length, end - position));
                if (read < 0) {
                    break;
                }
                if (read == 0) {
                    continue;
                }
                int written = sink.write(position, buffer, 0, read);
                if (written != read) {
                    throw new SinkWriteException("written " + written + " of " + read);
                }
                listener.onLoadProgress(position, position + read - 1);
                position += read;
            }
            if (cancelled) {
                listener.onLoadCancelled(false);
            } else {
                listener.onLoadCompleted();
            }
        } catch (IOException e) {
            listener.onLoadError(e);
        } finally {
            loading = false;
            try {
                upstream.close();
            } catch (IOException ignored) {
            }
            try {
                sink.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void cancelLoading() {
        cancelled = true;
        uriLoader.cancelLoading();
    }

    @Override
    public long getUpstreamSize() {
        return upstreamSize;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void shutdown() throws InterruptedException {
        cancelLoading();
        Thread t;
        synchronized (this) {
            t = thread;
        }
        if (t != null) {
            t.join();
        }
        loading = false;
    }
}
