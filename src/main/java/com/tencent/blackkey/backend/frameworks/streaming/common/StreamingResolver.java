package com.tencent.blackkey.backend.frameworks.streaming.common;

import android.net.Uri;

/**
 * A resolver of the media uris of one scheme and host: the scheme it answers, the host (its file
 * name) and the key that a uri carries in its first path segment.
 */
public interface StreamingResolver {

    String getFileName();

    long getFileLength(Uri uri);

    String getPlayUrl();
}
