package com.tencent.blackkey.backend.update;

/**
 * 更新监听
 */
public interface UpdateListener {
    void onDownloadStart();

    /**
     * 下载进度回调
     *
     * @param percent 下载百分比
     */
    void onDownloadProgress(int percent);

    /**
     * 下载完成回调
     *
     * @param path 下载后的文件路径
     */
    void onDownloadComplete(String path);

    /**
     * Kept apart from onDownloadCancel, so listeners can tell an error from a cancel.
     */
    void onDownloadFailed();

    void onDownloadCancel();
}
