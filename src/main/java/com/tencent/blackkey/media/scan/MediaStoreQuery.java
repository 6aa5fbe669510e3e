/*
 * Runs a query on MediaStore's external audio collection through the context's ContentResolver,
 * passing projection, selection, arguments and cancellation signal through with no sort order.
 */
package com.tencent.blackkey.media.scan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.MediaStore;

public class MediaStoreQuery {
    private Context context;

    public MediaStoreQuery(Context context) {
        this.context = context;
    }

    /**
     * 查询外部存储中的音频文件
     */
    public Cursor query(
        String[] fields,
        String selection,
        String[] selectionArgs,
        CancellationSignal cancellationSignal
    ) {
        Uri uri;
        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // The result may be null, and a cancelled signal makes the call throw
        // OperationCanceledException.
        return context.getContentResolver().query(
            uri,
            fields,
            selection,
            selectionArgs,
            null,
            cancellationSignal
        );
    }
}
