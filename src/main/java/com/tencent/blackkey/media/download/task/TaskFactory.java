/*
 * Opens download tasks for given play arguments, and stores, verifies and measures the local file
 * tied to those arguments.
 */
package com.tencent.blackkey.media.download.task;

import com.tencent.blackkey.media.download.PlayArgs;

import java.io.File;

public interface TaskFactory {
    DownloadTask open(PlayArgs player, boolean expectLocal);

    void store(PlayArgs player,
                  File file);

    boolean verify(PlayArgs player,
                   File file,
                   long operation,
                   long size);

    long getSize(PlayArgs player,
                        File file);
}
