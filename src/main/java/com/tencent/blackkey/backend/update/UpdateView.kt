package com.tencent.blackkey.backend.update

/**
 * Apply the download status to the updateView
 */
interface UpdateView {
    /**
     * The download process starts.
     */
    fun onDownloadStarted()

    /**
     * The download process is successful.
     */
    fun onDownloadSucceed()

    /**
     * The download process fails.
     */
    fun onDownloadFailed(msg: String)
    /**
     * The notification view draws this against a maximum of 100.
     */
    fun onDownloadProgress(percentage: Int)
    fun onDownloadCancelled()
}
