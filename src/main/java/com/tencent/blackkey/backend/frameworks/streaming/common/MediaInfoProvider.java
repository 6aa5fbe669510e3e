/*
 * Supplies a file name, a play URL, and a length for a Uri.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common;

import android.net.Uri;

public interface MediaInfoProvider {
    String getFileName();

    String getPlayUrl();

    long getFileLength(Uri uri);
}
