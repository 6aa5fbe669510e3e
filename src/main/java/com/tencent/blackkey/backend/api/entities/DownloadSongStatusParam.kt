/*
 * Names the keys and integer status codes used to report a song download's state.
 */
package com.tencent.blackkey.backend.api.entities

class DownloadSongStatusParam {
    companion object {
        const val PARAM_SONG = "song"
        const val PARAM_QUALITY = "quality"
        const val PARAM_ERROR = "error"
        const val PARAM_ERROR_MESSAGE = "errorMessage"
        const val PARAM_TOTAL_LENGTH = "totalLength"
        const val PARAM_DOWNLOADED_LENGTH = "downloadedLength"
        const val PARAM_DOWNLOAD_STATUS = "downloadStatus"

        /**
         * Codes run from -1 for unknown up to 4 for success, and downloadState in
         * DownloadSongStatusParamKt maps a DownloadTask onto them.
         */
        const val STATUS_DOWNLOAD_UNKNOWN = -1
        const val STATUS_DOWNLOAD_QUEUING = 0
        const val STATUS_DOWNLOADING = 1
        const val STATUS_DOWNLOAD_PAUSE = 2
        const val STATUS_DOWNLOAD_FAIL = 3
        const val STATUS_DOWNLOAD_SUCCESS = 4
    }
}
