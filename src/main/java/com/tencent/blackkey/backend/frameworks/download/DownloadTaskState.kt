package com.tencent.blackkey.backend.frameworks.download

/** The name the task records' converter and the download events give DownloadState. */
typealias DownloadTaskState = DownloadState
