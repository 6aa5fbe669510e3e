/*
 * Asks Android's media scanner to index a file in two ways: the scan-file broadcast and
 * MediaScannerConnection. Both use the context from ModularAdapters. Passing a null listener means
 * no completion is reported.
 */
package com.tencent.blackkey.migration;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;

import java.io.File;

public class MediaScanner {

  public static void sendBroadcastIntent(String Action, Uri Path) {
    Intent intent = new Intent(Action);
    intent.setData(Path);
    ModularAdapters.getInstance().getContext().sendBroadcast(intent);
  }

  public static void scanImageFile(String path) {
    Uri uri = Uri.fromFile(new File(path));
    String mimeType = "image/jpeg";
    sendBroadcastIntent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
    // The MIME type is always image/jpeg, whatever the file's real format.
    scanWithMimeType(path, mimeType);
  }

  public static void scanWithMimeType(String path, String mimeType) {
    String[] filePath = new String[]{path};
    String[] mimeTypes = new String[]{mimeType};
    MediaScannerConnection.scanFile(ModularAdapters.getInstance().getContext(), filePath, mimeTypes, null);
  }
}
