/*
 * Callback that receives the size processed so far as a long.
 */
package com.tencent.blackkey.media.download.progress;

public interface ProgressListener {
    void onProgress(long processedSize);
}
