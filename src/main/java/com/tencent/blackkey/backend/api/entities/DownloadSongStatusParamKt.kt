/*
 * Maps a DownloadTask onto DownloadSongStatusParam's integer status codes, exposed to Java under
 * the class name DownloadSongStatusParamKt.
 */
@file:JvmName("DownloadSongStatusParamKt")

package com.tencent.blackkey.backend.api.entities

import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.backend.frameworks.download.DownloadTaskState

val DownloadTask.downloadState: Int
    get() = when {
        progress != null -> DownloadSongStatusParam.STATUS_DOWNLOAD_FAIL
        isPaused -> DownloadSongStatusParam.STATUS_DOWNLOAD_PAUSE
        state == DownloadTaskState.Queued -> DownloadSongStatusParam.STATUS_DOWNLOAD_QUEUING
        state == DownloadTaskState.Ended -> DownloadSongStatusParam.STATUS_DOWNLOAD_SUCCESS
        state == DownloadTaskState.Prepared -> DownloadSongStatusParam.STATUS_DOWNLOADING
        else -> DownloadSongStatusParam.STATUS_DOWNLOAD_UNKNOWN
    }
