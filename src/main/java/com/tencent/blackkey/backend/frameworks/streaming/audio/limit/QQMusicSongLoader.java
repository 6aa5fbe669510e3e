/*
 * Wraps a replaceable inner loader and recovers from HTTP read failures by switching CDN and
 * rebuilding that loader. Every BufferedDataSource call goes to whichever loader is current. Each
 * inner loader is built by the LoaderFactory and reports back through one shared LoaderSink, which
 * relays events to the request target. When an error carries an HttpReadException, the sink may
 * invalidate the cached URL and ask the CDN manager for another host. If the switch succeeds, it
 * resolves a new request and swaps in a fresh, preloaded loader before passing the error on.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.limit;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.blackkey.backend.frameworks.streaming.audio.provider.ProviderRegistry;
import com.tencent.blackkey.backend.frameworks.streaming.common.ICdnManager;
import com.tencent.blackkey.backend.frameworks.streaming.common.ISongUrlManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.EditorSink;
import com.tencent.blackkey.media.download.FileEditor;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.blackkey.media.download.PreferenceEditor;
import com.tencent.blackkey.media.download.error.DownloadException;
import com.tencent.blackkey.media.download.error.HttpReadException;
import com.tencent.blackkey.media.download.progress.ProgressListener;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;
import com.tencent.qqmusic.mediaplayer.upstream.BufferedDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.LoadParams;

import io.reactivex.Observable;

import java.io.IOException;

public class QQMusicSongLoader implements BufferedDataSource, ProgressListener, FileEditor {
    private static final String TAG = "QQMusicSongLoader";

    /**
     * The single listener handed to every inner loader, so events keep reaching the same target
     * after a reload.
     */
    private final LoaderSink sink;

    /**
     * The current inner loader; reloadLoader replaces it from the error callback, so delegating
     * calls reach the newest one.
     */
    private BufferedDataSource loader;

    private final Context context;

    private final PlayArgs songRequest;

    private final LoaderFactory loaderFactory;

    private final UriCallback uriCallback;

    private final BundleCallback bundleCallback;

    private final ICdnManager cdnManager;

    private final ISongUrlManager songUrlManager;

    /**
     * Set after the first 403, so the URL cache is invalidated at most once for the life of this
     * object; it is never reset.
     */
    private boolean vkeyInvalidated;

    public interface BundleCallback {
        void onBundle(Bundle bundle);
    }

    public interface LoaderFactory {
        BufferedDataSource create(DownloadLoader.DownloadListener callback, Observable<StreamingRequest> key);
    }

    public interface UriCallback {
        void onUri(Uri key);
    }

    public QQMusicSongLoader(Context context,
                             PlayArgs streamingSongUrl,
                             Observable<StreamingRequest> key,
                             BufferedDataSource.DataSourceRequest target,
                             LoaderFactory loaderFactory,
                             UriCallback uriCallback,
                             BundleCallback bundleCallback) {
        this.context = context;
        this.songRequest = streamingSongUrl;
        this.sink = new LoaderSink(target);
        this.loaderFactory = loaderFactory;
        this.uriCallback = uriCallback;
        this.bundleCallback = bundleCallback;
        this.cdnManager = ModularContextKt.findModularContext(context).getManager(ICdnManager.class);
        this.songUrlManager = ModularContextKt.findModularContext(context).getManager(ISongUrlManager.class);
        // The first loader uses the caller's request stream; later loaders use a request resolved
        // again from songRequest.
        this.loader = loaderFactory.create(sink, key);
    }

    /**
     * Resolves songRequest through its provider again, which picks up the CDN chosen by changeCdn,
     * and builds a new loader on the same sink. The field is replaced before preload, so the new
     * loader stays current even if preload throws. The URI callback runs only after a successful
     * preload.
     */
    private void reloadLoader() throws IOException, DownloadException {
        StreamingRequest source = ProviderRegistry.create(songRequest.getProvider(), context).resolve(songRequest);
        loader = loaderFactory.create(sink, Observable.just(source));
        // perform preload here, since its cdn has been replaced
        loader.preload();
        if (uriCallback != null) {
            uriCallback.onUri(source.uri);
        }
    }

    @Override
    public void continueLoad() {
        loader.continueLoad();
    }

    @Override
    public long getTotalSize() {
        return loader.getTotalSize();
    }

    @Override
    public void preload() throws IOException {
        loader.preload();
    }

    @Override
    public void shutdown() throws InterruptedException {
        loader.shutdown();
    }

    @Override
    public boolean isLoading() {
        return loader.isLoading();
    }

    @Override
    public void startLoading(LoadParams callback) {
        loader.startLoading(callback);
    }

    /**
     * Seek positions go to the current loader only if it tracks progress; otherwise they are
     * dropped.
     */
    @Override
    public void onProgress(long position) {
        if (loader instanceof ProgressListener) {
            ((ProgressListener) loader).onProgress(position);
        }
    }

    /**
     * Editor calls, like the other delegating calls, go to whichever loader is current at call
     * time.
     */
    @Override
    public void apply(PreferenceEditor editor) {
        if (loader instanceof FileEditor) {
            ((FileEditor) loader).apply(editor);
        }
    }

    @Override
    public void apply(EditorSink sink) {
        if (loader instanceof FileEditor) {
            ((FileEditor) loader).apply(sink);
        }
    }

    private class LoaderSink implements DownloadLoader.DownloadListener {
        private final BufferedDataSource.DataSourceRequest target;

        LoaderSink(BufferedDataSource.DataSourceRequest target) {
            this.target = target;
        }

        @Override
        public void onBuffering(boolean required) {
            target.onBuffering(required);
        }

        @Override
        public void onBundle(Bundle bundle) {
            if (bundleCallback != null) {
                bundleCallback.onBundle(bundle);
            }
        }

        @Override
        public void onFinished() {
            target.onFinished();
        }

        @Override
        public void onProgress(long offset, long size) {
            target.onProgress(offset, size);
        }

        @Override
        public void onError(IOException e) {
            Throwable cause = e.getCause();
            if (cause instanceof HttpReadException) {
                HttpReadException inner = ((HttpReadException) cause);
                L.w(TAG, "[onLoadError] got HttpReadException: " + inner);
                // Result state -12 is logged as no network, and no CDN change is tried in that
                // case.
                if (inner.getResultState() == -12) {
                    L.w(TAG, "[onLoadError] network unavailable!");
                } else {
                    int statusCode = inner.getStatusCode();
                    String url = inner.getSource();
                    // HTTP 403 (forbidden) also clears the cached URL for this source before the
                    // CDN switch, so the reload resolves a fresh one.
                    if (statusCode == 403) {
                        if (!vkeyInvalidated) {
                            L.i(TAG, "[onLoadError] invalidate vkey cache");
                            songUrlManager.invalidateCache(url);
                            vkeyInvalidated = true;
                        }
                    }
                    L.i(TAG, "[onLoadError] statusCode: " + statusCode + ", changing cdn...");
                    int result = cdnManager.changeCdn(url);
                    // Any result other than 0 means no CDN switch took place, so the current
                    // loader is left as it is.
                    if (result == 0) {
                        // read failed but cdn changed, recreate loader!
                        try {
                            L.i(TAG, "[onLoadError] cdn changed. recreating loader...");
                            reloadLoader();
                            L.i(TAG, "[onLoadError] all done.");
                        } catch (IOException | DownloadException e1) {
                            L.e(TAG, "[onLoadError] failed to recreate loader!", e1);
                        }
                    } else {
                        L.w(TAG, "[onLoadError] can't change cdn anymore! ret: " + result);
                    }
                }
            }
            target.onError(e);
        }
    }
}
