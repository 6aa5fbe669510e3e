/*
 * Declares one accessor through which implementers expose their non-null DownloadTask to callers.
 */
package com.tencent.blackkey.frontend.usecases.download.cells;

import com.tencent.blackkey.backend.frameworks.download.DownloadTask;

import org.jetbrains.annotations.NotNull;

/**
 * 持有 DownloadTask 的抽象
 */
public interface IDownloadTaskHolder {
    @NotNull
    DownloadTask getTask();
}
