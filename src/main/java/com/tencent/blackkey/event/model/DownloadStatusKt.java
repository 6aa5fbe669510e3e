/*
 * Turns a DownloadTask into an integer status code by testing its progress, its pause flag and its
 * state in a fixed order.
 */
package com.tencent.blackkey.event.model;

import com.tencent.blackkey.backend.frameworks.download.DownloadState;
import com.tencent.blackkey.backend.frameworks.download.DownloadTask;

import org.jetbrains.annotations.NotNull;

public final class DownloadStatusKt {
    public static final int toStatusCode(@NotNull DownloadTask downloadTask) {
        // The first match wins. Non-null progress gives 3 whatever else holds; otherwise an
        // unpaused task gives 2. Only paused tasks reach the Queued (0), Ended (4) and paused (1)
        // checks, so a paused Queued task with null progress yields 0.
        return downloadTask.getProgress() != null ? 3 : !downloadTask.isPaused() ? 2 : downloadTask.getState() == DownloadState.Queued ? 0 : downloadTask.getState() == DownloadState.Ended ? 4 : downloadTask.isPaused() ? 1 : -1;
    }
}
