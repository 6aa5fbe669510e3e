/*
 * Queries the Android media store's external audio table through the stored Context's content
 * resolver, with projection, selection and cancellation supplied by the caller.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.module;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

public class MediaCursorProvider {
    private Context mContext;

    public MediaCursorProvider(Context context) {
        mContext = context;
    }

    @Nullable
    public Cursor provideMediaCursor(String[] mediaProjection, String selection, String[] selectionArgs, @Nullable CancellationSignal signal) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // No sort order is given; the result may be null, and the caller must close it.
        return mContext.getContentResolver().query(uri, mediaProjection, selection, selectionArgs, null, signal);
    }
}
