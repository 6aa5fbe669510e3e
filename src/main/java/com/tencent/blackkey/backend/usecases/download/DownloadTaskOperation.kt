package com.tencent.blackkey.backend.usecases.download

/**
 * The operations on the picked tasks of the downloading list (its edit bar's buttons).
 */
class DownloadTaskOperation {
    enum class Operations {
        Remove,
        Start,
        Pause
    }
}
