/*
 * Sends app-wide broadcasts, manages receiver registration and asks the media scanner to index
 * saved files, all through BaseContext. A receiver registered here is tied to that shared context,
 * so it must be removed with unregister here rather than through another context.
 */
package com.tencent.blackkey.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

import java.io.File;
import java.util.List;

/**
 * 广播 helper class
 */
public class BroadcastHelper {

    /**
     * All broadcasts and registrations here go through the root context from BaseContext, not the
     * caller's context.
     */
    public static void action(String intentAction) {
        Context context = BaseContext.get().getRootContext();
        Intent intent = new Intent(intentAction);
        context.sendBroadcast(intent);
    }

    public static void actionWithData(String intentAction, Uri uri) {
        Context context = BaseContext.get().getRootContext();
        Intent intent = new Intent(intentAction);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    public static void notifyMediaScanner(@NonNull String filePath) {
        // Uses the scan-file broadcast with a file URI built from the path.
        actionWithData(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath)));
    }

    public static void notifyMediaScannerImg(@NonNull String filePath) {
        actionWithData(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath)));
        // Sends the scan-file broadcast and also requests a direct MediaScannerConnection scan
        // with an image/jpeg type.
        notifyMediaScanner(filePath, "image/jpeg");
    }

    public static void register(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        Context context = BaseContext.get().getRootContext();
        context.registerReceiver(receiver, filter);
    }

    public static void registerAction(@Nullable BroadcastReceiver receiver, String... action) {
        // Null or no actions register nothing, so that receiver is not registered and must not be
        // passed to unregister.
        if (action == null || action.length == 0) {
            return;
        }
        Context context = BaseContext.get().getRootContext();
        IntentFilter filter = new IntentFilter();
        for (String a : action) {
            filter.addAction(a);
        }
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        Context context = BaseContext.get().getRootContext();
        context.unregisterReceiver(receiver);
    }

    public static void notifyMediaScanner(@NonNull String filePath, @NonNull String mimeType) {
        String[] savePath = new String[]{filePath};
        String[] mime = new String[]{mimeType};
        // The null callback means the caller is not told when the scan finishes.
        MediaScannerConnection.scanFile(BaseContext.get().getRootContext(), savePath, mime, null);
    }

    public static void notifyMediaScanner(@NonNull List<String> filePath, @NonNull List<String> mimeType) {
        // Both arrays are sized by filePath, so mimeType must have at least as many entries; any
        // extra ones are ignored.
        String[] savePath = new String[filePath.size()];
        String[] mime = new String[filePath.size()];
        for (int i = 0; i < filePath.size(); i++) {
            savePath[i] = filePath.get(i);
            mime[i] = mimeType.get(i);
        }
        MediaScannerConnection.scanFile(BaseContext.get().getRootContext(), savePath, mime, null);
    }
}
