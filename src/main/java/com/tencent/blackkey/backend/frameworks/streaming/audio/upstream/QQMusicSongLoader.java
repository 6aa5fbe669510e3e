/*
 * Streams a song through an inner loader made by the supplied Factory, and recovers from HTTP read
 * errors by switching CDN and building a new inner loader. Every Loader, Limitable and Collectable
 * call is forwarded to currentLoader, which is read at call time. The WrappedListener sits between
 * each inner loader and the caller's Listener: it forwards progress, cancel and completion, and
 * inspects errors before passing them on. On an error caused by an HttpReadException it may
 * invalidate the song URL cache once, then asks the CDN manager to change CDN and, on success,
 * swaps in a prepared new loader. URI changes and download info bundles go to the optional
 * listeners.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.upstream;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.streaming.audio.providers.SourceProvider;
import com.tencent.blackkey.backend.frameworks.streaming.common.ICdnManager;
import com.tencent.blackkey.backend.frameworks.streaming.common.ISongUrlManager;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.Collectable;
import com.tencent.blackkey.media.player.ErrorUploadCollector;
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.blackkey.media.player.PlayerInfoCollector;
import com.tencent.blackkey.media.player.exceptions.HttpReadException;
import com.tencent.blackkey.media.player.exceptions.StreamSourceException;
import com.tencent.blackkey.media.player.upstream.Limitable;
import com.tencent.qqmusic.mediaplayer.upstream.Chunk;
import com.tencent.qqmusic.mediaplayer.upstream.Loader;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.HttpURLConnection;

public class QQMusicSongLoader implements Loader, Limitable, Collectable {
    private static final String TAG = "QQMusicSongLoader";

    private final @NonNull Context context;
    private final @NonNull PlayArgs playArgs;

    private final @NonNull WrappedListener wrappedListener;
    private final @Nullable OnUriChanged onUriChangedListener;
    private final @Nullable OnDownloadInfo onDownloadInfoListener;

    private final @NonNull ICdnManager cdnManager;
    private final @NonNull ISongUrlManager songUrlManager;

    private final @NonNull Factory loaderFactory;

    /**
     * Starts as the loader built in the constructor from requestSource and is replaced by
     * recreateLoader from inside an error callback, so delegate calls made after a recovery reach
     * the new loader.
     */
    private @NonNull Loader currentLoader;

    /**
     * Set after the first 403 invalidates the URL cache; it is never reset, so later 403s on this
     * instance only change CDN.
     */
    private boolean hasReloadVkey = false;

    public QQMusicSongLoader(
            @NonNull Context context,
            @NonNull PlayArgs playArgs,
            @NonNull Observable<StreamingRequest> requestSource,
            @NonNull Listener listener,
            @NonNull Factory loaderFactory,
            @Nullable OnUriChanged onUriChangedListener,
            @Nullable OnDownloadInfo onDownloadInfoListener
    ) {
        this.context = context;
        this.playArgs = playArgs;

        // The same wrapper is handed to every loader the factory builds, including recreated ones,
        // so recovery keeps working after a switch.
        this.wrappedListener = new WrappedListener(listener);
        this.loaderFactory = loaderFactory;

        this.onUriChangedListener = onUriChangedListener;
        this.onDownloadInfoListener = onDownloadInfoListener;

        this.cdnManager = ContextUtilKt.modularContext(context).getManager(ICdnManager.class);
        this.songUrlManager = ContextUtilKt.modularContext(context).getManager(ISongUrlManager.class);

        this.currentLoader = loaderFactory.createLoader(wrappedListener, requestSource);
    }

    private class WrappedListener implements DownloadServiceLoader.DownloadServiceLoaderListener {
        private final @NonNull Listener actual;

        WrappedListener(@NonNull Listener actual) {
            this.actual = actual;
        }

        @Override
        public void onLoadProgress(long byteRead, long total) {
            actual.onLoadProgress(byteRead, total);
        }

        @Override
        public void onLoadCancelled(boolean isStop) {
            actual.onLoadCancelled(isStop);
        }

        @Override
        public void onLoadCompleted() {
            actual.onLoadCompleted();
        }

        @Override
        public void onLoadError(IOException ex) {
            // Only errors whose cause is an HttpReadException start recovery; any other error goes
            // straight to the caller.
            Throwable cause = ex.getCause();
            if (cause instanceof HttpReadException) {
                HttpReadException httpReadException = (HttpReadException) cause;
                L.w(TAG, "[onLoadError] got HttpReadException: " + httpReadException);
                // A result state of -12 is logged as network unavailable, and neither the cache
                // nor the CDN is touched.
                if (httpReadException.getResultState() == -12) {
                    L.w(TAG, "[onLoadError] network unavailable!");
                } else {
                    // The exception's source string is the key for both the URL cache invalidation
                    // and the CDN change.
                    String inWhiteList = httpReadException.getSource();
                    int statusCode = httpReadException.getStatusCode();
                    // For example, a first 403 invalidates the cache, sets the flag and then
                    // changes CDN; a second 403 skips the invalidation and goes straight to
                    // changeCdn.
                    if (statusCode == HttpURLConnection.HTTP_FORBIDDEN && !hasReloadVkey) {
                        L.i(TAG, "[onLoadError] invalidate vkey cache");
                        songUrlManager.invalidateCache(inWhiteList);
                        hasReloadVkey = true;
                    }
                    L.i(TAG, "[onLoadError] statusCode: " + statusCode + ", changing cdn...");
                    int result = cdnManager.changeCdn(inWhiteList);
                    // Zero means a new CDN was chosen; any other value is logged and the error
                    // passes on without a retry.
                    if (result == 0) {
                        try {
                            L.i(TAG, "[onLoadError] cdn changed. recreating loader...");
                            recreateLoader();
                            L.i(TAG, "[onLoadError] all done.");
                        } catch (IOException | StreamSourceException e) {
                            L.e(TAG, "[onLoadError] failed to recreate loader!", e);
                        }
                    } else {
                        L.w(TAG, "[onLoadError] can't change cdn anymore! ret: " + result);
                    }
                }
            }

            // The caller gets the error in every case, even when a new loader has already been
            // prepared.
            actual.onLoadError(ex);
        }

        @Override
        public void onDownloadInfo(@NonNull Bundle bundle) {
            if (onDownloadInfoListener != null) {
                onDownloadInfoListener.onDownloadInfo(bundle);
            }
        }
    }

    /**
     * Asks the provider named in playArgs for a fresh streaming request for the same play args,
     * then builds and prepares a loader for it.
     */
    private void recreateLoader() throws IOException, StreamSourceException {
        StreamingRequest newRequest = SourceProvider.provide(playArgs.getProvider(), context)
                .createStreamingRequest(playArgs);

        currentLoader = loaderFactory.createLoader(wrappedListener, Observable.just(newRequest));
        // The loader is prepared before the URI listener runs, so a prepare failure throws and the
        // listener is never told of the new URI.
        currentLoader.prepare();

        if (onUriChangedListener != null) {
            onUriChangedListener.onUriChanged(newRequest.uri);
        }
    }

    @Override
    public void cancelLoading() {
        currentLoader.cancelLoading();
    }

    @Override
    public long getUpstreamSize() {
        return currentLoader.getUpstreamSize();
    }

    @Override
    public boolean isLoading() {
        return currentLoader.isLoading();
    }

    @Override
    public void prepare() throws IOException {
        currentLoader.prepare();
    }

    @Override
    public void setTargetSize(long targetSize) {
        // The target size is dropped without notice when the inner loader is not Limitable.
        if (currentLoader instanceof Limitable) {
            ((Limitable) currentLoader).setTargetSize(targetSize);
        }
    }

    @Override
    public void shutdown() throws InterruptedException {
        currentLoader.shutdown();
    }

    @Override
    public void startLoading(@NonNull Chunk loadOffset) {
        currentLoader.startLoading(loadOffset);
    }

    @Override
    public void accept(@NonNull PlayerInfoCollector collector) {
        // Collection is a no-op unless the inner loader is Collectable; the same holds for the
        // error collector below.
        if (currentLoader instanceof Collectable) {
            ((Collectable) currentLoader).accept(collector);
        }
    }

    @Override
    public void accept(@NonNull ErrorUploadCollector collector) {
        if (currentLoader instanceof Collectable) {
            ((Collectable) currentLoader).accept(collector);
        }
    }

    /**
     * Called once from the constructor and again on each recreation, then with a single-item
     * Observable holding the new request.
     */
    public interface Factory {
        Loader createLoader(DownloadServiceLoader.DownloadServiceLoaderListener listener, Observable<StreamingRequest> requestSource);
    }

    public interface OnUriChanged {
        void onUriChanged(Uri uri);
    }

    public interface OnDownloadInfo {
        void onDownloadInfo(Bundle download);
    }
}
