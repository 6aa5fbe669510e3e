/*
 * Declares the sharing entry points that other modules depend on. These report whether sharing is
 * available and enabled, turn a local File into a Uri for a given Context, and create a StorageDir
 * from a ModularContext. They also load a thumbnail Bitmap from a URL at a requested size,
 * asynchronously.
 */
package com.tencent.blackkey.backend.frameworks.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.storage.StorageDir;

import io.reactivex.Single;

import java.io.File;

/**
 * The annotation names ShareProvider as the default implementation of this interface.
 */
@Import(defaultImpl = ShareProvider.class)
public interface ShareService {

    boolean isAvailable();

    boolean isEnabled();

    Uri toFileUri(Context context, File file);

    StorageDir createShareRequest(ModularContext context);

    /**
     * The Single emits exactly one Bitmap or an error, so callers subscribe instead of blocking.
     */
    Single<Bitmap> loadThumbnail(Context context, String url, int size);
}
